/*
 * Lists the users blocked in one chat group, paged through DataPageAdapter with GroupBlackBean
 * rows shown by BlackListDataView. The activity is both the adapter's list builder, which turns a
 * successful result's list into beans, and its load callback, which writes the count from the
 * response into the title. An inflated placeholder becomes the list's empty view.
 */
package net.duohuo.magappx.chat.activity.group;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupBlackBean;
import net.duohuo.magappx.chat.dataview.BlackListDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("groupBlack")
public class GroupBlackListActivity extends MagBaseActivity implements DataPage.DataBuilder,DataPage.OnLoadSuccessCallBack {
    private DataPageAdapter adapter;
    @BindView(R.id.group_black_list_lv)
    MagListView groupBlackListLv;
    @Extra(name = "group_id")
    String group_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_black_list);
        initAdapter();
    }

    private void initAdapter() {
        // All settings, the group id parameter, builder and callback, are made before next()
        // starts the first load.
        adapter = new DataPageAdapter(this, "http://api.chat.example/mag/easemob/ChatGroups/listChatGroupBlocksUser",GroupBlackBean.class, BlackListDataView.class);
        adapter.param("groupid", group_id);
        adapter.cache();
        adapter.setDataBuilder(this);
        adapter.addOnLoadSuccessCallBack(this);
        adapter.next();
        groupBlackListLv.setAdapter(adapter);
        //列表空数据
        ViewStub stub = (ViewStub) findViewById(R.id.empty_box);
        // A ViewStub can be inflated only once, so this must run once per activity; initAdapter is
        // called only from onCreate.
        View itemSub = stub.inflate();
        ImageView imageView = (ImageView) itemSub.findViewById(R.id.list_empty_image);
        TextView emptyText = (TextView) itemSub.findViewById(R.id.list_empty_text);
        imageView.setImageResource(R.drawable.blacklist);
        emptyText.setText("暂无禁言用户");
        groupBlackListLv.setEmptyView(itemSub);
    }

    @Override
    public List buildList(Result result, int from) {
        // Returns null for a failed result; otherwise re-serialises the list and parses it so each
        // row becomes a typed GroupBlackBean.
        return result.success() ? JSON.parseArray(result.getList().toJSONString(),GroupBlackBean.class):null;
    }

    @Override
    public void onLoadSuccess(Task task, int from) {
        // Only loads reported with from equal to 1 change the title; for example members_number 4
        // gives 小黑屋(4).
        if(task.getResult().success() && from ==1){
            int number = (int) task.getResult().get("members_number");
            getNavigator().setTitle("小黑屋("+number+")");
        }
    }
}
