/*
 * Shows the circle categories in a paged list whose rows are drawn by CircleClassifyView, with a
 * placeholder text when there are none. The adapter is created with the category address, asked
 * for its first page, and then attached. The empty view is inflated from its stub and registered
 * last.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.circle.dataview.CircleClassifyView;
import net.duohuo.magappx.circle.circle.model.CircleClassifyItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/** Route "classifyAddtion": the circle categories; a row opens the category's sections (CircleSortActivity). */
@SchemeName("classifyAddtion")
public class ClassifyAdditionActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("分类");
        MagListView listView = (MagListView) findViewById(R.id.listview);
        DataPageAdapter adapter = new DataPageAdapter(this, API.Circle.circleGroup, CircleClassifyItem.class, CircleClassifyView.class);
        adapter.next();
        listView.setAdapter(adapter);
        // A ViewStub can be inflated only once, so this step must run only once per activity; the
        // stub is replaced by its layout, whose text view then receives the empty message.
        View emptyView = ((ViewStub) findViewById(R.id.empty_box)).inflate();
        ((TextView) emptyView.findViewById(R.id.list_empty_text)).setText("暂无分类");
        listView.setEmptyView(emptyView);
    }
}
