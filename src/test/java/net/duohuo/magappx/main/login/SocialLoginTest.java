package net.duohuo.magappx.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.NetInterceptor;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.web.CommonWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** L6-L8, L12, L13, L16: QQ and WeChat identities (from the Umeng auth stand-in: qq-openid-1, weixin-openid-1). */
public class SocialLoginTest extends LoginAreaTest {

    static final String QQ = "qq-openid-1";

    /** No account holds the QQ identity; carol has no phone. */
    @Before
    public void freshIdentities() {
        for (Object o : server.state().list("users")) {
            if (QQ.equals(((JSONObject) o).getString("qq_openid"))) ((JSONObject) o).put("qq_openid", "");
        }
        server.state().user(3).put("phone", "");
    }

    @Test
    public void wechatLogsInTheAccountHoldingTheIdentity() throws Exception {
        AccountTest.Spy spy = new AccountTest.Spy();
        Ioc.bind(NetInterceptor.class, spy);
        config();
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.wx_login);
        assertTrue(waitFor(login::isFinishing));
        assertEquals(2, me().userId);
        assertTrue(spy.last("user/wxLogin").isHttps());
    }

    /** A new QQ identity (1006) registers a new account with it: phone and code, then name and sex. */
    @Test
    public void newQQIdentityRegisters() throws Exception {
        AccountTest.Spy spy = new AccountTest.Spy();
        Ioc.bind(NetInterceptor.class, spy);
        config();
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.qq_login);
        RegisterPhoneActivity reg = waitForActivity(RegisterPhoneActivity.class);
        assertEquals("qq_register", reg.type);
        assertEquals(View.VISIBLE, reg.findViewById(R.id.bind_text_line).getVisibility());
        smsCode(reg, "13900000020");
        click(reg, R.id.login);
        RegisterActivity info = waitForActivity(RegisterActivity.class);
        type(info, R.id.name, "qqfan");
        click(info, R.id.register);
        assertTrue(waitFor(UserApi::checkLogin));
        JSONObject u = server.state().find("users", "qq_openid", QQ);
        assertEquals("qqfan", u.getString("name"));
        assertEquals(u.getIntValue("user_id"), me().userId);
        assertTrue(spy.last("user/qqLogin").isHttps());
    }

    /** The QQ identity of an account without a phone (1004): a phone is bound, then the account signs in. */
    @Test
    public void qqIdentityOfAnAccountWithoutPhone() throws Exception {
        config();
        server.state().user(3).put("qq_openid", QQ);
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.qq_login);
        RegisterPhoneActivity bind = waitForActivity(RegisterPhoneActivity.class);
        assertEquals("type_bind_phone", bind.type);
        smsCode(bind, "13900000030");
        click(bind, R.id.login);
        assertTrue(waitFor(UserApi::checkLogin));
        assertEquals(3, me().userId);
        assertEquals("13900000030", server.state().user(3).getString("phone"));
    }

    /** From the QQ registration screen, the identity is bound to an existing account instead. */
    @Test
    public void qqIdentityBindsToAnExistingAccount() throws Exception {
        LoginAndBindActivity bind = toLoginAndBind();
        type(bind, R.id.name, "alice");
        type(bind, R.id.password, "alice123");
        click(bind, R.id.login);
        assertTrue(waitFor(() -> QQ.equals(server.state().user(1).getString("qq_openid"))));
        assertEquals(1, me().userId);
        assertEquals("", server.state().user(1).getString("weixin_openid"));
    }

    /** An existing account without a phone: the form asks for phone and code, then signs in and binds. */
    @Test
    public void bindingToAnAccountWithoutPhone() throws Exception {
        LoginAndBindActivity bind = toLoginAndBind();
        type(bind, R.id.name, "nobody");
        type(bind, R.id.password, "x");
        click(bind, R.id.login);
        assertTrue(toasted("用户不存在"));
        type(bind, R.id.name, "carol");
        type(bind, R.id.password, "carol123");
        click(bind, R.id.login);
        assertTrue(waitFor(() -> bind.findViewById(R.id.phone_code).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.login_bind).getVisibility());
        smsCode(bind, "13900000040");
        click(bind, R.id.login_bind);
        assertTrue(waitFor(() -> QQ.equals(server.state().user(3).getString("qq_openid"))));
        assertEquals("13900000040", server.state().user(3).getString("phone"));
        assertEquals(3, me().userId);
    }

    /** Route qqBind binds the QQ identity to the signed-in account. */
    @Test
    public void qqBindScreenBindsTheSignedInAccount() throws Exception {
        Activity host = start(LoginActivity.class, new Intent());
        signIn(host, "bob", "bob123");
        QQBindActivity a = start(QQBindActivity.class, new Intent());
        assertTrue(waitFor(a::isFinishing));
        assertEquals(QQ, server.state().user(2).getString("qq_openid"));
    }

    /** The QQ web login: the page opened from the login screen hands out a token that signs in. */
    @Test
    public void qqWebLogin() throws Exception {
        config();
        server.state().user(1).put("qq_openid", QQ);
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.qq_connect_login);
        ShadowActivity.IntentForResult web = shadowOf(login).getNextStartedActivityForResult();
        String url = web.intent.getStringExtra("url");
        assertTrue(url.endsWith("user/loginByQQConnectJump"));
        // the page's link carries the token for loginByQQConnectCheck; the web screen follows it
        File page = File.createTempFile("jump", ".html");
        assertTrue(download(url, page));
        Matcher m = Pattern.compile("href=\"([^\"]*loginByQQConnectCheck[^\"]*)\"").matcher(new String(Files.readAllBytes(page.toPath()), "UTF-8"));
        assertTrue(m.find());
        CommonWebActivity webScreen = start(CommonWebActivity.class, web.intent);
        ViewGroup root = (ViewGroup) ((ViewGroup) webScreen.findViewById(android.R.id.content)).getChildAt(0);
        WebView view = (WebView) root.getChildAt(root.getChildCount() - 1); // below the top bar
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, m.group(1).replace("&amp;", "&")));
        assertTrue(waitFor(webScreen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(webScreen).getResultCode());
        assertTrue(UserApi.checkLogin());
        shadowOf(login).receiveResult(web.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(1, me().userId);
    }

    /** QQ login of the new identity, then the registration screen's link to bind it to an account. */
    LoginAndBindActivity toLoginAndBind() throws Exception {
        config();
        click(start(LoginActivity.class, new Intent()), R.id.qq_login);
        click(waitForActivity(RegisterPhoneActivity.class), R.id.phone_login);
        return waitForActivity(LoginAndBindActivity.class);
    }
}
