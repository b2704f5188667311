/*
 * Checks the full-screen picture pager and the video player with files served by the test server.
 * The picture test pages through three addresses, saves a still picture, then a GIF copied to
 * external storage, then makes that copy fail and inspects the descriptors this process holds
 * open. The video test checks the downloaded file's bytes and the toast shown for a missing file.
 */
package net.duohuo.magappx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;
import net.duohuo.magappx.video.videoplay.view.VideoPicView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/** J50: pictures full screen, paged and saved; J51: a video fetched and played, an unreadable one told. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // MediaStore decodes the saved picture
public class MediaTest extends AppTest {

    static final String PIC = "http://forum-site.example/upload/pic/1.png";
    static final String GIF = "http://forum-site.example/upload/pic/anim.gif";

    @Test
    public void picturesPageAndSaveAsPictureOrGif() throws Exception {
        PhotoPagerActivity pager = start(PhotoPagerActivity.class, new Intent()
                .putExtra("pics", new String[]{PIC, "/upload/pic/2.png", GIF}).putExtra("index", 1));
        TextView count = pager.findViewById(R.id.count);
        assertEquals("2/3", count.getText().toString());
        ViewPager pages = pager.findViewById(R.id.pager_view);
        pages.setCurrentItem(0);
        assertEquals("1/3", count.getText().toString());
        pager.findViewById(R.id.save).performClick();
        assertTrue(waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        // With storage reported mounted, the GIF copy can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a GIF is copied to the card
        pages.setCurrentItem(2);
        assertEquals("3/3", count.getText().toString());
        pager.findViewById(R.id.save).performClick();
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("保存到")));
        // The toast text after its three leading characters is the saved file's path.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring(3));
        assertTrue(saved.getName().endsWith(".gif") && saved.length() > 0);
        // no room for the copy (the picture folder is a file): told, and nothing is left open
        File images = saved.getParentFile();
        for (File f : images.listFiles()) {
            f.delete();
        }
        // The picture folder becomes a plain file, so the next GIF copy has no folder to write
        // into.
        assertTrue(images.delete() && images.createNewFile());
        pager.findViewById(R.id.save).performClick();
        assertTrue(waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast())));
        // Each entry of /proc/self/fd is a link to the file it holds open; none may name the
        // downloaded GIF, whose cached name ends in anim.gif?imageslim.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            assertTrue("the downloaded GIF is closed", fds.map(MediaTest::link).noneMatch(f -> f.endsWith("anim.gif?imageslim")));
        }
        // Removes the blocking file so later saves are not affected.
        images.delete();
        PhotoPagerActivity head = start(PhotoPagerActivity.class, new Intent()
                .putExtra("pics", new String[]{PIC}).putExtra("isHead", true));
        // Opened with isHead, the pager hides its bottom bar.
        assertEquals(View.GONE, head.findViewById(R.id.bottom_layout).getVisibility());
    }

    /** The file an open descriptor of this process names ("" once it is closed). */
    static String link(Path fd) {
        try {
            return Files.readSymbolicLink(fd).toString();
        } catch (IOException e) {
            return "";
        }
    }

    @Test
    public void videoIsFetchedAndPlayedAndAnUnreadableOneIsTold() throws Exception {
        VideoPicActivity player = start(VideoPicActivity.class, new Intent()
                .putExtra("url", "http://forum-site.example/upload/video/1.mp4"));
        VideoView video = (VideoView) ((VideoPicView) player.findViewById(R.id.videoPicView)).getChildAt(0);
        assertTrue(waitFor(() -> shadowOf(video).getVideoPath() != null));
        byte[] got = Files.readAllBytes(new File(shadowOf(video).getVideoPath()).toPath());
        // The file holds the MP4 type marker; Latin-1 maps each byte to one char, so binary
        // content cannot break the search.
        assertTrue(new String(got, StandardCharsets.ISO_8859_1).contains("ftypmp42"));
        // A playable video shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        // An address the server lacks ends in the unplayable toast.
        start(VideoPicActivity.class, new Intent().putExtra("url", "http://forum-site.example/upload/video/none.mp4"));
        assertTrue(waitFor(() -> "该视频文件暂时无法播放".equals(ShadowToast.getTextOfLatestToast())));
    }
}
