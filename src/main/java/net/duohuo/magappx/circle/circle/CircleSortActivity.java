package net.duohuo.magappx.circle.circle;

import android.os.Bundle;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.circle.dataview.CircleSortView;
import net.duohuo.magappx.circle.circle.model.CircleSortItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * The forum sections of a circle category (opened by CircleClassifyView with the extras type,
 * name and id); a row opens the section's thread list.
 */
public class CircleSortActivity extends MagBaseActivity {

    @Extra
    String type;
    @Extra
    String name;
    @Extra
    String id;

    MagListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_sort);
        setTitle(name);
        listView = (MagListView) findViewById(R.id.listview);
        DataPageAdapter adapter = new DataPageAdapter(this, API.Forum.forumClassified, CircleSortItem.class, CircleSortView.class);
        adapter.param("id", id);
        adapter.param("type", type);
        adapter.next();
        listView.setAdapter(adapter);
    }
}
