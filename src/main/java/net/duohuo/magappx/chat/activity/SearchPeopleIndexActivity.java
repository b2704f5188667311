package net.duohuo.magappx.chat.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.bean.FansData;
import net.duohuo.magappx.chat.bean.OptionData;
import net.duohuo.magappx.chat.dataview.FansShowDataView;
import net.duohuo.magappx.chat.dataview.FriendSearchHeaderDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * Route "searchPeopleIndex": my friends under the search header, whose option strip shows the
 * pending friend requests counted by searchIndex. No empty view: it would hide the header too.
 */
@SchemeName("searchPeopleIndex")
public class SearchPeopleIndexActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("找人");
        MagListView listV = (MagListView) findViewById(R.id.listview);
        final FriendSearchHeaderDataView headerV = new FriendSearchHeaderDataView(this);
        // Added before setAdapter, after the list's own pull-to-refresh header.
        listV.addHeaderView(headerV.getRootView());
        DataPageAdapter adapter = new DataPageAdapter(this, API.Chat.myFriend, FansData.class, FansShowDataView.class);
        adapter.next();
        listV.setAdapter(adapter);
        Net.url(API.Chat.searchIndex).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    headerV.setData(JSON.parseObject(result.getData().toJSONString(), OptionData.class));
                }
            }
        });
    }
}
