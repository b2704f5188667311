/*
 * Checks the show-circle screens against seeded server state: the circle info card with its join
 * button, hot shows by period, a topic's shows sorted new or hot, posting into a topic, and
 * composing a full show. Before each test circle_members, shows and show_comments are reset. Lists
 * are compared by the ordered ids of the ShowItems in the adapter, so both content and sort order
 * are asserted. Taps go through tapText, which waits for the label to appear, and results from
 * pickers are delivered with Robolectric's receiveResult.
 */
package net.duohuo.magappx.circle.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.eventbus.Event;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.CircleAppTest;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.main.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A show circle's card and join button, hot shows, a topic's shows and posting a show. */
public class ShowListsTest extends CircleAppTest {

    @Before
    public void seed() throws Exception {
        reset("circle_members", "shows", "show_comments");
    }

    /**
     * Reads the id of each adapter item in adapter order; every item must be a ShowItem or the
     * cast fails.
     */
    static List<Integer> ids(DataPageAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((ShowItem) adapter.getTItem(i)).getId());
        }
        return ids;
    }

    /**
     * True only for the exact ids in that exact order, so an extra, missing or reordered show
     * fails the match.
     */
    static boolean listed(DataPageAdapter adapter, Integer... ids) {
        return ids(adapter).equals(Arrays.asList(ids));
    }

    /**
     * Waits for a view showing the text before tapping, failing with the text as message if none
     * appears.
     */
    static void tapText(Activity a, String text) {
        assertTrue(text, waitFor(() -> find(a.getWindow().getDecorView(), text) != null));
        tap(find(a.getWindow().getDecorView(), text));
    }

    @Test // J38
    public void circleInfoShowsItsCardAndJoinState() throws Exception {
        // A guest sees the card with the join label; alice, a member, sees the leave label
        // instead.
        Activity guest = start(ShowInfoActivity.class, new Intent().putExtra("circle_id", "1"));
        assertTrue(waitFor(() -> visibleTexts(guest).containsAll(Arrays.asList("详情", "晒生活", "成员 2  内容 4", "分享生活里的点滴", "加入圈子"))));
        host("alice", "alice123");
        // Captures "showInfo" events; destroying the info screen posts exactly one.
        List<Event> closed = events("showInfo");
        Activity member = start(ShowInfoActivity.class, new Intent().putExtra("circle_id", "1"));
        assertTrue(waitFor(() -> visibleTexts(member).contains("退出圈子")));
        controllers.get(controllers.size() - 1).pause().stop().destroy();
        assertTrue(waitFor(() -> closed.size() == 1));
    }

    @Test // J19
    public void bottomButtonJoinsAndLeavesOnceConfirmed() throws Exception {
        // bob starts outside circle 2, so the first tap joins at once with no question.
        host("bob", "bob123");
        List<Event> changes = events("circle_join_change");
        Activity info = start(ShowInfoActivity.class, new Intent().putExtra("circle_id", "2"));
        TextView join = info.findViewById(R.id.join);
        assertTrue(waitFor(() -> visibleTexts(info).contains("美食")));
        tap(join);
        assertTrue(waitFor(() -> "退出圈子".equals(join.getText().toString()) && member(2, 2) && changes.size() == 1));
        // Each join change event carries the circle id and the new membership flag.
        assertEquals(Arrays.asList("2", true), Arrays.asList(changes.get(0).params));
        tap(join);
        // Pressing the dialog's negative button cancels the leave: bob stays a member and no event
        // is posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(300);
        assertTrue("a dismissed question leaves nothing", member(2, 2) && changes.size() == 1);
        tap(join);
        // Leaving asks this question; only confirming it removes the membership and posts a second
        // event with false.
        assertEquals("确定退出圈子？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertTrue(waitFor(() -> "加入圈子".equals(join.getText().toString()) && !member(2, 2) && changes.size() == 2));
        assertEquals(Arrays.asList("2", false), Arrays.asList(changes.get(1).params));
    }

    @Test // J37
    public void hotShowsByPeriod() throws Exception {
        // Each period tab widens the window: the default shows only show 1, 本周 adds 2, 本月 adds 3,
        // and 全部 adds show 4 at the end.
        ShowHotListActivity a = start(ShowHotListActivity.class, new Intent().putExtra("circleId", "1"));
        assertTrue(visibleTexts(a).contains("热门推荐"));
        assertTrue(waitFor(() -> listed(a.adapter, 1)));
        tapText(a, "本周");
        assertTrue(waitFor(() -> listed(a.adapter, 2, 1)));
        tapText(a, "本月");
        assertTrue(waitFor(() -> listed(a.adapter, 3, 2, 1)));
        tapText(a, "全部");
        assertTrue(waitFor(() -> listed(a.adapter, 3, 2, 1, 4)));
    }

    @Test // J39
    public void topicListsItsShowsNewAndHot() throws Exception {
        ShowTopicContentListActivity a = start(ShowTopicContentListActivity.class, new Intent().putExtra("topicId", "1"));
        assertTrue(waitFor(() -> visibleTexts(a).containsAll(Arrays.asList("话题", "早餐", "2人参与", "最新", "热门"))));
        // The default tab lists shows 1 then 2, and 热门 reverses them.
        assertTrue(waitFor(() -> listed(a.adapter, 1, 2)));
        tapText(a, "热门");
        assertTrue(waitFor(() -> listed(a.adapter, 2, 1)));
        // A first visible item of 3 means the list has scrolled past its tabs, so they move into
        // the pinned tabsLayout.
        a.onScroll(a.listview, 3, 1, 5);
        assertEquals("scrolled past: the tabs are pinned", 1, a.tabsLayout.getChildCount());
        // Back at first visible item 0, the tabs leave tabsLayout again.
        a.onScroll(a.listview, 0, 3, 5);
        assertEquals("back at the top: the tabs are in the list again", 0, a.tabsLayout.getChildCount());
    }

    @Test // J42
    public void topicHeadOpensAndFoldsItsDescription() throws Exception {
        ShowTopicContentListActivity a = start(ShowTopicContentListActivity.class, new Intent().putExtra("topicId", "1"));
        // The description is folded to two lines; 展开 lifts the limit to Integer.MAX_VALUE and 收起
        // brings it back to 2.
        TextView des = a.headDataView.getRootView().findViewById(R.id.des);
        tapText(a, "展开");
        assertEquals(Integer.MAX_VALUE, des.getMaxLines());
        tapText(a, "收起");
        assertEquals(2, des.getMaxLines());
    }

    @Test // J40
    public void postIntoTheTopicFromTheAlbumOrTheCamera() throws Exception {
        ShowTopicContentListActivity guest = start(ShowTopicContentListActivity.class, new Intent().putExtra("topicId", "1"));
        // Without a signed-in user, the post button sends the user to LoginActivity instead of the
        // picker.
        tap(guest.findViewById(R.id.navi_second_action));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        host("bob", "bob123");
        ShowTopicContentListActivity a = start(ShowTopicContentListActivity.class, new Intent().putExtra("topicId", "1"));
        assertTrue(waitFor(() -> a.model != null && listed(a.adapter, 1, 2)));
        tap(a.findViewById(R.id.navi_second_action));
        tapInDialog("拍摄");
        // 拍摄 starts a camera capture marked with addVideoFromCamera "true".
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("true", camera.getStringExtra("addVideoFromCamera"));
        tap(a.findViewById(R.id.navi_second_action));
        tapInDialog("从手机相册选择");
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ShowPostActivity.class.getName(), album.intent.getComponent().getClassName());
        // The album choice starts ShowPostActivity with the circle id 1, circle title and topic
        // title passed as string extras.
        assertEquals(Arrays.asList("true", "1", "晒生活", "早餐"), Arrays.asList(album.intent.getStringExtra("addPicFromPick"),
                album.intent.getStringExtra("circle_id"), album.intent.getStringExtra("circleTitle"), album.intent.getStringExtra("topicTitle")));
        synchronized (server.state()) {
            // Copies show 1 through a JSON round trip so the new show 9 doesn't share its nested
            // objects; the current time makes it the newest.
            JSONObject show = JSONObject.parseObject(server.state().find("shows", "id", 1).toJSONString());
            show.put("id", 9);
            show.put("time", System.currentTimeMillis());
            server.state().list("shows").add(show);
        }
        // A RESULT_OK from the composer makes the list reload, putting show 9 before 1 and 2.
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> listed(a.adapter, 9, 1, 2)));
    }

    @Test // J41
    public void composedShowIsPostedWithItsTopicPlacePictureAndVideo() throws Exception {
        host("bob", "bob123");
        ShowPostActivity a = start(ShowPostActivity.class, new Intent().putExtra("circle_id", "1")
                .putExtra("circleTitle", "晒生活"));
        EditText content = a.findViewById(R.id.content);
        // A content of only a space is refused the same as empty content.
        content.setText(" ");
        tap(a.findViewById(R.id.navi_action_text));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        content.setText("豆浆油条 ");
        tapText(a, "# 推荐话题");
        // Choosing a topic puts its tag in front of the text already typed.
        tapText(a, "#早餐#");
        assertEquals("#早餐#豆浆油条 ", content.getText().toString());
        tapText(a, "所在位置");
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("杭州");
        confirm();

        File pic = new File(a.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            // Writes a real 40 by 30 PNG so the picture upload has image data to read.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tapText(a, "图片");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "[\"" + pic.getPath() + "\"]"));
        assertTrue(waitFor(() -> a.picUploadLayoutV.checkUploadOk() && !a.picUploadLayoutV.getPics().isEmpty()));

        File video = new File(a.getCacheDir(), "v.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // The shadow retriever is given width, height, duration and a frame at 1,000,000 µs for
        // this path, so a video thumbnail can be built from the four written bytes.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "40");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "30");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1000000, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        tapText(a, "+ 视频");
        tapInDialog("从手机相册选择");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "[\"" + video.getPath() + "\"]"));
        // Send is tapped only after the video thumbnail view reports its upload done.
        assertTrue(waitFor(() -> a.videoThumbnailV.checkUploadOk()));
        tap(a.findViewById(R.id.navi_action_text));
        assertTrue(waitFor(a::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Four shows are seeded, so the new show takes id 5.
        JSONObject show = server.state().find("shows", "id", 5);
        // The stored show keeps the topic-prefixed text, topic 1, the typed place, two pics and
        // bob's user id 2.
        assertEquals(Arrays.asList("#早餐#豆浆油条 ", 1, "杭州", 2, 2), Arrays.asList(show.getString("content"),
                show.getIntValue("topic_id"), show.getString("location"), show.getJSONArray("pics").size(), show.getIntValue("user_id")));
        // The uploaded video is stored as a URL starting with http rather than a local path.
        assertTrue(show.getString("video_url").startsWith("http"));
    }
}
