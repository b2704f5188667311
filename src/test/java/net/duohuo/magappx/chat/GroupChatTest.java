/*
 * Runs the chat-group screens against the stub server's chat_groups records. Each test signs in
 * through as, starts a screen with a group id in a group_id extra, and waits with waitFor until
 * the loaded texts appear. It then compares what is shown with the server's record, read through
 * record. Memberships and managers come from the seed described on the constants. Some tests first
 * add users or members straight into server.state(). Clicks are traced into the next screen with
 * follow, and dialogs and toasts are read through Robolectric shadows.
 */
package net.duohuo.magappx.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.chat.activity.ChatActivity;
import net.duohuo.magappx.main.user.SettingActivity;
import net.duohuo.magappx.chat.activity.group.GroupAnnouncementActivity;
import net.duohuo.magappx.chat.activity.group.GroupAnnouncementEditActivity;
import net.duohuo.magappx.chat.activity.group.GroupBlackListActivity;
import net.duohuo.magappx.chat.activity.group.GroupDetailActivity;
import net.duohuo.magappx.chat.activity.group.GroupListActivity;
import net.duohuo.magappx.chat.activity.group.GroupMemberActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Chat groups: my groups, a group's chat, details, mute, announcement, members and silenced users. */
public class GroupChatTest extends AppTest {

    /** alice manages WALK (members alice, bob, carol; carol silenced); bob manages PHOTO and RIDE. */
    static final String WALK = "27391920439297", PHOTO = "27391920439298", RIDE = "27391920439299";

    /** Signs the user in from a plain screen, before any group screen asks the server. */
    void as(String name, String password) {
        signIn(start(SettingActivity.class, new Intent()), name, password);
    }

    /**
     * Every group screen here reads the group from this group_id extra, so tests build their
     * intents through this helper.
     */
    static Intent group(String id) {
        return new Intent().putExtra("group_id", id);
    }

    /**
     * Reads the server's current record for the group, not a copy from the seed, so edits the app
     * made during the test show up here.
     */
    static JSONObject record(String id) {
        return server.state().find("chat_groups", "groupId", id);
    }

    static boolean shows(Activity a, String text) {
        return visibleTexts(a).contains(text);
    }

    /** Confirms the publish dialog of the announcement editor. */
    static void publish(Activity edit, String text) {
        ((EditText) edit.findViewById(R.id.group_edit_announcement)).setText(text);
        // The text must be set before the action click, because that click opens the confirm
        // dialog; the last dialog shown is then taken to be that one and its positive button is
        // pressed.
        edit.findViewById(R.id.navi_action_text).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void j01j02MyGroupsAreListedAndARowOpensItsChat() throws Exception {
        as("alice", "alice123");
        Activity list = start(GroupListActivity.class, new Intent());
        // The list loads from the server, so the test waits for the first group name before
        // checking the others at once.
        assertTrue(waitFor(() -> shows(list, "周末徒步群")));
        assertTrue(shows(list, "群聊") && shows(list, "摄影交流群"));
        // alice's list must not contain this group's name, which checks that the list is limited
        // to the signed-in user's groups.
        assertFalse(shows(list, "骑行群"));
        ((ListView) list.findViewById(R.id.listview)).getChildAt(1).performClick(); // after the pull header
        Activity chat = follow();
        assertTrue(chat instanceof ChatActivity);
        assertTrue(shows(chat, "周末徒步群"));
    }

    @Test
    public void j01AUserInNoGroupSeesTheHint() {
        // dave is a copy of the server's user 2 record with a new id, name and phone. He keeps
        // that record's other fields, which is why he signs in below with bob123.
        JSONObject dave = (JSONObject) server.state().user(2).clone();
        dave.put("user_id", 4);
        dave.put("name", "dave");
        dave.put("phone", "13800000004");
        server.state().list("users").add(dave);
        signIn(start(SettingActivity.class, new Intent()), "dave", "bob123");
        Activity list = start(GroupListActivity.class, new Intent());
        // Id 4 is in no group's members list, so the list screen has no rows and shows its empty
        // hint instead.
        assertTrue(waitFor(() -> shows(list, "报名活动后可加入群聊哦")));
    }

    @Test
    public void j03j04DetailsShowTheAnnouncementAndCountAndKeepTheMutePerGroup() throws Exception {
        as("alice", "alice123");
        Activity chat = start(ChatActivity.class, new Intent().putExtra("id", WALK).putExtra("group", true).putExtra("name", "周末徒步群"));
        chat.findViewById(R.id.navi_action_text).performClick();
        Activity walk = follow();
        assertTrue(walk instanceof GroupDetailActivity);
        assertTrue(waitFor(() -> shows(walk, record(WALK).getString("announcement"))));
        // The 3 is WALK's member count: alice, bob and carol in the seed.
        assertTrue(shows(walk, "群聊详情") && shows(walk, "3"));
        ToggleButton mute = (ToggleButton) walk.findViewById(R.id.group_notify_tb);
        // The toggle starts checked. One click turns it off for WALK. A new detail screen for WALK
        // then starts unchecked, while PHOTO's still starts checked, which shows the setting is
        // kept per group id.
        assertTrue(mute.isChecked());
        mute.performClick();
        walk.finish();
        Activity again = start(GroupDetailActivity.class, group(WALK));
        assertFalse(((ToggleButton) again.findViewById(R.id.group_notify_tb)).isChecked());
        Activity photo = start(GroupDetailActivity.class, group(PHOTO));
        assertTrue(((ToggleButton) photo.findViewById(R.id.group_notify_tb)).isChecked());
        // PHOTO has no announcement in the seed, so the detail shows the placeholder text.
        assertTrue(waitFor(() -> shows(photo, "暂无公告")));
    }

    @Test
    public void j05j06TheManagerPublishesAndTheNewAnnouncementShows() throws Exception {
        as("alice", "alice123");
        Activity detail = start(GroupDetailActivity.class, group(WALK));
        detail.findViewById(R.id.group_announcement_layout).performClick();
        Activity notice = follow();
        assertTrue(notice instanceof GroupAnnouncementActivity);
        // The old text is read from the server so the later checks do not depend on the seed's
        // wording.
        String old = record(WALK).getString("announcement");
        // 管理 appears only once the announcement has loaded and only for a manager of the group,
        // and alice manages WALK.
        assertTrue(waitFor(() -> shows(notice, "管理")));
        assertTrue(shows(notice, "群公告") && shows(notice, "alice") && shows(notice, old));
        notice.findViewById(R.id.navi_action_text).performClick();
        Activity edit = follow();
        // The editor opens prefilled with the current announcement.
        assertEquals(old, ((EditText) edit.findViewById(R.id.group_edit_announcement)).getText().toString());
        publish(edit, "周日9点集合，带好水");
        assertTrue(waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast())));
        // A successful publish closes the editor, the announcement screen and the detail screen
        // together, and the detail screen hands RESULT_OK back to its caller.
        assertTrue(edit.isFinishing() && notice.isFinishing() && detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // A fresh screen reads the announcement from the server again, so seeing the new text
        // proves it was stored.
        Activity shown = start(GroupAnnouncementActivity.class, group(WALK));
        assertTrue(waitFor(() -> shows(shown, "周日9点集合，带好水")));
    }

