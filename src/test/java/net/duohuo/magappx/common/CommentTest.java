/*
 * Drives a show's comment list and the comment composer through the app's own screens against the
 * test server, then checks both the rows and the records the server keeps. open signs in from a
 * settings screen, follows a URL scheme route, and listComments stores the reached screen and its
 * list's wrapped adapter in the fields show and comments. row, stored and the list lookups all
 * read those fields, so a test calls openShow, open or listComments before them. The field list
 * names the server table that stored reads, and it must be set before open when the comments live
 * elsewhere.
 */
package net.duohuo.magappx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.ShowDetailActivity;
import net.duohuo.magappx.common.activity.CommentActivity;
import net.duohuo.magappx.common.activity.CommentPopWindow;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.dataview.CommentDataView;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.web.CommonWebActivity;
import net.duohuo.magappx.main.user.SettingActivity;
import net.duohuo.magappx.main.user.UserHomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J43-J49: a show's comment rows (reply, applaud, menu, head) and the composer. */
public class CommentTest extends AppTest {

    /**
     * The detail screen that row() searches; each openShow, open or listComments call replaces it,
     * so a second sign-in in one test moves every later row lookup to the new screen.
     */
    Activity show;
    /**
     * The adapter under the list's header wrapper; its item i sits at list position header count +
     * i.
     */
    DataPageAdapter comments;
    /**
     * Server table that stored() reads; the clock-in test switches it to punch_comments before
     * opening its route.
     */
    String list = "show_comments";

    /**
     * Fails unless the showView route landed on ShowDetailActivity.
     */
    void openShow(String user, String password, int id) throws Exception {
        open(user, password, "showView?id=" + id);
        assertTrue(show instanceof ShowDetailActivity);
    }

    /** Signs in and opens the detail route, whose list shows the comments. */
    void open(String user, String password, String route) throws Exception {
        // The settings screen only serves as a host Activity to sign in from and to launch the
        // route.
        Activity host = start(SettingActivity.class, new Intent());
        signIn(host, user, password);
        UrlScheme.toUrl(host, "shanshui://" + route);
        // follow() takes the screen the route started; listComments then waits until the adapter
        // has at least one item, so a show without comments makes open fail.
        listComments(follow());
    }

