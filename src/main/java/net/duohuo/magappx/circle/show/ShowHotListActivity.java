/*
 * Lists hot shows for one circle, with four time-range tabs ("24小时", "本周", "本月", "全部") in a header
 * above the list. Each tab change rewrites the adapter's type parameter and reloads the list.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.dataview.ShowListHeadTab;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 热门推荐
 */
@SchemeName("showHotList")
public class ShowHotListActivity extends MagBaseActivity implements ShowListHeadTab.OnTabChangeListener {
    @BindView(R.id.listview)
    MagListView listview;
    DataPageAdapter adapter;

    @Extra
    String circleId;

    ShowListHeadTab tabs;

    @BindView(R.id.tabs_box)
    ViewGroup tabsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_list_hot);
        setTitle("热门推荐");

        tabs = new ShowListHeadTab(getActivity(), "24小时", "本周", "本月", "全部");
        tabs.setOnTabChangeListener(this);
        tabs.tabsAddTo(tabsLayout);

        listview.addHeaderView(tabs.getRootView());
        listview.setBackgroundResource(R.color.white);

        adapter = new DataPageAdapter(getActivity(), "http://app.showcircle.example/mag/circle/v1/show/contentHot", "show_item");
        adapter.param("circle_id",circleId);
        // The initial type 3 matches the first tab, so the first load shows the 24-hour range
        // without a tab event.
        adapter.param("type", 3);
        adapter.refresh();
        listview.setAdapter(adapter);
    }

    @Override
    public void onTabChange(int tab) {
        // Tabs map to type values in reverse: tab 0 → 3, tab 1 → 2, tab 2 → 1, and tab 3 sets type
        // to null for the full range.
        if (tab == 0) {
            adapter.param("type", 3);
        } else if (tab == 1) {
            adapter.param("type", 2);
        } else if (tab == 2) {
            adapter.param("type", 1);
        } else if (tab == 3) {
            adapter.param("type", null);
        }
        listview.autoRefresh();
        // The tab header is the only header added, so this selects it and brings the list back to
        // its top after reloading.
        listview.setSelection(listview.getHeaderViewsCount() - 1);
    }
}
