/*
 * Shows incoming friend requests page by page through DataPageAdapter, with a placeholder when
 * there are none. It keeps the list current by listening on the EventBus between onCreate and
 * onDestroy.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.bean.ChatApplicationBean;
import net.duohuo.magappx.chat.dataview.ChatApplicationDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/** Route "chatApply": the friend requests sent to me; the list reloads when a row agrees or deletes one. */
@SchemeName("chatApply")
public class ChatApplyActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        setTitle("聊天申请");
        MagListView listV = (MagListView) findViewById(R.id.listview);
        // Pages come from API.Chat.listFriend. Each row is parsed as a ChatApplicationBean and
        // drawn by ChatApplicationDataView.
        final DataPageAdapter adapter = new DataPageAdapter(this, API.Chat.listFriend, ChatApplicationBean.class, ChatApplicationDataView.class);
        // The first page is requested before the adapter is attached to the list.
        adapter.next();
        listV.setAdapter(adapter);
        // A ViewStub can be inflated only once, and a second inflate throws. That is why this
        // happens exactly once, in onCreate.
        View emptyV = ((ViewStub) findViewById(R.id.empty_box)).inflate();
        ((ImageView) emptyV.findViewById(R.id.list_empty_image)).setImageResource(R.drawable.defaultpage_friend_status);
        ((TextView) emptyV.findViewById(R.id.list_empty_text)).setText("暂无好友申请");
        // The list shows this view in place of rows while the adapter holds none.
        listV.setEmptyView(emptyV);
        // The key must match the one unregistered in onDestroy.
        Ioc.get(EventBus.class).registerListener(API.Event.agreeOrdelApply, getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // This reloads the list, so an accepted or deleted request drops out of it.
                adapter.refresh();
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering drops the listener, which holds the adapter and so the activity, once the
        // screen is gone. The key is the class name, so two open instances of this screen share
        // one key.
        Ioc.get(EventBus.class).unregisterListener(API.Event.agreeOrdelApply, getClass().getSimpleName());
    }
}
