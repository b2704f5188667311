/*
 * Lists the recent visitors of my home page by page through DataPageAdapter and shows a
 * placeholder when no one has visited.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.bean.VisiterBean;
import net.duohuo.magappx.chat.dataview.VisiterDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/** Route "ResentVisit": the recent visitors of my home, paged; a row opens the visitor's home. */
@SchemeName("ResentVisit")
public class ResentVisitActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("最近访客");
        MagListView listV = (MagListView) findViewById(R.id.listview);
        // Pages come from API.Chat.visitor. Each row is parsed as a VisiterBean and drawn by
        // VisiterDataView.
        DataPageAdapter adapter = new DataPageAdapter(this, API.Chat.visitor, VisiterBean.class, VisiterDataView.class);
        // The first page is requested before the adapter is attached to the list.
        adapter.next();
        listV.setAdapter(adapter);
        // The ViewStub is inflated once. A second inflate of the same stub would throw.
        View emptyV = ((ViewStub) findViewById(R.id.empty_box)).inflate();
        ((ImageView) emptyV.findViewById(R.id.list_empty_image)).setImageResource(R.drawable.defaultpage_friend_status);
        ((TextView) emptyV.findViewById(R.id.list_empty_text)).setText("还没有人来访哦");
        // The list shows this view in place of rows while it holds none.
        listV.setEmptyView(emptyV);
    }
}
