/*
 * Lists a chat group's members page by page, with GroupMemberBean rows shown by
 * GroupMemberDataView, and writes the member count from the response into the title. A header row
 * above the list opens the blacklist screen for the same group id. The title starts as 成员(0) and
 * changes only when a load reported with from equal to 1 succeeds.
 */
package net.duohuo.magappx.chat.activity.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupMemberBean;
import net.duohuo.magappx.chat.dataview.GroupMemberDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("groupMember")
public class GroupMemberActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack{
    private DataPageAdapter adapter;
    @BindView(R.id.listview)
    MagListView groupMemberLv;
    @Extra(name = "group_id")
    String group_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        initView();
        initAdapter();
    }

    private void initView() {
        // Inflated with a null parent because addHeaderView attaches it to the list itself.
        View headView = LayoutInflater.from(this).inflate(R.layout.include_black_header,null);
        headView.findViewById(R.id.black_list_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlSchemeProxy.groupBlack(GroupMemberActivity.this).group_id(group_id).go();
            }
        });
        // Added before setAdapter runs in initAdapter, since older Android versions let a ListView
        // take header views only before an adapter is set.
        groupMemberLv.addHeaderView(headView);
        getNavigator().setTitle("成员(0)");

    }

    private void initAdapter() {
        adapter = new DataPageAdapter(this, "http://api.chat.example/mag/easemob/ChatGroups/pageChatGroupUser",GroupMemberBean.class, GroupMemberDataView.class);
        adapter.param("groupid", group_id);
        adapter.cache();
        adapter.addOnLoadSuccessCallBack(this);
        adapter.next();
        groupMemberLv.setAdapter(adapter);
    }

    @Override
    public void onLoadSuccess(Task task, int from) {
        // For example members_number 12 gives 成员(12); failed loads and loads with any other from
        // value leave the title unchanged.
        if(task.getResult().success() && from ==1){
            int number = (int) task.getResult().get("members_number");
            getNavigator().setTitle("成员("+number+")");
        }
    }
}
