package net.duohuo.magappx.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.chat.activity.ChatApplyActivity;
import net.duohuo.magappx.chat.activity.SearchPeopleActivity;
import net.duohuo.magappx.chat.activity.group.GroupBlackListActivity;
import net.duohuo.magappx.chat.activity.group.GroupListActivity;
import net.duohuo.magappx.chat.activity.group.GroupMemberActivity;
import net.duohuo.magappx.chat.bean.ChatApplicationBean;
import net.duohuo.magappx.chat.bean.FansData;
import net.duohuo.magappx.chat.bean.OptionData;
import net.duohuo.magappx.chat.bean.VisiterBean;
import net.duohuo.magappx.chat.dataview.ChatApplicationDataView;
import net.duohuo.magappx.chat.dataview.FansShowDataView;
import net.duohuo.magappx.chat.dataview.FriendSearchHeaderDataView;
import net.duohuo.magappx.chat.dataview.VisiterDataView;
import net.duohuo.magappx.circle.circle.dataview.PraiseDataView;
import net.duohuo.magappx.circle.circle.model.PraiseItem;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.main.user.UserHomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * People rows: each opens its user's home; friend requests agreed or deleted; the friend list header.
 * Rows whose list screen is not rebuilt (friend requests, fans, visitors) run in their real adapter
 * on a plain host screen.
 */
public class PeopleRowsTest extends AppTest {

    Activity host;

    void as(String name, String password) {
        host = start(ChatApplyActivity.class, new Intent());
        signIn(host, name, password);
    }

    /** The list screen's part: the adapter in a list on the host, first page asked for. */
    ListView list(DataPageAdapter adapter, int rows) {
        ListView list = new ListView(host);
        host.addContentView(list, new ViewGroup.LayoutParams(-1, -1));
        list.setAdapter(adapter);
        adapter.next();
        assertTrue(waitFor(() -> list.getChildCount() == rows));
        return list;
    }

    /**
     * Clicks the view and answers the screen the app then asked for, with its userId if any. The idle
     * lets a ButterKnife click re-enable the next one (its flag is static, so it outlives a test).
     */
    static String click(View v) {
        v.performClick();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String userId = next.getStringExtra("userId");
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + (userId == null ? "" : ":" + userId);
    }

