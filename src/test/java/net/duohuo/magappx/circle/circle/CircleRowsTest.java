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

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.circle.dataview.CircleClassifyView;
import net.duohuo.magappx.circle.circle.dataview.CircleDataView;
import net.duohuo.magappx.circle.circle.dataview.CircleUserDataView;
import net.duohuo.magappx.circle.circle.dataview.JoinCircleDataView;
import net.duohuo.magappx.circle.circle.model.CircleClassifyItem;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.circle.circle.model.CircleUpdateCount;
import net.duohuo.magappx.circle.forum.ThreadListActivity;
import net.duohuo.magappx.circle.show.ShowInfoActivity;
import net.duohuo.magappx.main.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The circle rows (their list screens are not rebuilt): categories, sections, circles, my circles, applauders. */
public class CircleRowsTest extends CircleAppTest {

    @Before
    public void seed() throws Exception {
        reset("circle_members");
    }

    @Test // J15
    public void categoryOpensItsSections() throws Exception {
        Activity host = host(null, null);
        list(host, API.Circle.circleGroup, CircleClassifyItem.class, CircleClassifyView.class);
        tap(row(host, "生活"));
        Activity sort = follow();
        assertTrue(sort instanceof CircleSortActivity);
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
        assertEquals("21", threads.getIntent().getStringExtra("fid"));
    }

    @Test // J17
    public void rowOpensItsCircleAndClearsItsDot() throws Exception {
        Activity host = host("alice", "alice123");
        list(host, API.Circle.circleNewList, CircleItem.class, CircleDataView.class);
        View row = row(host, "晒生活");
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_dot).getVisibility());
        tap(row);
        Activity info = follow();
        assertTrue(info instanceof ShowInfoActivity);
        assertEquals("1", info.getIntent().getStringExtra("circle_id"));
        assertEquals(View.GONE, row.findViewById(R.id.msg_dot).getVisibility());
        tap(row(host, "摄影"));
        assertNull("an empty link opens nothing", next());
    }

    @Test // J18
    public void rowJoinsAndLeavesAfterLogin() throws Exception {
        Activity guest = host(null, null);
        list(guest, API.Circle.circleNewList, CircleItem.class, CircleDataView.class);
        tap(row(guest, "美食").findViewById(R.id.add));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        Activity host = host("bob", "bob123");
        List<Event> events = events("circle_join_change");
        list(host, API.Circle.circleNewList, CircleItem.class, CircleDataView.class);
        ImageView add = row(host, "美食").findViewById(R.id.add);
        assertTrue(shows(add, R.drawable.btn_add_circle));
        tap(add);
        assertTrue(shows(add, R.drawable.btn_added_circle));
        assertTrue(waitFor(() -> events.size() == 1 && member(2, 2)));
        tap(add);
        assertTrue(shows(add, R.drawable.btn_add_circle));
        assertTrue(waitFor(() -> events.size() == 2 && !member(2, 2)));

        Activity joinHost = host(null, null);
        list(joinHost, API.Circle.circleNewList, CircleItem.class, JoinCircleDataView.class);
        View join = row(joinHost, "摄影").findViewById(R.id.add);
        tap(join);
        assertEquals(View.GONE, join.getVisibility());
        assertTrue(waitFor(() -> events.size() == 3 && member(3, 2)));
    }

    @Test // J20
    public void myCircleOpensAndKeepsItsCountSeen() throws Exception {
        Activity host = host("alice", "alice123");
        list(host, API.Circle.index, CircleItem.class, CircleUserDataView.class);
        TextView badge = row(host, "晒生活").findViewById(R.id.updatecount);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.GONE, row(host, "美食").findViewById(R.id.updatecount).getVisibility());
        tap(row(host, "晒生活"));
        assertTrue(follow() instanceof ShowInfoActivity);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals("4", Ioc.get(DhDB.class).queryFrist(CircleUpdateCount.class, "catid=?", 1).count);
    }

    @Test // J21
    public void longPressPinsMyCircle() throws Exception {
        Activity host = host("alice", "alice123");
        DataPageAdapter adapter = list(host, API.Circle.index, CircleItem.class, CircleUserDataView.class);
        assertEquals("晒生活", ((CircleItem) adapter.getTItem(0)).getName());
        assertTrue("the long press is consumed", row(host, "美食").performLongClick());
        tapInDialog("置顶");
        assertTrue(waitFor(() -> "美食".equals(((CircleItem) adapter.getTItem(0)).getName())));
        assertNull("the circle is not opened", next());
    }

    @Test // J22
    public void longPressLeavesMyCircleOnceConfirmed() throws Exception {
        Activity host = host("alice", "alice123");
        DataPageAdapter adapter = list(host, API.Circle.index, CircleItem.class, CircleUserDataView.class);
        row(host, "晒生活").performLongClick();
        tapInDialog("退出圈子");
        confirm();
        assertTrue(waitFor(() -> adapter.getCount() == 1 && !member(1, 1)));
        assertEquals("已退出圈子", ShadowToast.getTextOfLatestToast());

        server.state().list("circle_members").clear();
        row(host, "美食").performLongClick();
        tapInDialog("退出圈子");
        confirm();
        assertTrue(waitFor(() -> "未加入该圈子".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, adapter.getCount());
    }

    @Test // J23
    public void praiseRowsShowTheApplaudersAndOpenTheirHome() throws Exception {
        Activity praise = start(PraiseMemberActivity.class, new Intent()
                .putExtra("url", API.Show.allPraisePerson + "?content_id=3").putExtra("des", "3人赞过"));
        assertTrue(visibleTexts(praise).contains("3人赞过"));
        row(praise, "alice");
        row(praise, "bob");
        tap(row(praise, "carol"));
        assertEquals("3", next().getStringExtra("userId"));
        assertFalse(praise.isFinishing());
    }
}
