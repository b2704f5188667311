/*
 * Drives the circle screens and their rows against the stub server, using the tap, row and dialog
 * helpers of CircleAppTest. Row views are found by their visible text, and clicks are traced
 * either with follow or by reading the queued intent with next. Membership is checked on the
 * server's circle_members list, and joins and leaves are also counted through circle_join_change
 * events. That list is reset before every test because several tests join or leave circles.
 */
package net.duohuo.magappx.circle.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.circle.circle.model.CircleUpdateCount;
import net.duohuo.magappx.circle.forum.ThreadListActivity;
import net.duohuo.magappx.circle.show.ShowInfoActivity;
import net.duohuo.magappx.main.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The circle screens and their rows: categories, sections, all circles, a user's circles, applauders. */
public class CircleRowsTest extends CircleAppTest {

    @Before
    public void seed() throws Exception {
        // The tests join and leave circles, so each one starts from the seed's memberships.
        reset("circle_members");
    }

    @Test // J15
    public void categoryOpensItsSections() throws Exception {
        Activity classify = start(ClassifyAdditionActivity.class, new Intent());
        // Waiting for this row makes sure the category list has loaded before 生活 is tapped.
        row(classify, "兴趣");
        tap(row(classify, "生活"));
        Activity sort = follow();
        assertTrue(sort instanceof CircleSortActivity);
        // The section screen receives the category id as a string extra; 生活 is category 1.
        assertEquals("1", sort.getIntent().getStringExtra("id"));
        assertTrue(visibleTexts(sort).contains("生活"));
        row(sort, "户外论坛");
    }

    @Test // J16
    public void sectionOpensItsThreads() throws Exception {
        Activity sort = start(CircleSortActivity.class, new Intent().putExtra("id", "1").putExtra("name", "生活"));
        tap(row(sort, "户外论坛"));
        Activity threads = follow();
        assertTrue(threads instanceof ThreadListActivity);
        // The section's forum id reaches the thread list as the fid extra, here 21.
        assertEquals("21", threads.getIntent().getStringExtra("fid"));
    }

