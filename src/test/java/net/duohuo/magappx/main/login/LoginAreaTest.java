package net.duohuo.magappx.main.login;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/** Helpers of the sign-in tests: the site config, typing, clicking, toasts and SMS codes. */
abstract class LoginAreaTest extends AppTest {

    /** The site config the app loads at its start. */
    static SiteConfig config() {
        SiteConfig c = Ioc.get(SiteConfig.class);
        if (!waitFor(() -> c.registAble != null)) throw new AssertionError("no site config");
        return c;
    }

    static UserPreference me() {
        return Ioc.get(UserPreference.class);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    static boolean toasted(String text) {
        return waitFor(() -> text.equals(toast()));
    }

    /** Saves url to f through Net (with the app's cookies and User-Agent). */
    static boolean download(String url, File f) {
        AtomicReference<File> done = new AtomicReference<>();
        Net.url(url).showProgress(false).download(f.getPath(), new Task<File>() {
            @Override
            public void onResult(File file) {
                done.set(f);
            }
        });
        return waitFor(() -> done.get() != null) && f.length() > 0;
    }

    /** Reads the picture code as a user would: the picture from url (through Net, whose cookie the check uses). */
    static String pictureCode(String url) throws Exception {
        assertTrue(download(url, File.createTempFile("captcha", ".png")));
        return server.state().captchas.get("last");
    }

    /** The SMS code the server sent to phone last. */
    static String sms(String phone) {
        waitFor(() -> server.state().sms.containsKey(phone));
        return server.state().sms.get(phone);
    }

    /** A code other than code. */
    static String wrong(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }

    /** Gets a code (the button counts down) and types it in. */
    static void smsCode(Activity a, String phone) {
        type(a, R.id.phone, phone);
        server.state().sms.remove(phone);
        click(a, R.id.code_get);
        TextView get = a.findViewById(R.id.code_get);
        assertTrue(waitFor(() -> get.getText().toString().endsWith("s后重新获取")));
        type(a, R.id.code, sms(phone));
    }

    /** Waits for a question dialog (not a progress one) and answers it with its positive button. */
    static void positive() {
        assertTrue(waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog);
        }));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Starts the activities asked for until one of cls is on top. */
    <T extends Activity> T waitForActivity(Class<T> cls) {
        assertTrue(waitFor(() -> {
            try {
                return cls.isInstance(follow());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        return cls.cast(top());
    }
}