    /** Takes the detail screen whose list shows the comments. */
    void listComments(Activity detail) {
        show = detail;
        ListView list = find(show.getWindow().getDecorView(), ListView.class);
        // The list carries header views, so getAdapter returns a HeaderViewListAdapter and the
        // comments sit in its wrapped adapter.
        comments = (DataPageAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue(waitFor(() -> comments.getCount() > 0));
    }

    /** The row of the comment with that id, scrolled into the list (null when it is not listed). */
    View row(int commentId) {
        // Finds the adapter index of the id, scrolls there, and turns the list position into a
        // child index by subtracting the first visible position, because ListView keeps children
        // only for shown rows. Example: two headers, item 5, first visible position 4 gives child
        // 3.
        ListView list = find(show.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < comments.getCount(); i++) {
            if (((Comment) comments.getTItem(i)).getId() == commentId) {
                list.setSelection(list.getHeaderViewsCount() + i);
                // Lets the list lay out after setSelection, so getChildAt sees the new scroll
                // position.
                idle();
                return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
            }
        }
        // No loaded item has the id; the delete checks rely on this null to see a row gone.
        return null;
    }

    /**
     * The server's record for the id in the table named by list; the delete tests expect null once
     * it is removed.
     */
    JSONObject stored(int commentId) {
        return server.state().find(list, "id", commentId);
    }

    /**
     * Depth-first search that checks v before its children, in child order, and returns the first
     * view of the type, or null when none matches.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The texts of the latest sheet, and a tap on the named one (null: none). */
    static List<String> sheet(String pick) {
        // Reads the latest dialog: the first child of its content holds one row per option, each
        // with a name TextView. Matching rows are clicked while texts are still gathered, so the
        // list covers the whole sheet; null clicks nothing since no text equals null. A call after
        // a click reads whichever dialog opened last, which is how the report reasons are picked.
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        ViewGroup box = (ViewGroup) d.findViewById(android.R.id.content);
        box = (ViewGroup) box.getChildAt(0);
        for (int i = 0; i < box.getChildCount(); i++) {
            String t = ((TextView) box.getChildAt(i).findViewById(R.id.name)).getText().toString();
            texts.add(t);
            if (t.equals(pick)) box.getChildAt(i).performClick();
        }
        return texts;
    }

    @Test
    public void replyToAnotherOrOwnCommentThroughThePopup() throws Exception {
        openShow("bob", "bob123", 1);
        row(1).findViewById(R.id.item_view).performClick();
        CommentPopWindow pop = (CommentPopWindow) follow();
        EditText text = pop.findViewById(R.id.contentV);
        // Comment 1 is alice's, so the hint names her as the one answered.
        assertEquals("@alice", text.getHint().toString());
        pop.findViewById(R.id.send).performClick();
        // An empty send is refused with a toast and the popup stays open.
        assertEquals("评论不可为空", ShadowToast.getTextOfLatestToast());
        assertFalse(pop.isFinishing());
        text.setText("同感");
        idle();
        // The id the server will give the next comment, read before sending so the new row and
        // record can be found afterward.
        int mine = server.state().nextId("show_comments", "id");
        pop.findViewById(R.id.send).performClick();
        assertTrue(pop.isFinishing());
        assertTrue(waitFor(() -> row(mine) != null));
        // A reply to another's comment stores that comment's id as reply_id and bob's user id 2 as
        // author.
        assertEquals(1, stored(mine).getIntValue("reply_id"));
        assertEquals(2, stored(mine).getIntValue("user_id"));
        // on his own comment the hint is 评论 and the answer goes to the show
        row(mine).findViewById(R.id.item_view).performClick();
        pop = (CommentPopWindow) follow();
        assertEquals("评论", ((EditText) pop.findViewById(R.id.contentV)).getHint().toString());
        ((EditText) pop.findViewById(R.id.contentV)).setText("补充");
        idle();
        pop.findViewById(R.id.send).performClick();
        // The second new comment takes the next id, mine + 1.
        assertTrue(waitFor(() -> row(mine + 1) != null));
        assertEquals(0, stored(mine + 1).getIntValue("reply_id"));
    }

    @Test
    public void applaudACommentAndTakeItBack() throws Exception {
        openShow("bob", "bob123", 1);
        View row = row(2);
        TextView count = row.findViewById(R.id.applauds_count);
        // Comment 2 starts with a single applaud, bob's, as the later contains(2) confirms.
        assertEquals("1", count.getText().toString());
        row.findViewById(R.id.applauds_icon).performClick();
        // Taking back the only applaud hides the count at once, before the server answers.
        assertEquals(View.GONE, count.getVisibility());
        assertTrue(waitFor(() -> stored(2).getJSONArray("applauds").isEmpty()));
        // A frame must pass before a second click on the same view is taken.
        idle();
        row.findViewById(R.id.applauds_icon).performClick();
        assertEquals("1", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
        assertTrue(waitFor(() -> stored(2).getJSONArray("applauds").contains(2)));
    }

    @Test
    public void commentMenuManagesReportsAndDeletesOwn() throws Exception {
        openShow("bob", "bob123", 1);
        row(1).findViewById(R.id.more).performClick();
        // bob gets neither 管理 nor 删除 on alice's comment 1.
        assertEquals(List.of("评论", "举报", "取消"), sheet(null));
        // Signing in again as alice replaces show and comments with her view of the same show.
        openShow("alice", "alice123", 1);
        row(2).findViewById(R.id.more).performClick();
        // On comment 2, whose author is user 3, alice also gets 管理 but no 删除.
        assertEquals(List.of("管理", "评论", "举报", "取消"), sheet("举报"));
        // 举报 opens a second sheet of reasons; picking one sends the report.
        sheet("谩骂攻击");
        assertTrue(waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
        // The report keeps comment_id and user_id as strings, and the type names a show comment.
        JSONObject report = server.state().find("reports", "comment_id", "2");
        assertEquals("3", report.getString("user_id"));
        assertEquals("show_comment", report.getString("type"));
        idle();
        row(2).findViewById(R.id.more).performClick();
        sheet("管理");
        // 管理 opens a web page rather than a native screen; its url carries the show id and the
        // comment id.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("auditComment?type=show&content_id=1&comment_id=2"));
        idle();
        row(1).findViewById(R.id.more).performClick();
        // On her own comment 1 the sheet adds 删除, which asks for confirmation before deleting.
        assertEquals(List.of("管理", "评论", "举报", "删除", "取消"), sheet("删除"));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> row(1) == null));
        assertNull(stored(1));
    }

    @Test
    public void clockInCommentsTakeTheClockInAddresses() throws Exception {
        // Clock-in comments live in punch_comments, so stored() must look there before open runs.
        list = "punch_comments";
        open("bob", "bob123", "punchCardContentView?id=57");
        row(101).findViewById(R.id.item_view).performClick();
        CommentPopWindow pop = (CommentPopWindow) follow();
        ((EditText) pop.findViewById(R.id.contentV)).setText("早起真难");
        idle();
        int mine = server.state().nextId(list, "id");
        pop.findViewById(R.id.send).performClick();
        assertTrue(waitFor(() -> row(mine) != null));
        // A reply here also links to the answered comment through reply_id.
        assertEquals(101, stored(mine).getIntValue("reply_id"));
        row(101).findViewById(R.id.more).performClick();
        sheet("举报");
        sheet("广告");
        // The report type is punchcard_comment, unlike show_comment for a show.
        assertTrue(waitFor(() -> server.state().find("reports", "type", "punchcard_comment") != null));
        idle();
        row(mine).findViewById(R.id.more).performClick();
        sheet("删除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> row(mine) == null));
        assertNull(stored(mine));
    }

    @Test
    public void headOpensItsUsersHome() throws Exception {
        openShow("bob", "bob123", 1);
        // The head opens its author's home, passing the user id as a string extra.
        row(2).findViewById(R.id.head).performClick();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("3", home.getStringExtra("userId"));
    }
    @Test
    public void writeAReplyWithAPictureInTheComposer() throws Exception {
        Activity host = start(SettingActivity.class, new Intent());
        signIn(host, "bob", "bob123");
        List<String> back = new ArrayList<>();
        // callBack is a static hook; the lambda records what the composer hands back on send as
        // content|pics.
        CommentActivity.callBack = (content, pics) -> back.add(content + "|" + pics);
        // The route carries the target id, the form field name for the text, the hint and the post
        // address, each URL-encoded.
        UrlScheme.toUrl(host, "shanshui://comment?content_id=3&content_key=content&hint=" + URLEncoder.encode("写评论", "UTF-8")
                + "&post_url=" + URLEncoder.encode("http://app.showcircle.example/mag/circle/v1/show/contentAddComment", "UTF-8"));
        CommentActivity composer = (CommentActivity) follow();
        EditText text = composer.findViewById(R.id.content);
        assertEquals("写评论", text.getHint().toString());
        // navi_action_text is the send action; an empty text is refused with a toast.
        composer.findViewById(R.id.navi_action_text).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        PicUploadLayout pics = find(composer.getWindow().getDecorView(), PicUploadLayout.class);
        // sent() rebinds the network interceptor, so only requests from this point on are logged.
        List<String> sent = ConfigServiceTest.sent();
        // The last child of the picture layout is the add tile.
        pics.getChildAt(pics.getChildCount() - 1).performClick();
        sheet("手机相册中选择");
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "street.jpg");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        // Answers the picker's started intent with RESULT_OK and a JSON array holding one file
        // path.
        shadowOf(composer).receiveResult(shadowOf(composer).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "[\"" + pic.getAbsolutePath() + "\"]"));
        // Waits for the upload to settle with at least one value recorded.
        assertTrue(waitFor(() -> pics.checkUploadOk() && !pics.getValues().isEmpty()));
        assertTrue("the upload keys come over https", sent.contains("https://app.service.example/core/attachment/Attachment/getOssStsInfo"));
        text.setText("老街真美");
        // Read before sending so the stored record can be found by id.
        int id = server.state().nextId("show_comments", "id");
        composer.findViewById(R.id.navi_action_text).performClick();
        assertTrue(waitFor(() -> composer.isFinishing()));
        // Advances the main looper 200 ms so the work left after finishing runs before the
        // callback's text is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("老街真美|" + pics.getValues(), back.get(0));
        assertEquals("老街真美", stored(id).getString("content"));
        assertEquals(3, stored(id).getIntValue("content_id"));
        // The post went to the given address with the form fields content, pics and content_id, in
        // that order.
        assertTrue(sent.toString(), sent.contains("http://app.showcircle.example/mag/circle/v1/show/contentAddComment content,pics,content_id"));
        assertNotNull(server.state().find("attachments", "aid", pics.getValues()));
        // Opens show 3 directly and reuses listComments to find the new reply's row.
        listComments(start(ShowDetailActivity.class, new Intent().putExtra("id", "3")));
        ViewGroup box = row(id).findViewById(R.id.pic_box);
        assertEquals("the reply shows its picture", View.VISIBLE, box.getVisibility());
        assertEquals(1, box.getChildCount());
    }