    @Test // J17, J18
    public void allCirclesOpenAndJoinAfterLogin() throws Exception {
        Activity guest = start(ShowAllCircleActivity.class, new Intent());
        tap(row(guest, "美食").findViewById(R.id.add));
        // A guest's join tap only queues the login screen, so its intent is read from the queue
        // instead of being followed.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        host("alice", "alice123");
        // Listening starts before any join, so the list counts only joins and leaves made below: 1
        // after joining, 2 after leaving, 3 after joining from search.
        List<Event> events = events("circle_join_change");
        Activity all = start(ShowAllCircleActivity.class, new Intent());
        View row = row(all, "晒生活");
        // The unread dot shows before the circle is opened and is gone after it has been opened.
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_dot).getVisibility());
        tap(row);
        Activity info = follow();
        assertTrue(info instanceof ShowInfoActivity);
        assertEquals("1", info.getIntent().getStringExtra("circle_id"));
        assertEquals(View.GONE, row.findViewById(R.id.msg_dot).getVisibility());
        tap(row(all, "摄影"));
        // 摄影's row has an empty link, so tapping it must queue no activity.
        assertNull("an empty link opens nothing", next());

        // The row's data object is kept so that a different object, compared by reference, shows
        // the list has reloaded after the join.
        Object listed = ((DataView) row(all, "摄影").getTag()).getData();
        ImageView add = row(all, "摄影").findViewById(R.id.add);
        assertTrue(shows(add, R.drawable.btn_add_circle));
        tap(add);
        // The icon switches right after the tap. The server membership of user 1 in circle 3 and
        // the event are then awaited separately.
        assertTrue(shows(add, R.drawable.btn_added_circle));
        assertTrue("the list reloads", waitFor(() -> events.size() == 1 && member(3, 1)
                && ((DataView) row(all, "摄影").getTag()).getData() != listed));
        // The rows are rebuilt on reload, so the add view is looked up again before the leave tap.
        add = row(all, "摄影").findViewById(R.id.add);
        assertTrue(shows(add, R.drawable.btn_added_circle));
        tap(add);
        assertTrue(shows(add, R.drawable.btn_add_circle));
        assertTrue(waitFor(() -> events.size() == 2 && !member(3, 1)));

        Activity search = start(SearchActivity.class, new Intent());
        View join = row(search, "摄影").findViewById(R.id.add);
        tap(join);
        // On the search screen a join hides its button instead of swapping the icon.
        assertEquals(View.GONE, join.getVisibility());
        assertTrue(waitFor(() -> events.size() == 3 && member(3, 1)));
    }

    @Test // J20, J21, J22
    public void myCirclesOpenPinAndLeave() throws Exception {
        host("alice", "alice123");
        // The user_id extra turns the all-circles screen into the list of user 1's circles, with
        // update badges.
        ShowAllCircleActivity mine = start(ShowAllCircleActivity.class, new Intent().putExtra("user_id", "1"));
        TextView badge = row(mine, "晒生活").findViewById(R.id.updatecount);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.GONE, row(mine, "美食").findViewById(R.id.updatecount).getVisibility());
        tap(row(mine, "晒生活"));
        assertTrue(follow() instanceof ShowInfoActivity);
        // Opening the circle hides the badge, and the local CircleUpdateCount row for catid 1 now
        // holds 4.
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals("4", Ioc.get(DhDB.class).queryFrist(CircleUpdateCount.class, "catid=?", 1).count);
        Object seen = ((DataView) row(mine, "晒生活").getTag()).getData();
        // Firing the join-change event reloads the list. The badge must stay hidden afterwards,
        // because the count stored above counts as seen.
        Ioc.get(EventBus.class).fireEvent(API.Event.circle_join_change);
        assertTrue(waitFor(() -> ((DataView) row(mine, "晒生活").getTag()).getData() != seen));
        assertEquals("stays cleared", View.GONE, row(mine, "晒生活").findViewById(R.id.updatecount).getVisibility());

        // performLongClick returns true only when a listener consumed the press, which is what
        // opens the options sheet.
        assertTrue("the long press is consumed", row(mine, "美食").performLongClick());
        tapInDialog("置顶");
        // Pinning moves 美食 to adapter position 0 without opening the circle.
        assertTrue(waitFor(() -> "美食".equals(((CircleItem) mine.adapter.getTItem(0)).getName())));
        assertNull("the circle is not opened", next());

        row(mine, "晒生活").performLongClick();
        tapInDialog("退出圈子");
        confirm();
        // Leaving 晒生活 removes alice (user 1) from circle 1 on the server and drops the row,
        // leaving one.
        assertTrue(waitFor(() -> mine.adapter.getCount() == 1 && !member(1, 1)));
        assertEquals("已退出圈子", ShadowToast.getTextOfLatestToast());
        // Emptying the server's memberships makes the next leave fail, so the app shows the
        // not-joined toast and keeps the row.
        server.state().list("circle_members").clear();
        row(mine, "美食").performLongClick();
        tapInDialog("退出圈子");
        confirm();
        assertTrue(waitFor(() -> "未加入该圈子".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, mine.adapter.getCount());
    }

    @Test // J23
    public void praiseRowsShowTheApplaudersAndOpenTheirHome() throws Exception {
        // The screen loads applauders from the url extra, here content 3, and shows the des extra
        // as its heading.
        Activity praise = start(PraiseMemberActivity.class, new Intent()
                .putExtra("url", API.Show.allPraisePerson + "?content_id=3").putExtra("des", "3人赞过"));
        assertTrue(visibleTexts(praise).contains("3人赞过"));
        row(praise, "alice");
        row(praise, "bob");
        tap(row(praise, "carol"));
        assertEquals("3", next().getStringExtra("userId"));
        // Opening carol's home (user 3) leaves the applauders screen open.
        assertFalse(praise.isFinishing());
    }
}
