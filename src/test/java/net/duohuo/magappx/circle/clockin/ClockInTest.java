/*
 * Checks the clock-in screens against the stub server. content and comment insert records straight
 * into punch_contents and punch_comments under a lock on the server state, and record, follows and
 * the list screens read them back. signInAs signs a seed user in through the clock-in screen and
 * waits until UserPreference carries the name. The tests then cover the detail's head, comment
 * paging, audit web page, applaud, comment, follow and circle link. Separate tests cover the task
 * chooser's result path and the daily reminder, whose alarm and stored ClockRemindBean row are
 * both checked.
 */
package net.duohuo.magappx.circle.clockin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.circle.clockin.model.ClockRemindBean;
import net.duohuo.magappx.common.activity.CommentPopWindow;
import net.duohuo.magappx.common.web.CommonWebActivity;
import net.duohuo.magappx.main.login.LoginActivity;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/** Clock-ins: the detail with its comments, audit, applaud, comment, follow, circle; tasks; the reminder. */
public class ClockInTest extends AppTest {

    /** A new clock-in of the user in circle 9; returns its id. */
    static int content(int userId, String text) {
        // nextId and add run under one lock on the state object, so no other holder of that lock
        // can take the same id in between.
        synchronized (server.state()) {
            int id = server.state().nextId("punch_contents", "id");
            // Every new clock-in goes into circle 9 with no pictures, video or applauds, so the
            // detail shows only its text head.
            server.state().list("punch_contents").add(new JSONObject().fluentPut("id", id).fluentPut("circle_id", 9)
                    .fluentPut("user_id", userId).fluentPut("content", text).fluentPut("pubdate_str", "05-03 06:00")
                    .fluentPut("location", "").fluentPut("video_url", "").fluentPut("pic_arr", new JSONArray())
                    .fluentPut("applauds", new JSONArray()));
            return id;
        }
    }

    static void comment(int contentId, int userId, String text) {
        synchronized (server.state()) {
            // content_id is stored as a string, unlike the numeric id of the clock-in itself.
            server.state().list("punch_comments").add(new JSONObject()
                    .fluentPut("id", server.state().nextId("punch_comments", "id")).fluentPut("content_id", "" + contentId)
                    .fluentPut("user_id", userId).fluentPut("content", text).fluentPut("pubdate_str", "05-03 07:00")
                    .fluentPut("reply_id", 0).fluentPut("reply_name", "").fluentPut("reply_content", "")
                    .fluentPut("applauds", new JSONArray()));
        }
    }

    static JSONObject record(String list, int id) {
        synchronized (server.state()) {
            return server.state().find(list, "id", id);
        }
    }

    /**
     * Scans the server's follows list for a from-to pair, under the same lock the writers use.
     */
    boolean follows(int from, int to) {
        synchronized (server.state()) {
            for (Object o : server.state().list("follows")) {
                JSONObject f = (JSONObject) o;
                if (f.getIntValue("user_id") == from && f.getIntValue("follow_id") == to) return true;
            }
            return false;
        }
    }

    void signInAs(String name) {
        // Seed passwords are the name followed by 123. The sign-in finishes after the server
        // answers, so the method waits until the stored preference shows the name.
        signIn(start(ClockinActivity.class, new Intent()), name, name + "123");
        assertTrue(waitFor(() -> name.equals(Ioc.get(UserPreference.class).name)));
    }

    /** The detail of clock-in id, once its head has loaded. */
    ClockInContentDetailActivity open(int id, String text) {
        // The clock-in id travels as a string extra.
        ClockInContentDetailActivity a = start(ClockInContentDetailActivity.class, new Intent().putExtra("id", "" + id));
        assertTrue(waitFor(() -> visibleTexts(a).contains(text)));
        return a;
    }

    @Test
    public void detailShowsTheClockInAndPagesItsComments() {
        int id = content(2, "读书第5天");
        ClockInContentDetailActivity a = open(id, "读书第5天");
        // User 2 is bob. 早起打卡圈 is shown for circle 9, and the count line reads 0 before any
        // comment exists.
        assertTrue(visibleTexts(a).containsAll(java.util.Arrays.asList("bob", "早起打卡圈", "已有0条评论,参与互动")));
        assertTrue(waitFor(() -> a.listview.getHeaderViewsCount() == 3)); // no comments: the placeholder stays
        // 21 comments give one full page of 20 plus one more. The first page starts with the
        // newest, 评论21, and next() loads the 21st row.
        for (int i = 1; i <= 21; i++) comment(id, 3, "评论" + i);
        ClockInContentDetailActivity b = open(id, "已有21条评论,参与互动");
        // Once there are comments, the placeholder header is removed and two headers remain.
        assertTrue(waitFor(() -> b.adapter.getCount() == 20 && b.listview.getHeaderViewsCount() == 2));
        assertTrue(visibleTexts(b).contains("评论21")); // newest first
        b.adapter.next();
        assertTrue(waitFor(() -> b.adapter.getCount() == 21));
    }

