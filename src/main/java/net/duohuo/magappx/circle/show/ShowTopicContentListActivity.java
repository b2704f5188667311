/*
 * Shows a topic's posts in a paged list, with a header describing the topic and a two-tab strip
 * switching between the newest and hot feeds. onCreate starts the adapter on the first feed and
 * adds the header and tab strip as list headers. It then requests the topic info, which on success
 * fills the header, stores the circle and topic names and the circle id, and reveals the tabs. The
 * toolbar camera action, after login, opens an action sheet for capture or album pick that
 * launches the post screen for a result. A successful return refreshes the list. While scrolling,
 * the tab strip moves between its list header row and the fixed tabs_box container.
 */
package net.duohuo.magappx.circle.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.dataview.ShowListHeadTab;
import net.duohuo.magappx.circle.show.dataview.ShowTopicHeadDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.ActionItem;
import net.duohuo.magappx.common.dataview.model.Topic;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;

@SchemeName("topicContentList")
public class ShowTopicContentListActivity extends MagBaseActivity implements ShowListHeadTab.OnTabChangeListener, AbsListView.OnScrollListener {


    @BindView(R.id.listview)
    MagListView listview;

    DataPageAdapter adapter;
    ShowTopicHeadDataView headDataView;

    /**
     * Indexed by tab position: index 0 is the newest feed and index 1 the hot feed, matching the
     * tab labels' order in onCreate.
     */
    String[] apis = {
            "http://app.example/mag/circle/v1/show/contentTopicNew",
            "http://app.example/mag/circle/v1/show/contentTopicHot"
    };

    ShowListHeadTab tabs;
    @BindView(R.id.tabs_box)
    ViewGroup tabsLayout;

    /**
     * Read from the launching intent and sent as topic_id to both the list feed and the topic info
     * request.
     */
    @Extra
    String topicId;

    String circleTitle;
    String topicTitle;
    int circleId;
    /**
     * Stays null until the topic info request succeeds; the action sheet ignores choices until
     * then.
     */
    Topic model;

    /**
     * Items for the action sheet; their ids "1" and "3" are the values setAction compares against.
     */
    private List<ActionItem> posts = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_list_tab_activity);

        // Starting on apis[0] keeps the initial list in step with the first tab, and next() loads
        // the first page.
        adapter = new DataPageAdapter(getActivity(), apis[0] , "show_item");
        adapter.param("topic_id", topicId);
        adapter.next();

        headDataView = new ShowTopicHeadDataView(this);

        listview.addHeaderView(headDataView.getRootView());

        tabs = new ShowListHeadTab(this,"最新","热门");
        // INVISIBLE rather than GONE keeps the header row's space while the topic info is loading.
        tabs.setVisible(View.INVISIBLE);
        tabs.setOnTabChangeListener(this);
        listview.addHeaderView(tabs.getRootView());

        listview.setAdapter(adapter);
        listview.setOnScrollListener(this);

        listview.setBackgroundResource(R.color.white);

        // On failure nothing is updated, so the header stays empty and the tabs stay invisible.
        Net net = Net.url("http://app.example/mag/circle/v1/show/topicInfo");
        net.param("topic_id", topicId);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // The data is round-tripped through a JSON string to map it onto the Topic
                    // model.
                    String json = result.getData().toJSONString();
                    model = JSON.parseObject(json,Topic.class);
                    circleTitle = model.getCircleName();
                    circleId = model.getCircleId();
                    topicTitle = model.getName();
                    setTitle("话题");
                    headDataView.setData(model);
                    tabs.setVisible(View.VISIBLE);
                }
            }
        });
        setDataNavi();

    }

    private void setDataNavi() {
        // Clearing first keeps repeated calls from duplicating the two items.
        posts.clear();
        posts.add(new ActionItem("拍摄","1"));
        posts.add(new ActionItem("从手机相册选择","3"));

        getNavigator().setSecondAction(R.drawable.toolbar_icon_camera_n, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setAction runs only once the user is logged in, so guests go through login
                // before choosing a source.
                UserApi.afterLogin(ShowTopicContentListActivity.this, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin(){
                        setAction();
                    }
                });
            }
        });
    }

    private void setAction() {

        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setItems(posts);
        actionSheet.show(this);
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<ActionItem>() {

            @Override
            public void onAction(ActionItem item) {
                if(model != null){
                    if ("1".equals(item.getId())) {
                        // Both choices use code_image_pick as the request code, so
                        // onActivityResult handles either return the same way.
                        UrlSchemeProxy.showPost(ShowTopicContentListActivity.this).addVideoFromCamera(true).circle_id(circleId).topicTitle(topicTitle).circleTitle(circleTitle).goForResult(code_image_pick);
                    } else if ("3".equals(item.getId())) {
                        UrlSchemeProxy.showPost(ShowTopicContentListActivity.this).addPicFromPick(true).circle_id(circleId).circleTitle(circleTitle).topicTitle(topicTitle).goForResult(code_image_pick);
                    }

                }
            }
        });
    }


    @Override
    public void onTabChange(int tab) {
        // The tab index picks the feed URL, and refresh reloads the list from it.
        adapter.setUrl(apis[tab]);
        adapter.refresh();
        // Jumps to the last header row, the tab strip: after the list's pull-to-refresh row and
        // the two headers added in onCreate, that is position 2.
        listview.setSelection(listview.getHeaderViewsCount()-1);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Keeps the strip in the list while a header row is still the first visible item. With
        // three header rows, firstVisibleItem 2 gives 3 <= 3 and resets the tabs, and
        // firstVisibleItem 3 gives 4 > 3 and moves them into tabsLayout. Once isOutParent is true,
        // the strip is always moved into tabsLayout.
        if(!tabs.isOutParent() && firstVisibleItem+1 <= listview.getHeaderViewsCount()){
            tabs.resetTabs();
        }else{
            tabs.tabsAddTo(tabsLayout);
        }
    }

    /**
     * 4097 + 6 is 4103 and 4097 + 7 is 4104; only the second is passed when launching the post
     * screen.
     */
    private final static int code_image_came = 4097 + 6;

    private final static int code_image_pick = 4097 + 7;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes and cancelled returns leave the list as it is.
        if (resultCode == Activity.RESULT_OK && (requestCode == code_image_came || requestCode == code_image_pick)) {
            // The adapter is null only if this callback arrives before onCreate has created it.
            if (adapter != null) {
                adapter.hideProgress();
                adapter.refresh();
            }
        }
    }

}