    static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    static boolean has(View v, String text) {
        if (v instanceof TextView) return text.equals(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void j10EveryPeopleRowOpensItsUsersHome() throws Exception {
        as("alice", "alice123");
        String home = UserHomeActivity.class.getSimpleName();
        Activity members = start(GroupMemberActivity.class, new Intent().putExtra("group_id", GroupChatTest.WALK));
        ListView memberList = (ListView) members.findViewById(R.id.listview);
        assertTrue(waitFor(() -> has(memberList, "carol")));
        assertEquals(home + ":2", click(row(memberList, "bob")));
        Activity black = start(GroupBlackListActivity.class, new Intent().putExtra("group_id", GroupChatTest.WALK));
        ListView blackList = (ListView) black.findViewById(R.id.group_black_list_lv);
        assertTrue(waitFor(() -> has(blackList, "carol")));
        assertEquals(home + ":3", click(row(blackList, "carol")));
        ListView fans = list(new DataPageAdapter(host, API.Chat.fansList, FansData.class, FansShowDataView.class), 2);
        assertEquals(home + ":3", click(row(fans, "carol")));
        ListView visitors = list(new DataPageAdapter(host, API.Chat.visitor, VisiterBean.class, VisiterDataView.class), 1);
        assertEquals(home + ":2", click(row(visitors, "bob").findViewById(R.id.itemlayout)));

        PraiseDataView praise = new PraiseDataView(host);
        host.addContentView(praise.getRootView(), new ViewGroup.LayoutParams(-1, -2));
        praise.setData(JSON.parseObject("{\"user_id\":3,\"user\":{\"id\":3,\"name\":\"carol\"}}", PraiseItem.class));
        assertEquals(home + ":3", click(praise.getRootView().findViewById(R.id.item_member)));
        View comment = LayoutInflater.from(host).inflate(R.layout.data_view_comment, null);
        host.addContentView(comment, new ViewGroup.LayoutParams(-1, -2));
        HeadDataView head = new HeadDataView(host, comment.findViewById(R.id.head_box));
        head.setData(JSON.parseObject("{\"id\":2,\"name\":\"bob\"}", User.class));
        assertEquals(home + ":2", click(comment.findViewById(R.id.head)));
    }

    @Test
    public void j11j12AFriendRequestIsAgreedOrDeleted() {
        as("alice", "alice123");
        DataPageAdapter adapter = new DataPageAdapter(host, API.Chat.listFriend, ChatApplicationBean.class, ChatApplicationDataView.class);
        ListView list = list(adapter, 2);
        View bob = row(list, "bob");
        bob.findViewById(R.id.tv_agree).performClick();
        assertTrue(waitFor(() -> bob.findViewById(R.id.tv_agreed).isShown()));
        assertFalse(bob.findViewById(R.id.tv_agree).isShown());
        assertEquals(1, server.state().find("friend_applies", "id", 1).getIntValue("status"));
        View redrawn = adapter.getView(list.indexOfChild(bob), null, list);
        assertEquals(View.VISIBLE, redrawn.findViewById(R.id.tv_agreed).getVisibility());
        assertEquals(View.GONE, redrawn.findViewById(R.id.tv_agree).getVisibility());

        boolean[] fired = {false};
        Ioc.get(EventBus.class).registerListener("agreeOrdelApply", "test", new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                return fired[0] = true;
            }
        });
        row(list, "carol").findViewById(R.id.tvDelete).performClick();
        assertTrue(waitFor(() -> fired[0]));
        assertNull(server.state().find("friend_applies", "id", 2));
        adapter.refresh();
        assertTrue(waitFor(() -> adapter.getCount() == 1));
    }

    @Test
    public void j11AgreeingARequestThatIsGoneKeepsTheButton() {
        server.state().list("friend_applies").add(JSON.parseObject(
                "{\"id\":9,\"user_id\":3,\"to_user_id\":2,\"apply_message\":\"hi\",\"status\":0}"));
        as("bob", "bob123");
        ListView list = list(new DataPageAdapter(host, API.Chat.listFriend, ChatApplicationBean.class, ChatApplicationDataView.class), 1);
        server.state().list("friend_applies").remove(server.state().find("friend_applies", "id", 9));
        View carol = row(list, "carol");
        carol.findViewById(R.id.tv_agree).performClick();
        settle(1500);
        assertTrue(carol.findViewById(R.id.tv_agree).isShown());
        assertFalse(carol.findViewById(R.id.tv_agreed).isShown());
    }

    @Test
    public void j13j14TheFriendListHeaderOpensSearchAndItsOptions() {
        host = start(ChatApplyActivity.class, new Intent());
        FriendSearchHeaderDataView header = new FriendSearchHeaderDataView(host);
        View root = header.getRootView();
        host.addContentView(root, new ViewGroup.LayoutParams(-1, -2));
        OptionData data = new OptionData();
        data.setApply_count(2);
        header.setData(data);
        idle();
        TextView count = (TextView) root.findViewById(R.id.count);
        assertTrue(count.isShown());
        assertEquals("2", count.getText().toString());
        assertEquals(SearchPeopleActivity.class.getSimpleName(), click(root.findViewById(R.id.friend_search)));
        assertEquals(ChatApplyActivity.class.getSimpleName(), click(root.findViewById(R.id.apply_layout)));
        assertEquals(GroupListActivity.class.getSimpleName(), click(root.findViewById(R.id.group_layout)));
        data.setApply_count(0);
        header.setData(data);
        assertFalse(count.isShown());
    }
}