    @Test
    public void managerAuditsTheClockInOnItsWebPage() throws Exception {
        int id = content(2, "待审核");
        signInAs("bob");
        // bob authored the clock-in but does not see the manage button, while alice does.
        assertEquals(View.GONE, open(id, "待审核").findViewById(R.id.manage).getVisibility());
        signInAs("alice");
        Activity page = open(id, "待审核");
        View manage = page.findViewById(R.id.manage);
        Rect m = new Rect(), f = new Rect();
        // Both buttons must be on screen, and their global rectangles must not overlap.
        assertTrue(manage.getGlobalVisibleRect(m) && page.findViewById(R.id.attention).getGlobalVisibleRect(f));
        assertFalse("管理 leaves 关注TA free to tap", Rect.intersects(m, f));
        manage.performClick();
        Activity web = follow();
        assertTrue(web instanceof CommonWebActivity);
        String url = web.getIntent().getStringExtra("url");
        // The manage button opens the audit page for this clock-in in the web screen.
        assertTrue(url.endsWith("/mag/circle/v1/show/auditContent?type=punchCard&content_id=" + id));
        // The WebView is taken as the last child of the content root. Its User-Agent is copied so
        // the direct requests below match what the web screen would send.
        ViewGroup root = (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        String agent = ((WebView) root.getChildAt(root.getChildCount() - 1)).getSettings().getUserAgentString();
        assertTrue(get(url, agent).contains("bob：待审核"));
        // Adding do=delete to the same url deletes the clock-in, so its server record is gone.
        assertTrue(get(url + "&do=delete", agent).contains("已删除"));
        assertNull(record("punch_contents", id));
    }

    /** The page as the web screen asks for it (with its User-Agent). */
    static String get(String url, String agent) throws Exception {
        // A plain HTTP GET whose body is decoded as UTF-8 so the Chinese page text compares
        // correctly.
        URLConnection c = new URL(url).openConnection();
        c.setRequestProperty("User-Agent", agent);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void applaudTheClockInAndTakeItBack() throws Exception {
        int id = content(1, "跑步");
        start(ClockInContentDetailActivity.class, new Intent().putExtra("id", "" + id)).findViewById(R.id.applaud).performClick();
        // A guest's applaud leads to the login screen instead of applauding.
        assertTrue(follow() instanceof LoginActivity); // a guest signs in first
        signInAs("bob");
        ClockInContentDetailActivity a = open(id, "跑步");
        TextView applaud = a.findViewById(R.id.applaud);
        assertEquals("赞", applaud.getText().toString());
        applaud.performClick();
        assertTrue(waitFor(() -> "已赞".equals(applaud.getText().toString()) && visibleTexts(a).contains("bob")));
        // bob is user 2, so his id enters the clock-in's applauds on the server, and a second tap
        // empties that array again.
        assertTrue(record("punch_contents", id).getJSONArray("applauds").contains(2));
        applaud.performClick();
        assertTrue(waitFor(() -> "赞".equals(applaud.getText().toString()) && !visibleTexts(a).contains("bob")));
        assertTrue(record("punch_contents", id).getJSONArray("applauds").isEmpty());
    }

    @Test
    public void commentOnTheClockIn() throws Exception {
        int id = content(1, "游泳");
        signInAs("bob");
        ClockInContentDetailActivity a = open(id, "游泳");
        a.findViewById(R.id.comment).performClick();
        CommentPopWindow pop = (CommentPopWindow) follow();
        pop.findViewById(R.id.send).performClick();
        // Sending with an empty box is rejected at once with a toast, before any request.
        assertEquals("评论不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.contentV)).setText("一起加油");
        // Queued main-thread work runs after the text is set, before the second send.
        idle();
        pop.findViewById(R.id.send).performClick();
        assertTrue(waitFor(() -> a.adapter.getCount() == 1 && visibleTexts(a).contains("一起加油")));
        // After the first comment, the placeholder header is gone.
        assertEquals(2, a.listview.getHeaderViewsCount());
    }

    @Test
    public void followTheAuthorAndUnfollow() throws Exception {
        int id = content(2, "爬山");
        signInAs("bob");
        // The author gets no follow button on his own clock-in.
        assertEquals(View.GONE, open(id, "爬山").findViewById(R.id.attention).getVisibility()); // his own
        signInAs("alice");
        TextView attention = open(id, "爬山").findViewById(R.id.attention);
        assertEquals("关注TA", attention.getText().toString());
        attention.performClick();
        // The label flips as soon as it is tapped. The server's follow record for 1 to 2 is
        // awaited afterwards.
        assertEquals("已关注", attention.getText().toString());
        assertTrue(waitFor(() -> follows(1, 2)));
        TextView again = open(id, "爬山").findViewById(R.id.attention);
        assertEquals("已关注", again.getText().toString());
        again.performClick();
        // Unfollowing asks for confirmation first, and the label switches back only after the
        // positive button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("关注TA", again.getText().toString());
        assertTrue(waitFor(() -> !follows(1, 2)));

        // A blacks record from user 2 against user 1 makes the server refuse alice's follow. The
        // label first shows 已关注 and then switches back when the refusal arrives.
        synchronized (server.state()) { // bob blocks alice: the server refuses her follow
            server.state().list("blacks").add(new JSONObject().fluentPut("user_id", 2).fluentPut("black_id", 1));
        }
        try {
            again.performClick();
            assertEquals("已关注", again.getText().toString());
            assertTrue("a refused follow flips back", waitFor(() -> "关注TA".equals(again.getText().toString())));
        } finally {
            // The block is removed even when an assertion fails, so other tests see the seed's
            // blacks list.
            reset("blacks");
        }
    }

    @Test
    public void openTheClockInsCircle() throws Exception {
        int id = content(2, "晨读");
        open(id, "晨读").findViewById(R.id.circle_line).performClick();
        Activity circle = follow();
        assertTrue(circle instanceof ClockinActivity);
        // The circle link opens the clock-in circle screen with circle id 9 from the record.
        assertEquals("9", circle.getIntent().getStringExtra("circle_id"));
    }

    @Test
    public void chooseATaskOpensItsDetail() throws Exception {
        // typeV 1 lists only that type's tasks for circle 9: 早起 and 晨跑 show, 读书 does not.
        ClockInTaskActivity a = start(ClockInTaskActivity.class, new Intent().putExtra("typeV", "1").putExtra("circleId", "9"));
        assertTrue(waitFor(() -> visibleTexts(a).containsAll(java.util.Arrays.asList("请选择打卡任务", "早起", "晨跑"))));
        assertFalse(visibleTexts(a).contains("读书")); // another type
        a.taskListview.performItemClick(null, 1, 1); // row 0 is the pull-to-refresh header
        Activity detail = follow();
        assertTrue(detail instanceof TaskDetailsActivity);
        assertEquals("早起", detail.getIntent().getStringExtra("title"));
        // The detail receives the chosen task's title and its id 7 as string extras.
        assertEquals("7", detail.getIntent().getStringExtra("taskId"));
        assertTrue(visibleTexts(detail).contains("早起"));
        // Pressing the navigation action finishes the detail with a result.
        detail.findViewById(R.id.navi_action_text).performClick(); // 选择
        assertTrue(detail.isFinishing());
        // Robolectric does not pass results back by itself, so the intent the task list started
        // for a result and the detail's result code are handed back by hand. The task list must
        // then finish as well.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, shadowOf(detail).getResultCode(), null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void setTheDailyReminder() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        // remindtime is read as minutes after midnight: 510 = 8 × 60 + 30 gives 08:30.
        Intent intent = new Intent().putExtra("circleId", "9").putExtra("remindtime", "510");
        ClockInRemindActivity a = start(ClockInRemindActivity.class, intent);
        assertEquals("08:30", a.tvRemind.getText().toString()); // the passed time, no row saved yet
        a.tvRemind.performClick();
        // While the reminder is off, tapping the time opens no picker.
        assertNull(ShadowDialog.getLatestDialog()); // the time is chosen only while the reminder is on
        idle();
        a.clockInReTb.performClick();
        // Turning the reminder on schedules an alarm whose hour, in the default time zone, is 8.
        assertEquals(8, at(alarms.getNextScheduledAlarm().getTriggerAtMs(), Calendar.HOUR_OF_DAY));
        idle();
        a.tvRemind.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 15);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("07:15", a.tvRemind.getText().toString());
        // Picking 07:15 updates the label and leaves one scheduled alarm, now at minute 15,
        // instead of adding a second.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(15, at(alarms.getNextScheduledAlarm().getTriggerAtMs(), Calendar.MINUTE));
        // The choice is also saved as a ClockRemindBean row for circle 9, with the reminder on.
        ClockRemindBean row = Ioc.get(DhDB.class).queryFrist(ClockRemindBean.class, "circleId = ?", "9");
        assertTrue(row.isRemind() && row.hour == 7 && row.minute == 15);
        // Started again with the same 510 extra, the screen shows 07:15 with the toggle checked,
        // because the saved row overrides the extra.
        ClockInRemindActivity b = start(ClockInRemindActivity.class, intent); // the saved row wins
        assertEquals("07:15", b.tvRemind.getText().toString());
        assertTrue(b.clockInReTb.isChecked());
        idle();
        b.clockInReTb.performClick();
        // Turning the reminder off cancels the alarm and saves the row with the reminder off.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(Ioc.get(DhDB.class).queryFrist(ClockRemindBean.class, "circleId = ?", "9").isRemind());
    }

    static int at(long millis, int field) {
        // Reads the field in the default time zone, the same one the alarm hour and minute are
        // compared in.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(field);
    }
}
