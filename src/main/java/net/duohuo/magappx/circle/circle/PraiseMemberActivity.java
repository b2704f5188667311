/*
 * Lists the users who applauded something, loading pages from whatever address arrives in the url
 * extra and drawing each row with PraiseDataView. The title comes from des, or from a fixed
 * default when des is absent.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.dataview.PraiseDataView;
import net.duohuo.magappx.circle.circle.model.PraiseItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/** Route "praiseMember": the users who applauded, paged from the list address url; des is the title. */
@SchemeName("praiseMember")
public class PraiseMemberActivity extends MagBaseActivity {

    @Extra
    String url;
    @Extra
    String des;

    DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_sort);
        setTitle(des == null ? "点赞的人" : des);
        // url is used exactly as given, so the caller picks the list, and this screen serves any
        // list whose rows fit PraiseItem.
        adapter = new DataPageAdapter(this, url, PraiseItem.class, PraiseDataView.class);
        adapter.next();
        ((MagListView) findViewById(R.id.listview)).setAdapter(adapter);
    }
}