    @Test
    public void j05j06OnlyManagersManageAndAFailedPublishKeepsTheEditor() {
        as("bob", "bob123");
        Activity walk = start(GroupAnnouncementActivity.class, group(WALK));
        assertTrue(waitFor(() -> shows(walk, "alice")));
        // bob is not WALK's manager, so its announcement screen has no 管理 action. On PHOTO, which
        // he manages, it does.
        assertFalse(shows(walk, "管理"));
        Activity photo = start(GroupAnnouncementActivity.class, group(PHOTO));
        assertTrue(waitFor(() -> shows(photo, "暂无群公告")));
        assertTrue(shows(photo, "管理"));
        // The editor is started directly for WALK, bypassing the hidden action, with an empty
        // announcement extra. This tests that the server itself refuses bob's publish.
        Activity edit = start(GroupAnnouncementEditActivity.class, group(WALK).putExtra("group_announcement", ""));
        publish(edit, "我来发公告");
        assertTrue(waitFor(() -> "发布失败，请重试".equals(ShadowToast.getTextOfLatestToast())));
        // On failure the editor stays open with a retry toast, and WALK's record keeps its old
        // text.
        assertFalse(edit.isFinishing());
        assertNotEquals("我来发公告", record(WALK).getString("announcement"));
    }

    @Test
    public void j07j08MembersComePagedUnderTheirCountAndTheHeaderOpensTheSilencedList() throws Exception {
        // Adds 22 users (ids 100 to 121, cloned from user 3) straight into RIDE's members. With
        // the 2 members RIDE already has, the header should read 24.
        for (int id = 100; id < 122; id++) {
            JSONObject u = (JSONObject) server.state().user(3).clone();
            u.put("user_id", id);
            u.put("name", "u" + id);
            server.state().list("users").add(u);
            record(RIDE).getJSONArray("members").add(id);
        }
        as("bob", "bob123");
        Activity members = start(GroupMemberActivity.class, group(RIDE));
        assertTrue(waitFor(() -> shows(members, "成员(24)")));
        ListView list = (ListView) members.findViewById(R.id.listview);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The first page holds 20 rows. The last adapter position is the load-more footer, and
        // tapping its first child fetches the remaining 24 - 20 = 4.
        assertEquals(20, adapter.getWrappedAdapter().getCount());
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0).performClick();
        assertTrue(waitFor(() -> adapter.getWrappedAdapter().getCount() == 24));
        assertTrue(shows(members, "成员(24)"));
        // The header's silenced-users entry opens the black-list screen.
        members.findViewById(R.id.black_list_layout).performClick();
        assertTrue(follow() instanceof GroupBlackListActivity);
    }

    @Test
    public void j09TheSilencedUsersAreListedUnderTheirCount() {
        as("alice", "alice123");
        Activity walk = start(GroupBlackListActivity.class, group(WALK));
        // The title counts silenced users: WALK has one (carol) and PHOTO none, so PHOTO shows 0
        // and its empty hint.
        assertTrue(waitFor(() -> shows(walk, "小黑屋(1)")));
        assertTrue(shows(walk, "carol"));
        Activity photo = start(GroupBlackListActivity.class, group(PHOTO));
        assertTrue(waitFor(() -> shows(photo, "小黑屋(0)")));
        assertTrue(shows(photo, "暂无禁言用户"));
    }
}
