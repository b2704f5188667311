/*
 * Covers the signed-in user's collects, member cards and paged coupons, and direct uploads of
 * pictures and a video. call() turns the Collect component's callback methods into a blocking
 * call: it passes a Task whose onResult stores the answer, then waits for it. Coupons are
 * multiplied in the server state before the list starts, so paging and the single history
 * separator can be counted. The upload test collects each UploadCallBack outcome in order and
 * checks the server's attachments and uploads tables after each one.
 */
package net.duohuo.magappx.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.ShowDetailActivity;
import net.duohuo.magappx.common.comp.share.Collect;
import net.duohuo.magappx.common.service.file.OssUploader;
import net.duohuo.magappx.common.service.file.UploadCallBack;
import net.duohuo.magappx.common.service.file.Video;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.user.model.Ticket;

import org.junit.Test;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The user's collects, member cards and coupons; uploads to OSS. */
public class UserListsTest extends UserAreaTest {

    /** Runs a Collect call and waits for its answer. */
    static Result call(java.util.function.Consumer<Task<Result>> c) {
        // A one-element array lets the anonymous Task write the answer that this method returns.
        Result[] out = new Result[1];
        c.accept(new Task<Result>() {
            @Override
            public void onResult(Result r) {
                out[0] = r;
            }
        });
        assertTrue(waitFor(() -> out[0] != null));
        return out[0];
    }

    @Test
    public void u11MyCollectsFollowTheCollectCompAndRefreshOnItsEvent() throws Exception {
        as("alice");
        UserCollectActivity list = start(UserCollectActivity.class, new Intent());
        assertTrue(waitFor(() -> shows(list, "今天的早餐 #早餐#")));
        Activity show = openRow(list, "今天的早餐 #早餐#");
        assertTrue(waitFor(() -> show instanceof ShowDetailActivity && shows(show, "今天的早餐 #早餐#")));
        // A collect built by hand; its key "show_9" identifies it to the server, and the link is
        // what its row opens.
        Collect c = new Collect();
        c.setKey("show_9");
        c.setTitle("新的晒图");
        c.setCatName("晒图");
        c.setLink("shanshui://showView?id=9");
        assertTrue(call(c::collect).success() && c.isCollected());
        // Collecting the same key again answers with the message "已收藏" instead of adding a second
        // row.
        assertEquals("已收藏", call(c::collect).msg());
        // The open list reloads only on the "collect" event, so the new row appears after firing
        // it.
        Ioc.get(EventBus.class).fireEvent("collect");
        assertTrue(waitFor(() -> shows(list, "新的晒图")));
        assertTrue(call(c::cancel).success());
        boolean[] checked = {false};
        // check() asks the server again and runs the callback when done; after cancel, isCollected
        // is false.
        c.check(() -> checked[0] = true);
        assertTrue(waitFor(() -> checked[0]));
        assertFalse(c.isCollected());
    }

    @Test
    public void u12CardsListLiveThenHistoryUnderTheSeparatorAndOpenTheirLink() {
        as("alice");
        CardlistActivity cards = start(CardlistActivity.class, new Intent());
        assertTrue(waitFor(() -> shows(cards, "银卡")));
        List<String> texts = visibleTexts(cards);
        // Live cards come first, then the "历史卡券" separator, then expired ones.
        assertTrue(texts.indexOf("金卡") < texts.indexOf("历史卡券") && texts.indexOf("历史卡券") < texts.indexOf("银卡"));
        assertTrue(tap(cards.findViewById(R.id.listview), "金卡"));
        assertEquals("http://forum-site.example/card/1.html", shadowOf(cards).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void u13CouponsPageWithTheHistoryOnlyOnce() {
        // i from 3 to 24 adds 22 copies of coupon 1, titled "券3" to "券24".
        for (int i = 3; i < 25; i++) {
            JSONObject t = (JSONObject) server.state().find("coupons", "id", 1).clone();
            t.put("id", i);
            t.put("title", "券" + i);
            server.state().list("coupons").add(t);
        }
        as("alice");
        TicketlistAcitivity tickets = start(TicketlistAcitivity.class, new Intent());
        // The first page holds 22 rows; next() loads the rest, bringing the count to 25.
        assertTrue(waitFor(() -> tickets.adapter.getCount() == 22));
        tickets.adapter.next();
        assertTrue(waitFor(() -> tickets.adapter.getCount() == 25));
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            rows.add(tickets.adapter.getTItem(i));
        }
        // Row 21 is "满50减5", so it is not one of the added "券" copies.
        assertEquals("满50减5", ((Ticket) rows.get(21)).getTitle());
        // Exactly one row is not a Ticket: the history separator appears once, even across two
        // pages.
        assertEquals(1, rows.stream().filter(o -> !(o instanceof Ticket)).count());
        assertTrue(shows(tickets, "优惠券"));
    }

    @Test
    public void c6PicturesAndAVideoGoToOssAndBecomeAttachments() throws Exception {
        as("alice");
        List<Object> done = new java.util.concurrent.CopyOnWriteArrayList<>();
        UploadCallBack cb = new UploadCallBack() {
            public void onUploaded() {
                done.add("ok");
            }

            public void onPicFail(List<RichContent.Pic> fails) {
                // Records the failure count as text, or "null" when no list is given.
                done.add(String.valueOf(fails == null ? null : fails.size()));
            }
        };
        RichContent.Pic pic = new RichContent.Pic();
        pic.url = jpeg(cacheFile("p.jpg"), 120, 80).getPath();
        OssUploader uploader = new OssUploader();
        uploader.upload(pic, cb);
        assertTrue(waitFor(() -> done.size() == 1));
        assertEquals("ok", done.get(0));
        // The upload fills in the picture's width from the file: 120 for the 120x80 JPEG.
        assertEquals(120, pic.width);
        JSONObject a = server.state().find("attachments", "aid", pic.aid);
        // The uploaded bytes are looked up by the lower-cased key, and their length must equal the
        // size recorded on the picture.
        assertEquals(pic.size, ((byte[]) server.state().db.getJSONObject("uploads").get(pic.key.toLowerCase())).length);
        assertTrue(a.getString("url").endsWith(pic.key));
        Video video = new Video();
        // A short byte file serves as the video; the thumbnail is a 64x48 JPEG.
        video.videoFile = Files.write(cacheFile("v.mp4").toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}).toFile();
        video.thumbFile = jpeg(cacheFile("t.jpg"), 64, 48);
        new OssUploader().uploadVideo(video, cb);
        assertTrue(waitFor(() -> done.size() == 2));
        assertEquals("64", server.state().find("attachments", "aid", video.thumbAid).getString("width"));
        assertNotNull(server.state().find("attachments", "aid", video.videoAid));
        RichContent.Pic refused = new RichContent.Pic();
        // This path is never written, so the upload fails: onPicFail gets one picture, recorded as
        // "1", and a toast reports it.
        refused.url = cacheFile("gone.jpg").getPath();
        uploader.upload(refused, cb);
        assertTrue(waitFor(() -> done.size() == 3));
        assertEquals("1", done.get(2));
        assertTrue(toasted("1张图片上传失败"));
    }
}
