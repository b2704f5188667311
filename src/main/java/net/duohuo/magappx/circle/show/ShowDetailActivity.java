/*
 * Shows one show post as a list: four header views (post body, rewards, applauds, an
 * empty-comments marker) plus a divider sit above a paged comment list. initHead fetches the post,
 * fills the headers and builds the share and collect data the "more" menu needs, while the adapter
 * pages comments and onLoadSuccess switches the empty marker after page 1. The comment bar and
 * comment button post comments and refresh the list, and a successful applaud re-runs initHead.
 * The listener registered in onCreate for "common_web_destory" re-runs initHead until onDestroy
 * unregisters it under the same class-name tag.
 */
package net.duohuo.magappx.circle.show;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.circle.show.dataview.ShowApplaudsDataView;
import net.duohuo.magappx.circle.show.dataview.ShowDetailHeadDataView;
import net.duohuo.magappx.circle.show.dataview.ShowDetailSecondEmptyDataView;
import net.duohuo.magappx.circle.show.dataview.ShowRewardDataView;
import net.duohuo.magappx.circle.show.model.RewardInfo;
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.common.activity.CommentActivity;
import net.duohuo.magappx.common.activity.CommentPopWindow;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.comment.CommentApplaudView;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.comp.share.Collect;
import net.duohuo.magappx.common.comp.share.ReportComp;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * 秀详情
 */
@SchemeName("showView")
public class ShowDetailActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {
    @BindView(R.id.listview)
    MagListView listview;

    /**
     * Header views added to the list in onCreate, filled by initHead once the post arrives.
     */
    ShowDetailHeadDataView headDataView;
    ShowRewardDataView showRewardDataView;
    ShowDetailSecondEmptyDataView showDetailSecondEmptyDataView;
    ShowApplaudsDataView applaudsDataView;

    /**
     * Shared by the adapter (as "commenttag") and the comment bar; initHead updates its applaud
     * state and text and calls notifyChange so both see the change.
     */
    CommentInfo commentInfo = new CommentInfo();

    @Inject
    UserPreference preference;

    /**
     * Post id from the intent, used as content_id for the header request, the comment paging,
     * commenting and applauding.
     */
    @Extra
    String id;

    DataPageAdapter adapter;

    @Inject
    EventBus bus;

    /**
     * Both stay null until the first successful initHead, which is why the "more" button refuses
     * to open before then.
     */
    Share share;
    Collect collect;
    boolean isFans;

    @BindView(R.id.manage)
    View manageV;

