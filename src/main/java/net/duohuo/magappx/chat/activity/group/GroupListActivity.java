/*
 * Shows the chat groups the current user has joined, loaded as a single page of GroupListBean rows
 * shown by GroupListDataView. An inflated placeholder with an image and hint text is the list's
 * empty view. No group id or other parameter is sent with the request.
 */
package net.duohuo.magappx.chat.activity.group;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupListBean;
import net.duohuo.magappx.chat.dataview.GroupListDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("groupList")
public class GroupListActivity extends MagBaseActivity {
    @BindView(R.id.listview)
    MagListView listView;
    private DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        initView();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new DataPageAdapter(this, "http://api.chat.example/mag/easemob/ChatGroups/listJoinedChatGroups", GroupListBean.class, GroupListDataView.class);
        adapter.cache();
        // Caching and single-page mode are both set before next() starts the load.
        adapter.singlePage();
        adapter.next();
        listView.setAdapter(adapter);
        ViewStub stub = (ViewStub) findViewById(R.id.empty_box);
        // A ViewStub can be inflated only once; this runs just once, from onCreate.
        View itemSub = stub.inflate();
        ImageView imageView = (ImageView) itemSub.findViewById(R.id.list_empty_image);
        TextView emptyText = (TextView) itemSub.findViewById(R.id.list_empty_text);
        imageView.setImageResource(R.drawable.defaultpage_groupchat);
        emptyText.setText("报名活动后可加入群聊哦");
        listView.setEmptyView(itemSub);
    }

    private void initView() {
        getNavigator().setTitle("群聊");
    }

}
