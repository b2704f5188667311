/*
 * Drives LoginActivity as a user would, through the LoginAreaTest helpers: each test types into
 * fields by view id, clicks, and then waits on toasts, dialogs, the next started activity, the
 * server's state or the signed-in UserPreference. Every test calls config() before starting the
 * screen, so the site config has loaded before the activity reads it. Tests that check transport
 * bind a spy NetInterceptor first and afterwards ask it whether a given path went over HTTPS.
 */
package net.duohuo.magappx.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.NetInterceptor;
import net.duohuo.magapp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** L1-L4: name and password, the picture code, the password field, registration. */
public class PasswordLoginTest extends LoginAreaTest {

    @Test
    public void logsInWithNameAndPassword() throws Exception {
        AccountTest.Spy spy = new AccountTest.Spy();
        // Bound before the screen starts, so the login request passes through the spy and
        // spy.last("user/login") can find it.
        Ioc.bind(NetInterceptor.class, spy);
        config();
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.name, "alice");
        type(login, R.id.password, "alice123");
        click(login, R.id.login);
        // The server answers asynchronously; a successful login finishes the screen, so the test
        // polls for that before checking the user.
        assertTrue(waitFor(login::isFinishing));
        assertTrue(UserApi.checkLogin());
        assertEquals(1, me().userId);
        // The phone is polled rather than asserted at once, unlike the user id above.
        assertTrue(waitFor(() -> "13800000001".equals(me().getPhone())));
        assertEquals("alice", me().name);
        assertTrue(spy.last("user/login").isHttps());
        // the password is not kept on the device
        Context app = RuntimeEnvironment.getApplication();
        // Reads the stored user JSON directly; the default "" means missing preferences also pass,
        // so this only proves the password text is absent.
        assertFalse(app.getSharedPreferences("user_preference", Context.MODE_PRIVATE).getString("json", "").contains("alice123"));
    }

    /** Empty fields stop at a toast; the third wrong password offers the find-password screen. */
    @Test
    public void wrongPasswordThreeTimesOffersToFindIt() throws Exception {
        config();
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Both fields are empty here, and the name toast comes first: the name is checked before
        // the password.
        click(login, R.id.login);
        assertEquals("请输入用户名", toast());
        type(login, R.id.name, "bob");
        click(login, R.id.login);
        assertEquals("请输入密码", toast());
        type(login, R.id.password, "nope");
        for (int i = 0; i < 3; i++) {
            // The latest dialog is captured before each attempt; on attempts 1 and 2 (i = 0, 1) it
            // must be unchanged, and only on the third (i = 2) must a new dialog have appeared.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            // Each wrong attempt shows the same toast text, so it is cleared first; otherwise
            // toasted() would match the previous attempt's toast.
            ShadowToast.reset();
            click(login, R.id.login);
            assertTrue(toasted("密码错误"));
            assertEquals(i < 2, before == ShadowAlertDialog.getLatestAlertDialog());
        }
        // The positive answer asks for the find-password screen, and follow() starts it.
        positive();
        assertTrue(follow() instanceof ChangePasswordActivity);
        assertEquals("找回密码", ((TextView) top().findViewById(R.id.navi_title)).getText().toString());
        assertFalse(UserApi.checkLogin());
    }

    /** The site asks for the picture code: it is shown, required, and checked by the server. */
    @Test
    public void pictureCodeWhenTheSiteAsksForIt() throws Exception {
        // Set on the loaded config before the screen starts, so the screen sees it when created
        // and shows the code row.
        config().isShowLoginCode = "1";
        LoginActivity login = start(LoginActivity.class, new Intent());
        assertEquals(View.VISIBLE, login.findViewById(R.id.codelayout).getVisibility());
        // Fetched through Net so that the captcha cookie matches the one the login request
        // carries.
        String code = pictureCode("http://app.forum.example/captcha.html");
        type(login, R.id.name, "alice");
        type(login, R.id.password, "alice123");
        click(login, R.id.login);
        // A missing code is stopped locally; "x" is then sent and rejected by the server.
        assertEquals("请输入验证码", toast());
        type(login, R.id.code, "x");
        click(login, R.id.login);
        assertTrue(toasted("图片验证码错误"));
        type(login, R.id.code, code);
        click(login, R.id.login);
        assertTrue(waitFor(UserApi::checkLogin));
    }

    /** The password shows and hides; a clear icon empties its field. */
    @Test
    public void showsHidesAndClears() throws Exception {
        config();
        LoginActivity login = start(LoginActivity.class, new Intent());
        EditText password = login.findViewById(R.id.password);
        type(login, R.id.password, "secret");
        click(login, R.id.password_show_or_hide);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals("隐藏", ((TextView) login.findViewById(R.id.password_show_or_hide)).getText().toString());
        click(login, R.id.password_show_or_hide);
        assertFalse(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // The clear icon is visible while the field holds text and goes GONE once it is emptied.
        assertEquals(View.VISIBLE, login.findViewById(R.id.password_clear).getVisibility());
        click(login, R.id.password_clear);
        assertEquals("", password.getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.password_clear).getVisibility());
    }

    /** 注册 opens phone registration, or shows the site's tip when registration is closed. */
    @Test
    public void registrationOpenOrClosed() throws Exception {
        config();
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Clicked without idle(); follow() starts the requested activity.
        login.findViewById(R.id.navi_action_text).performClick();
        RegisterPhoneActivity reg = (RegisterPhoneActivity) follow();
        assertEquals("register", reg.type);
        // With registration closed, the same button only toasts the config's tip instead of
        // opening a screen.
        config().registAble = "0";
        login.findViewById(R.id.navi_action_text).performClick();
        assertEquals(config().unregistAbleTips, toast());
    }
}