    /**
     * Raw "show" object from the last header response; the menu reads the owner's user id and the
     * post id from it.
     */
    JSONObject showJson;
    JSONArray rewardJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_detail_activity);
        setTitle("详情");
        // Only managers get the manage button, which opens the audit page for this post id.
        if(preference.isManage){
            IUtil.touchAlpha(manageV);
            manageV.setVisibility(View.VISIBLE);
            manageV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlScheme.toUrl(getActivity(), "http://app.showcircle.example/mag/circle/v1/show/auditContent?type=show&content_id="+id);
                }
            });
        }
        // Tagged with the simple class name so onDestroy can remove exactly this listener; each
        // event reloads the header.
        bus.registerListener("common_web_destory", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                initHead();
                return super.doInUI(event);
            }
        });
        getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // share is built inside initHead, so a null value means the header request has not
                // succeeded yet.
                if (share == null) {
                    showToast("数据加载中，请稍后再试...");
                    return;
                }
                SharePopWindow popWindow = new SharePopWindow(getActivity());
                popWindow.setCallBack(new SharePopWindow.CallBack() {
                    @Override
                    public void onShareSuccess(String share_media) {

                    }

                    @Override
                    public void onRefresh() {
                        // Reloads both the header data and the comment list.
                        initHead();
                        listview.autoRefresh();
                    }

                    @Override
                    public void onReport() {
                        if(showJson != null){
                            ReportComp comp = new ReportComp(getActivity(), showJson.getJSONObject("user").getString("id"));
                            comp.reportWshare(id);
                        }
                    }
                });
                popWindow.setShare(share);
                if (collect != null) {
                    popWindow.setCollect(collect);
                }
                // The delete entry is added only when the post's owner id equals the logged-in
                // user's id.
                if (showJson.getJSONObject("user").getInteger("id")== Ioc.get(UserPreference.class).getUserId()) {
                    popWindow.addDelete(new SharePopWindow.DeleteCallBack() {
                        @Override
                        public void onDelte() {
                            IDialog dialog = Ioc.get(IDialog.class);
                            dialog.showDialog(ShowDetailActivity.this, "提示", "确定删除？", new DialogCallBack() {
                                @Override
                                public void onClick(int what) {
                                    // Only the positive button sends the delete request; other
                                    // buttons just close the dialog.
                                    if (what == DialogInterface.BUTTON_POSITIVE) {
                                        Net net = Net.url("http://app.showcircle.example/mag/circle/v1/Show/showDel");
                                        net.param("id", showJson.getString("id"));
                                        net.get(new Task<Result>() {
                                            @Override
                                            public void onResult(Result result) {
                                                // On success the screen closes; a failed result
                                                // leaves it open without a message.
                                                if (result.success()) {
                                                    showToast("删除成功");
                                                    adapter.hideProgress();
                                                    adapter.refresh();
                                                    finish();
                                                }
                                            }
                                        });
                                    }
                                }
                            }).show();
                        }
                    });
                }

                popWindow.hideCopyLink();
                popWindow.setCollectCallBack(new SharePopWindow.CollectCallBack() {
                    @Override
                    public void onCollect() {
                        // Collecting and uncollecting both fire the same "collect" event.
                        Ioc.get(EventBus.class).fireEvent("collect");
                    }

                    @Override
                    public void onUnColect() {
                        Ioc.get(EventBus.class).fireEvent("collect");
                    }
                });
                popWindow.show(getActivity());
            }
        });

        listview.setBackgroundResource(R.color.grey_bg);
        headDataView = new ShowDetailHeadDataView(getActivity());
        showDetailSecondEmptyDataView = new ShowDetailSecondEmptyDataView(this);
        showRewardDataView = new ShowRewardDataView(this);
        applaudsDataView = new ShowApplaudsDataView(this);
        // Headers appear in the order added: post body, rewards, divider line, applauds, then the
        // empty marker just above the comments.
        listview.addHeaderView(headDataView.getRootView());
        listview.addHeaderView(showRewardDataView.getRootView());
        listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.view_line, null));
        listview.addHeaderView(applaudsDataView.getRootView());
        listview.addHeaderView(showDetailSecondEmptyDataView.getRootView());

        // Starts the header request before the adapter exists; its result only touches header
        // views, commentInfo, share and collect.
        initHead();
        adapter = new DataPageAdapter(getActivity(), "http://app.showcircle.example/mag/circle/v1/show/showComment", "comment");
        // The adapter receives the shared commentInfo under "commenttag", is limited to this
        // post's comments, caches pages, and reports each loaded page to onLoadSuccess before the
        // first page is requested.
        adapter.set("commenttag", commentInfo);
        adapter.param("content_id", id);
        adapter.cache();
        adapter.addOnLoadSuccessCallBack(this);
        adapter.next();
        listview.setAdapter(adapter);
        // Runs after the adapter is created because the comment callbacks it installs call
        // adapter.refresh.
        setDataComment();
    }

    private void initHead() {
        Net net = Net.url("http://app.showcircle.example/mag/circle/v1/show/showView");
        net.cache();
        net.param("content_id", id);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    showJson = result.json().getJSONObject("show");
                    rewardJson = result.json().getJSONArray("reward");
                    // A success without a "show" object leaves every header view and share/collect
                    // unchanged.
                    if(showJson!=null){
                        String json = showJson.toJSONString();
                        ShowDetail detail = JSON.parseObject(json, ShowDetail.class);
                        isFans = detail.isFans();
                        // The reward header gets its reason and reward types before the reward
                        // list is set below.
                        showRewardDataView.set("reason",detail.getReason());
                        showRewardDataView.set("reward_types",showJson.getJSONArray("reward_types"));

                        //打赏状态不为1时移除打赏头部
                        if(detail.getReward_open_status() != 1){
                            listview.removeHeaderView(showRewardDataView.getRootView());
                        }

                        // The circle object is parsed separately and attached to the detail so the
                        // head view can show it.
                        CircleItem circle = JSON.parseObject(result.json().getJSONObject("circle").toJSONString(), CircleItem.class);
                        detail.setCircle(circle);
                        commentInfo.isApplaud = detail.isApplaud();
                        // With a comment count of 5 the bar text becomes "已有5条回复,参与互动".
                        commentInfo.commentText = "已有" + detail.getCommentCount() + "条回复,"+"参与互动";
                        commentInfo.notifyChange();
                        headDataView.setData(detail);
                        applaudsDataView.setData(detail);

                        if (detail.getUser() != null) {
                            // Stores the post owner's user id in the app cache under "ISHOUSE".
                            CacheUtils.putInt(ShowDetailActivity.this, "ISHOUSE", detail.getUser().getId());
                        }

                        share = JSON.parseObject(showJson.getJSONObject("sharedata").toJSONString(), Share.class);//分享数据
                        // Overrides whatever platform list the server sent so the share menu
                        // offers all platforms.
                        share.platforms = "ALL";

                        collect = new Collect();
                        collect.setPic(share.pic);
                        collect.setUserId(showJson.getJSONObject("user").getString("id"));
                        collect.setTitle(share.title);
                        collect.setPic(share.pic);
                        // Key and link are built from the post id: id "42" gives key "show_42" and
                        // link "<appcode>://showView?id=42".
                        collect.setKey("show_" + id);
                        collect.setCatName(result.json().getJSONObject("circle").getString("name"));
                        collect.setLink(UrlScheme.appcode + "://showView?id=" + id);

                        // Reward entries come from the top-level "reward" array, not from the show
                        // object.
                        List<RewardInfo> list = JSON.parseArray(rewardJson.toJSONString(),RewardInfo.class);
                        showRewardDataView.setData(list);

                    }
                }
            }
        });
    }

    private void setDataComment() {
        // Binds to the comment bar in the layout; the shared commentInfo below supplies the
        // comment and applaud endpoints and parameters.
        CommentApplaudView commentApplaudView = new CommentApplaudView(this, findViewById(R.id.comment_bar));

        //评论与点赞
        commentInfo.setCommentUrl("http://app.showcircle.example/mag/circle/v1/show/contentAddComment");
        // Comment and applaud requests both send the post id as content_id.
        commentInfo.addCommentExtra("content_id", id);
        commentInfo.setApplaudAddUrl("http://app.showcircle.example/mag/circle/v1/show/contentAddApplaud");
        commentInfo.setApplaudCancelUrl("http://app.showcircle.example/mag/circle/v1/show/contentCancelApplaud");
        commentInfo.setApplaudKey("content_id");
        commentInfo.setApplaudValue(id);
        commentInfo.setShareUrl("http://baidu.com");

        // Separate endpoints for applauding an individual comment in the list.
        commentInfo.setCommentApplaudAddUrl("http://app.showcircle.example/mag/circle/v1/show/applaudComment");
        commentInfo.setCommentApplaudCancelUrl("http://app.showcircle.example/mag/circle/v1/show/cancelApplaudComment");
        commentApplaudView.setData(commentInfo);
        commentApplaudView.setCommentCallBack(new CommentActivity.CommentCallBack() {
            @Override
            public void onCommentSuccess(String content, String pics) {
                // A comment posted through the bar reloads the comment list from page 1.
                adapter.refresh();
            }
        });
        commentApplaudView.setApplaudCallback(new CommentApplaudView.ApplaudCallBck() {
            @Override
            public void onApplaudCallBck(Boolean isSucess) {
                if (isSucess) {
                    // Re-fetches the header so the applaud count, list and bar state match the
                    // server.
                    initHead();//刷新头部
                }
            }
        });

        findViewById(R.id.comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // afterLogin runs the callback for a logged-in user (or after logging in); the if
                // block itself is empty, so the returned value is unused.
                if (UserApi.afterLogin(ShowDetailActivity.this, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent it = new Intent(getActivity(), CommentPopWindow.class);
                        // The callback is stored in a static field before the activity starts,
                        // since the popup reads it from there instead of from the intent.
                        CommentPopWindow.commentCallBack = new CommentPopWindow.CommentCallBack() {
                            @Override
                            public void onCommentSuccess(String content, String pics) {
                                UserPreference preference = Ioc.get(UserPreference.class);
                                //进行评论请求
                                Net net = Net.url("http://app.showcircle.example/mag/circle/v1/show/contentAddComment");
                                net.param("content", content);
                                net.param("content_id", id);
                                net.post(new Task<Result>() {
                                    @Override
                                    public void onResult(Result result) {
                                        // The list is refreshed whatever the result, so a failed
                                        // post only shows as an unchanged list.
                                        adapter.refresh();
                                    }
                                });
                            }
                        };
                        getActivity().startActivity(it);
                        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    }

                })) {
                }

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        // Only the first page decides the marker; later pages never change it, and a failed load
        // leaves it as it was.
        if (task != null && task.getResult() != null && page == 1) {
            if(task.getResult().success()){
                JSONArray arrays = task.getResult().getList();
                if(arrays!=null && arrays.size()>0){
                    // null hides the empty marker because comments exist; "yes" shows it when page
                    // 1 has no entries.
                    showDetailSecondEmptyDataView.setData(null);
                }else{
                    showDetailSecondEmptyDataView.setData("yes");
                }
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener under the same event name and tag used in onCreate.
        if (bus != null) {
            bus.unregisterListener("common_web_destory", getClass().getSimpleName());
        }
    }
}
