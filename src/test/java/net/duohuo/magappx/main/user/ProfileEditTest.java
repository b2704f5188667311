/*
 * Drives the user detail screen and the single-field edit form, then checks both what the screens
 * show and what the server state's record for user 2 holds afterwards. profile() first resets user
 * 2's sex, birth and sign fields, so each test starts from a known record. It then signs in,
 * starts the detail screen and waits for the name to load. Avatar changes run a chain of screens:
 * an action sheet row, the album or camera, then a crop screen. deliver() passes each finished
 * screen's result back to the detail screen in that order.
 */
package net.duohuo.magappx.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

/** bob's profile: view, sex, birthday, avatar (album, camera), signature; the one-field edit form. */
public class ProfileEditTest extends UserAreaTest {

    /**
     * Reads the current text of the view with this id. That view must be a TextView, or the cast
     * throws.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    UserDetailActivity profile() {
        // Sex "1" is shown as "男", which the first test asserts before switching to "女" and
        // expecting the stored code "2".
        user(2).put("sex", "1");
        // Empty birth and sign make the signature row show its placeholder and leave the birth
        // date blank; the future-date test relies on that blank.
        user(2).put("birth", "");
        user(2).put("sign", "");
        as("bob");
        UserDetailActivity p = start(UserDetailActivity.class, new Intent());
        // The name view showing "bob" marks the loaded detail, so later clicks act on real data
        // rather than an empty screen.
        assertTrue(waitFor(() -> "bob".equals(text(p, R.id.name))));
        return p;
    }

    static void birthday(Activity p, int y, int m, int d) {
        p.findViewById(R.id.birth_layout).performClick();
        // The birthday row opens a DatePickerDialog, which is the latest dialog once the click has
        // run.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: birthday(p, 1991, 2, 3) sets month index 1, and the
        // screen later shows "1991-2-3".
        dialog.updateDate(y, m - 1, d);
        // Only the positive button fires the date-set handler; updating the picker alone changes
        // nothing on the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void u2u3u4TheProfileShowsAndTakesSexAndAPastBirthday() {
        UserDetailActivity p = profile();
        // The list of visible texts is the failure message, so a failed check shows what the
        // screen held.
        assertTrue(visibleTexts(p).toString(), shows(p, "个人资料") && shows(p, "暂无签名") && shows(p, "男"));
        p.findViewById(R.id.sex_line).performClick();
        pick("女");
        assertTrue(toasted("修改成功!"));
        assertEquals("女", text(p, R.id.sex));
        assertEquals("2", user(2).getString("sex"));
        birthday(p, 1991, 2, 3);
        // The date text changes only after the update's answer arrives, hence the wait instead of
        // a direct read.
        assertTrue(waitFor(() -> "1991-2-3".equals(text(p, R.id.birth_date))));
        assertEquals("1991-2-3", user(2).getString("birth"));
    }

    @Test
    public void u4AFutureBirthdayIsRefusedAndNotShownLater() {
        UserDetailActivity p = profile();
        birthday(p, 2999, 1, 1);
        assertTrue(toasted("选择时间不能大于当前时间"));
        // A later successful sex change saves the profile again, so the blank birth date below
        // shows the refused date was neither kept on screen nor sent with that save.
        p.findViewById(R.id.sex_line).performClick();
        pick("男");
        assertTrue(toasted("修改成功!"));
        assertEquals("", text(p, R.id.birth_date));
        assertEquals("", user(2).getString("birth"));
    }

    @Test
    public void u5ANewAvatarFromTheAlbumOrTheCameraIsCroppedAndUploaded() throws Exception {
        // The media store gets one 300x200 picture, so the album grid has a single item at
        // position 0.
        album(jpeg(cacheFile("a.jpg"), 300, 200).getPath());
        UserDetailActivity p = profile();
        p.findViewById(R.id.avatar_layout).performClick();
        pick("手机相册中选择");
        Activity album = follow();
        ((GridView) find(album.getWindow().getDecorView(), v -> v instanceof GridView)).performItemClick(null, 0, 0);
        // Handing the album's pick back makes the detail screen open the crop screen that follow()
        // returns next.
        deliver(p, album);
        Activity zoom = follow();
        zoom.findViewById(R.id.navi_action_text).performClick();
        deliver(p, zoom);
        assertTrue(toasted("图片上传成功!"));
        String head = user(2).getString("head");
        assertEquals(head, Ioc.get(UserPreference.class).head);
        // The stored head URL is fetched and decoded: the 300x200 source comes back as a 200x200
        // square.
        BufferedImage img = ImageIO.read(new URL(head));
        assertEquals(200, img.getWidth());
        assertEquals(200, img.getHeight());
        p.findViewById(R.id.avatar_layout).performClick();
        pick("拍照");
        // The camera intent's "output" extra names the file the screen reads. The test writes a
        // 100x160 JPEG there before answering RESULT_OK with no data.
        Intent camera = shadowOf(p).getNextStartedActivity();
        jpeg(new File(((Uri) camera.getParcelableExtra("output")).getPath()), 100, 160);
        shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
        Activity shot = follow();
        shot.findViewById(R.id.navi_action_text).performClick();
        deliver(p, shot);
        // the new head is stored on the server and taken by the app (the upload's answer has run)
        assertTrue(waitFor(() -> !head.equals(user(2).getString("head"))
                && user(2).getString("head").equals(Ioc.get(UserPreference.class).head)));
    }

    @Test
    public void u6TheSignatureIsEditedThroughTheEditForm() throws Exception {
        UserDetailActivity p = profile();
        p.findViewById(R.id.signature_layout).performClick();
        Activity edit = follow();
        assertTrue(shows(edit, "修改签名"));
        ((EditText) edit.findViewById(R.id.content)).setText("山高水长");
        edit.findViewById(R.id.navi_action_text).performClick();
        // The form finishes only after the save succeeds, so the stored sign is checked after the
        // wait.
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("山高水长", user(2).getString("sign"));
        deliver(p, edit);
        assertTrue(waitFor(() -> "山高水长".equals(text(p, R.id.signature))));
        // After an edit, the detail screen sets RESULT_OK as its own result for whoever started
        // it.
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
    }

    @Test
    public void u7TheEditFormPostsItsFieldAndStaysOnARefusal() {
        as("bob");
        // The form is started directly; "url" is where it posts, "title" its heading, and
        // "content" the prefilled text.
        Activity edit = start(SimpleEditActivity.class, new Intent()
                .putExtra("url", "http://app.sample.example/mag/user/v1/user/updateUser")
                .putExtra("title", "修改昵称").putExtra("content", "bob"));
        // The counter starts at the prefilled text's length: 3 for "bob".
        assertTrue(shows(edit, "修改昵称") && shows(edit, "3/214"));
        ((EditText) edit.findViewById(R.id.content)).setText("alice");
        edit.findViewById(R.id.navi_action_text).performClick();
        // The server refuses "alice" as a name; the form shows the toast and must stay open for
        // another try.
        assertTrue(toasted("该昵称不可用"));
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.content)).setText("bobby");
        edit.findViewById(R.id.navi_action_text).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("bobby", shadowOf(edit).getResultIntent().getStringExtra("content"));
        assertEquals("bobby", user(2).getString("name"));
        // Puts the original name back in the server record, which the successful save changed.
        user(2).put("name", "bob");
    }
}
