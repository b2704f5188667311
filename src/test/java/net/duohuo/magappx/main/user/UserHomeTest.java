/*
 * Exercises user home pages, their follow, chat, block and report actions, header pictures, and
 * the friends' activity feed. Before each test, relations() resets two server tables: follows
 * becomes two rows, users 2 and 3 each following user 1, and blacks becomes empty. That makes
 * counts predictable: user 1 shows "粉丝 2", and user 2 shows "关注 1" and "粉丝 0". follows(a, b)
 * checks the server table after an action, and home(id) builds the intent for a user's page.
 */
package net.duohuo.magappx.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.ShowDetailActivity;
import net.duohuo.magappx.chat.activity.ChatActivity;
import net.duohuo.magappx.main.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

/** A user's home page (own or another's): header, activity, follow, chat, block/report, header pictures; friends' activity. */
public class UserHomeTest extends UserAreaTest {
    static Intent home(int id) {
        // The page reads the user id as a string extra.
        return new Intent().putExtra("userId", String.valueOf(id));
    }

    static boolean follows(int a, int b) {
        // contains relies on JSONObject equality, so a stored row matches only when it holds
        // exactly these two keys with these values.
        return server.state().list("follows").contains(JSON.parseObject("{\"user_id\":" + a + ",\"follow_id\":" + b + "}"));
    }

    @Before
    public void relations() {
        // Reset before every test, so follows created or removed in one test do not shift another
        // test's counts.
        server.state().db.put("follows", JSON.parseArray("[{\"user_id\":2,\"follow_id\":1},{\"user_id\":3,\"follow_id\":1}]"));
        server.state().db.put("blacks", new JSONArray());
    }

    @Test
    public void u9HomesShowHeaderAndActivityUnlessPrivateOwnHidesTheBar() {
        as("alice");
        Activity bob = start(UserHomeActivity.class, home(2));
        assertTrue(waitFor(() -> shows(bob, "今天的早餐 #早餐#")));
        assertTrue(shows(bob, "TA的主页") && shows(bob, "bob") && shows(bob, "关注") && shows(bob, "关注 1") && shows(bob, "粉丝 0"));
        // User 2's page lists user 2's own post but not user 1's.
        assertFalse(shows(bob, "周末的早餐 #早餐#"));
        Activity me = start(UserHomeActivity.class, home(1));
        assertTrue(waitFor(() -> shows(me, "周末的早餐 #早餐#")));
        assertTrue(shows(me, "我的主页") && shows(me, "粉丝 2"));
        // On the signed-in user's own page the follow and chat bar is hidden.
        assertEquals(View.GONE, me.findViewById(R.id.attention_chat_layout).getVisibility());
        Activity carol = start(UserHomeActivity.class, home(3));
        // User 3's privacy setting hides that user's activity and shows this notice instead of any
        // post.
        assertTrue(waitFor(() -> shows(carol, "由于对方的隐私设置，暂时无法查看TA的动态")));
        assertFalse(shows(carol, "半个月前的西湖"));
    }

    @Test
    public void u9aAGuestIsSentToLoginAUserFollowsThenUnfollowsAlsoFromTheirList() throws Exception {
        // No one is signed in yet, so tapping follow opens LoginActivity instead of following.
        Activity guest = start(UserHomeActivity.class, home(2));
        assertTrue(waitFor(() -> shows(guest, "bob")));
        guest.findViewById(R.id.attention).performClick();
        assertTrue(follow() instanceof LoginActivity);
        as("alice");
        Activity bob = start(UserHomeActivity.class, home(2));
        TextView text = bob.findViewById(R.id.attention_text);
        assertTrue(waitFor(() -> shows(bob, "bob")));
        assertFalse(follows(1, 2));
        bob.findViewById(R.id.attention).performClick();
        assertTrue(waitFor(() -> "已关注".equals(text.getText().toString())));
        assertTrue(follows(1, 2));
        bob.findViewById(R.id.attention).performClick();
        // Unfollowing asks through a sheet. This option also drops the reverse row 2→1, which the
        // final check confirms.
        pick("取消关注并将我从对方关注列表中删除");
        assertTrue(waitFor(() -> "关注".equals(text.getText().toString())));
        assertFalse(follows(1, 2) || follows(2, 1));
    }

