/*
 * Opens a list of circles from the circle search address, with each row drawn by
 * JoinCircleDataView. No search parameter is set on the adapter here.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.circle.dataview.JoinCircleDataView;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/** Route "search": the circles API.Circle.searchCircle finds, each row joining its circle. */
@SchemeName("search")
public class SearchActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_sort);
        setTitle("搜索");
        DataPageAdapter adapter = new DataPageAdapter(this, API.Circle.searchCircle, CircleItem.class, JoinCircleDataView.class);
        // next() requests the first page before the adapter is attached to the list view.
        adapter.next();
        ((MagListView) findViewById(R.id.listview)).setAdapter(adapter);
    }
}
