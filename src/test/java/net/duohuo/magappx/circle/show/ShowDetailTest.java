/*
 * Opens ShowDetailActivity on shows seeded in server state and checks its header views, reward and
 * applaud counts, paged comments, the more menu's delete, collect, refresh and report actions, and
 * the head reload after a web page closes. Before each test the shows and show_comments lists are
 * reset; extra comments are written straight into server state under its lock, so the activity
 * only sees them on its next load. Loads finish asynchronously, hence the waitFor polling. The
 * comment bar counts every comment of the show, while the adapter holds only the pages loaded so
 * far.
 */
package net.duohuo.magappx.circle.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.eventbus.Event;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.CircleAppTest;
import net.duohuo.magappx.common.web.CommonWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.State;

/** A show's detail: head, reward, applauds, paged comments, its more menu, and the reload after a web page. */
public class ShowDetailTest extends CircleAppTest {

    @Before
    public void seed() throws Exception {
        reset("shows", "show_comments");
    }

    /**
     * Casts without a check, so id must name a TextView inside root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** n comments by bob on show, older than the seed's. */
    static void addComments(int show, int n) {
        // The lock covers taking each id and appending, so a server read never sees a half-built
        // batch.
        State st = server.state();
        synchronized (st) {
            for (int i = 0; i < n; i++) {
                JSONObject c = new JSONObject();
                // nextId gives each new comment a fresh id within show_comments.
                c.put("id", st.nextId("show_comments", "id"));
                c.put("content_id", show);
                c.put("user_id", 2);
                c.put("content", "第" + i + "条");
                // ago grows with i, so each later comment here is older than the one before it.
                c.put("ago", 100000 + i);
                c.put("applauds", new JSONArray());
                st.list("show_comments").add(c);
            }
        }
    }

    @Test // J34
    public void showHasItsHeadRewardApplaudsAndPagedComments() throws Exception {
        // Twenty added to show 1's two seeded comments make 22: the bar shows 22, the first page
        // holds 20, and next() fetches the last 2.
        addComments(1, 20);
        ShowDetailActivity a = start(ShowDetailActivity.class, new Intent().putExtra("id", "1"));
        assertTrue(waitFor(() -> a.adapter.getCount() == 20 && "已有22条回复,参与互动".equals(text(a.findViewById(R.id.comment_bar), R.id.comment))));
        assertTrue(visibleTexts(a).containsAll(Arrays.asList("详情", "bob", "今天的早餐 #早餐#", "杭州", "晒生活", "carol")));
        assertEquals(6, a.listview.getHeaderViewsCount()); // five and the pull-to-refresh row
        assertEquals("喜欢就打赏一下", text(a.showRewardDataView.getRootView(), R.id.reason));
        assertEquals("1人打赏", text(a.showRewardDataView.getRootView(), R.id.reward_count));
        assertEquals("1人赞过", text(a.applaudsDataView.getRootView(), R.id.applauds_count));
        // The empty-comments box stays hidden while the show has comments.
        assertEquals(View.GONE, a.showDetailSecondEmptyDataView.getRootView().findViewById(R.id.box).getVisibility());
        // Position 0 is a seeded comment; its quoted reply is rendered as author：text.
        View reply = a.adapter.getView(0, null, a.listview);
        assertEquals("我也想吃", text(reply, R.id.content));
        assertEquals("alice：看起来不错", text(reply, R.id.reply_info));
        a.adapter.next();
        assertTrue(waitFor(() -> a.adapter.getCount() == 22));
    }

    @Test // J34: a show without reward or comments, and one deleted
    public void showWithoutRewardOrCommentsAndAGoneShow() throws Exception {
        // Show 4 has neither reward nor comments; share is set once the detail has loaded, and the
        // empty box then shows.
        ShowDetailActivity a = start(ShowDetailActivity.class, new Intent().putExtra("id", "4"));
        View empty = a.showDetailSecondEmptyDataView.getRootView().findViewById(R.id.box);
        assertTrue(waitFor(() -> a.share != null && empty.getVisibility() == View.VISIBLE));
        assertEquals("the reward head is taken off", 5, a.listview.getHeaderViewsCount());

        // Id 99 matches no show, so the detail never loads and tapping the more button only
        // answers with the still-loading toast.
        ShowDetailActivity gone = start(ShowDetailActivity.class, new Intent().putExtra("id", "99"));
        settle(500);
        tap(gone.findViewById(R.id.navi_action));
        assertEquals("数据加载中，请稍后再试...", ShadowToast.getTextOfLatestToast());
    }

    @Test // J35
    public void authorDeletesTheShowFromTheMoreMenu() throws Exception {
        // bob is show 4's author, which puts 删除 in the more menu.
        host("bob", "bob123");
        ShowDetailActivity a = start(ShowDetailActivity.class, new Intent().putExtra("id", "4"));
        assertTrue(waitFor(() -> a.share != null));
        tap(a.findViewById(R.id.navi_action));
        tapInDialog("删除");
        // Deleting asks for confirmation; once confirmed the activity finishes and show 4 is gone
        // from server state.
        confirm();
        assertTrue(waitFor(a::isFinishing));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.state().find("shows", "id", 4));
    }

    @Test // J35
    public void moreMenuCollectsRefreshesAndReports() throws Exception {
        host("bob", "bob123");
        // Captures every "collect" event posted during the test.
        List<Event> collects = events("collect");
        ShowDetailActivity a = start(ShowDetailActivity.class, new Intent().putExtra("id", "3"));
        // Show 3 starts with two comments.
        assertTrue(waitFor(() -> a.share != null && a.adapter.getCount() == 2));
        tap(a.findViewById(R.id.navi_action));
        assertTrue(waitFor(() -> dialogHas("收藏")));
        assertFalse("not the author's: no delete", dialogHas("删除"));
        tapInDialog("收藏");
        assertTrue(waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()) && collects.size() == 1));

        // Added behind the activity's back, so only 刷新 can bring the count to 3.
        addComments(3, 1);
        tap(a.findViewById(R.id.navi_action));
        tapInDialog("刷新");
        assertTrue(waitFor(() -> a.adapter.getCount() == 3 && "已有3条回复,参与互动".equals(text(a.findViewById(R.id.comment_bar), R.id.comment))));

        tap(a.findViewById(R.id.navi_action));
        tapInDialog("举报");
        // Reporting takes a reason from a second dialog before the request is sent.
        tapInDialog("广告");
        assertTrue(waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test // J36
    public void headReloadsWhenAWebPageCloses() throws Exception {
        host("alice", "alice123");
        ShowDetailActivity a = start(ShowDetailActivity.class, new Intent().putExtra("id", "1"));
        View count = a.applaudsDataView.getRootView().findViewById(R.id.applauds_count);
        assertTrue(waitFor(() -> "1人赞过".equals(((TextView) count).getText().toString())));
        // manage opens a web page auditing this show, identified by type and content_id.
        tap(a.findViewById(R.id.manage));
        Activity web = follow();
        assertTrue(web instanceof CommonWebActivity);
        assertTrue(web.getIntent().getStringExtra("url").endsWith("auditContent?type=show&content_id=1"));
        synchronized (server.state()) {
            // Puts user 2 at the front of show 1's applauds while the web page is open, so the
            // count can only change through a reload.
            server.state().find("shows", "id", 1).getJSONArray("applauds").add(0, 2);
        }
        // Destroying the last-started controller, the web page, is what triggers the head reload,
        // after which the count reads 2.
        controllers.get(controllers.size() - 1).pause().stop().destroy();
        assertTrue(waitFor(() -> "2人赞过".equals(((TextView) count).getText().toString())));
    }
}