    @Test
    public void aPictureFailsWhenNoUploadTokenComes() throws Exception {
        // Started without route extras; only its picture layout is used.
        CommentActivity composer = start(CommentActivity.class, new Intent());
        PicUploadLayout pics = find(composer.getWindow().getDecorView(), PicUploadLayout.class);
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "street.jpg");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        // With the server stopped, the request for upload keys fails.
        stopServer(); // offline
        try {
            // Feeds the picker result to the layout directly with request code 7101 instead of
            // going through the picker.
            pics.onActivityResult(7101, Activity.RESULT_OK, new Intent().putExtra("result", "[\"" + pic.getAbsolutePath() + "\"]"));
            assertTrue(waitFor(() -> "1张图片上传失败".equals(ShadowToast.getTextOfLatestToast())));
            idle();
            assertTrue(pics.checkUploadOk());
            // The failed picture is removed, and nothing is left pending.
            assertEquals("only the + tile is left", 1, pics.getChildCount());
        } finally {
            // Restarts the server even when an assertion fails, so later tests are not left
            // offline.
            startServer();
        }
    }

    @Test
    public void aCommentRowElsewhereOffersNoComposerAndShowsItsReply() throws Exception {
        Activity host = start(SettingActivity.class, new Intent());
        signIn(host, "bob", "bob123");
        // A comment parsed from JSON with reply_info and reply_content, as a row outside a show's
        // list receives it.
        Comment comment = JSON.parseObject("{\"id\":2,\"content_id\":\"1\",\"content\":\"我也想吃\",\"reply_info\":\"alice\","
                + "\"reply_content\":\"看起来不错\",\"user\":{\"id\":3,\"name\":\"carol\"}}", Comment.class);
        assertEquals("看起来不错", comment.getReplyContentSpannable().toString());
        CommentDataView row = new CommentDataView(host);
        row.setData(comment);
        // Attached as content of the host so a click can be dispatched to the row.
        host.addContentView(row.getRootView(), new ViewGroup.LayoutParams(-1, -2));
        idle();
        row.getRootView().findViewById(R.id.item_view).performClick();
        idle();
        // The click starts nothing at all.
        assertNull("a reply here has no address to go to", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
