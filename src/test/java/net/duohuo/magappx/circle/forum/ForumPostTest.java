/*
 * Drives the forum category picker and the thread composer, then checks what reaches the server's
 * shared "threads" list. Each composer test first signs alice in from a clock-in screen, then
 * opens ThreadPostActivity for forum 21 in circle 5 with a chosen sortId. Posting is triggered by
 * clicking the navigation bar's action text, and the result is read back as the last appended
 * thread under a lock on the server state. Send refuses a missing title before a missing content,
 * and each refusal leaves a toast.
 */
package net.duohuo.magappx.circle.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.circle.clockin.ClockinActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** Forum posting: the category picker, then the thread composer posting through API.Forum.thread_post. */
public class ForumPostTest extends AppTest {

    /**
     * Locks the shared server state so the list can't change mid-read; returns null when nothing
     * has been posted, otherwise the most recently appended thread.
     */
    static JSONObject lastThread() {
        synchronized (server.state()) {
            JSONArray threads = server.state().list("threads");
            return threads.isEmpty() ? null : threads.getJSONObject(threads.size() - 1);
        }
    }

    /**
     * Signs in before opening the composer so the post is made as alice; the extras fix forum 21,
     * circle 5 and the category name 求助, while only sortId varies per test.
     */
    ThreadPostActivity compose(String sortId) {
        signIn(start(ClockinActivity.class, new Intent()), "alice", "alice123");
        return start(ThreadPostActivity.class, new Intent().putExtra("name", "求助").putExtra("circleId", "5")
                .putExtra("fid", "21").putExtra("sortId", sortId));
    }

    /**
     * The navigation bar's action text is the composer's send control.
     */
    void send(ThreadPostActivity p) {
        p.findViewById(R.id.navi_action_text).performClick();
    }

    @Test
    public void chooseACategoryBeforePosting() throws Exception {
        // Opened first with only fid; settle gives any load time to finish before the heading is
        // checked.
        ThreadSortActivity none = start(ThreadSortActivity.class, new Intent().putExtra("fid", "21"));
        settle(300);
        assertFalse(visibleTexts(none).contains("选择发布类别")); // no circle: nothing to choose from
        ThreadSortActivity a = start(ThreadSortActivity.class, new Intent().putExtra("fid", "21").putExtra("circleId", "5"));
        assertTrue(waitFor(() -> visibleTexts(a).containsAll(Arrays.asList("选择发布类别", "求助", "分享"))));
        a.listView.performItemClick(null, 2, 2); // after the pull-to-refresh header
        // follow() returns the activity the picker started; the picker finishes itself and hands
        // on the chosen name and sortId while keeping fid 21.
        Activity post = follow();
        assertTrue(post instanceof ThreadPostActivity);
        assertTrue(a.isFinishing());
        assertEquals("分享", post.getIntent().getStringExtra("name"));
        assertEquals("2", post.getIntent().getStringExtra("sortId"));
        assertEquals("21", post.getIntent().getStringExtra("fid"));
        assertTrue(visibleTexts(post).contains("分享"));
    }

    @Test
    public void composeAndPostAThread() {
        // Three sends: an empty title is refused, then empty content is refused, and only the
        // third one posts and closes the composer.
        ThreadPostActivity p = compose("1");
        send(p);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        p.titleV.setText("周末去爬山");
        send(p);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        p.richContentBox.getEditText().setText("有人一起吗");
        send(p);
        assertTrue(waitFor(p::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject t = lastThread();
        assertEquals("周末去爬山", t.getString("title"));
        assertEquals("有人一起吗", t.getString("content"));
        // The composer's sortId is stored on the thread as typeid.
        assertEquals("1", t.getString("typeid"));
        assertEquals("21", t.getString("fid"));
    }

    @Test
    public void aCategoryTheForumLacksIsRefused() {
        // Counted first so the refused post can be shown to add no thread.
        int before = server.state().list("threads").size();
        ThreadPostActivity p = compose("9");
        p.titleV.setText("标题");
        p.richContentBox.getEditText().setText("内容");
        send(p);
        // Sort 9 isn't one of forum 21's categories, so the server's 分类不存在 message is shown and
        // the composer stays open.
        assertTrue(waitFor(() -> "分类不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(p.isFinishing());
        assertEquals(before, server.state().list("threads").size());
    }

    @Test
    public void postAThreadWithAPicture() throws Exception {
        ThreadPostActivity p = compose("2");
        // addContent starts a picker for a result; the test answers it with a JSON array holding
        // one file path in the "result" extra.
        p.findViewById(R.id.addContent).performClick();
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hill.jpg");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "[\"" + pic.getAbsolutePath() + "\"]"));
        // Waits until every upload is done and a picture is held, so getAids then returns the
        // attachment id the server assigned.
        assertTrue(waitFor(() -> p.richContentBox.checkUploadOk() && !p.richContentBox.getRichContent().getPics().isEmpty()));
        String aid = p.richContentBox.getRichContent().getAids();
        p.titleV.setText("山顶");
        // No text was typed, yet send isn't refused: the uploaded picture counts as content.
        send(p);
        assertTrue(waitFor(p::isFinishing));
        // A picture-only post stores content as the aid wrapped in attach tags, and pics carries
        // that same aid.
        assertEquals("[attach]" + aid + "[/attach]", lastThread().getString("content"));
        assertEquals(aid, lastThread().getString("pics"));
        assertNotNull(server.state().find("attachments", "aid", aid));
    }
}