    @Test
    public void u9bChatOpensOrAsksToApplyFirst() throws Exception {
        as("alice");
        Activity bob = start(UserHomeActivity.class, home(2));
        assertTrue(waitFor(() -> shows(bob, "bob")));
        bob.findViewById(R.id.chat_layout).performClick();
        Intent chat = shadowOf(bob).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Chat with user 2 opens directly, and the intent's "id" extra is the asserted value.
        assertEquals("shanshui2", chat.getStringExtra("id"));
        Activity carol = start(UserHomeActivity.class, home(3));
        assertTrue(waitFor(() -> shows(carol, "carol")));
        carol.findViewById(R.id.chat_layout).performClick();
        // For user 3, chat first asks in a dialog; confirming opens the application form.
        confirm();
        Activity edit = follow();
        assertTrue(shows(edit, "申请聊天"));
        edit.findViewById(R.id.navi_action_text).performClick();
        // An empty application is refused with a toast and the form stays open.
        assertTrue(toasted("请输入申请内容"));
        ((EditText) edit.findViewById(R.id.content)).setText("你好carol");
        edit.findViewById(R.id.navi_action_text).performClick();
        assertTrue(waitFor(edit::isFinishing));
        // The stored application is found by its message and addressed to user 3.
        assertEquals(3, server.state().find("friend_applies", "apply_message", "你好carol").getIntValue("to_user_id"));
    }

    @Test
    public void u9cBlockAndReportFromTheMoreMenu() {
        as("alice");
        Activity carol = start(UserHomeActivity.class, home(3));
        assertTrue(waitFor(() -> shows(carol, "carol")));
        carol.findViewById(R.id.navi_action).performClick();
        pick("拉黑");
        confirm();
        assertTrue(toasted("拉黑成功"));
        assertEquals(3, server.state().find("blacks", "user_id", 1).getIntValue("black_id"));
        // Blocking user 3 also removes user 3's follow of user 1.
        assertFalse(follows(3, 1));
        carol.findViewById(R.id.navi_action).performClick();
        pick("举报");
        // Reporting asks for a reason in a second sheet.
        pick("广告");
        assertTrue(toasted("举报成功"));
        assertEquals("3", server.state().find("reports", "reason", "广告").getString("user_id"));
    }

    @Test
    public void u9dOwnHeaderTakesANewBackgroundAndAvatar() throws Exception {
        as("alice");
        album(jpeg(cacheFile("bg.jpg"), 300, 200).getPath());
        Activity home = start(UserHomeActivity.class, home(1));
        assertTrue(waitFor(() -> shows(home, "alice")));
        home.findViewById(R.id.head_bg).performClick();
        pick("手机相册中选择");
        Activity album = follow();
        ((GridView) find(album.getWindow().getDecorView(), v -> v instanceof GridView)).performItemClick(null, 0, 0);
        // Unlike the avatar, the background goes from the album straight to upload, with no crop
        // screen in between.
        deliver(home, album);
        assertTrue(toasted("图片上传成功!"));
        // The stored background path includes the uploader's id, "1_".
        assertTrue(user(1).getString("headpic").contains("/upload/headpic/1_"));
        home.findViewById(R.id.head).performClick();
        pick("拍照");
        Intent camera = shadowOf(home).getNextStartedActivity();
        jpeg(new File(((Uri) camera.getParcelableExtra("output")).getPath()), 300, 200);
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        Activity zoom = follow();
        zoom.findViewById(R.id.navi_action_text).performClick();
        // A camera avatar goes through the crop screen, so its result is delivered before the
        // stored head changes.
        deliver(home, zoom);
        assertTrue(waitFor(() -> user(1).getString("head").contains("/upload/avatar/1_")));
    }

    @Test
    public void u10FriendsActivityListsWhomTheUserFollows() throws Exception {
        as("bob");
        Activity feed = start(FriendDynamicActivity.class, new Intent());
        // User 2 follows only user 1, so the feed lists user 1's post and not user 2's own.
        assertTrue(waitFor(() -> shows(feed, "周末的早餐 #早餐#")));
        assertTrue(shows(feed, "好友动态"));
        assertFalse(shows(feed, "今天的早餐 #早餐#"));
        Activity show = openRow(feed, "周末的早餐 #早餐#");
        assertTrue(waitFor(() -> show instanceof ShowDetailActivity && shows(show, "周末的早餐 #早餐#")));
        as("alice");
        // User 1 follows no one, so the feed shows its empty notice.
        Activity none = start(FriendDynamicActivity.class, new Intent());
        assertTrue(waitFor(() -> shows(none, "还没有任何好友动态 ")));
    }
}
