package net.duohuo.magappx.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.NetInterceptor;
import net.duohuo.magapp.R;

import org.junit.Test;

/** L10, L11, L14, L15 and L5: codes by SMS, registration by phone, an account given a phone at login. */
public class PhoneLoginTest extends LoginAreaTest {

    @Test
    public void logsInByPhoneAndSmsCode() throws Exception {
        AccountTest.Spy spy = new AccountTest.Spy();
        Ioc.bind(NetInterceptor.class, spy);
        config();
        PhoneLoginActivity a = start(PhoneLoginActivity.class, new Intent());
        smsCode(a, "13800000002");
        click(a, R.id.login);
        assertTrue(waitFor(a::isFinishing));
        assertEquals(2, me().userId);
        assertTrue(spy.last("user/phoneLogin").isHttps());
    }

    /** A wrong code signs no one in; a phone with no account is offered registration with that code. */
    @Test
    public void wrongCodeAndUnknownPhone() throws Exception {
        config();
        PhoneLoginActivity a = start(PhoneLoginActivity.class, new Intent());
        smsCode(a, "13900000010");
        String code = sms("13900000010");
        type(a, R.id.code, wrong(code));
        click(a, R.id.login);
        settle(500);
        assertFalse(UserApi.checkLogin());
        type(a, R.id.code, code);
        click(a, R.id.login);
        positive();
        RegisterActivity reg = (RegisterActivity) follow();
        assertEquals("13900000010", reg.phone);
        assertEquals(code, reg.code);
    }

    /** Phone, code and picture code, then name, password and sex; the agreement page opens from there. */
    @Test
    public void registersByPhone() throws Exception {
        AccountTest.Spy spy = new AccountTest.Spy();
        Ioc.bind(NetInterceptor.class, spy);
        config();
        RegisterPhoneActivity a = start(RegisterPhoneActivity.class, new Intent().putExtra("type", "register"));
        click(a, R.id.to_apply);
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").endsWith("user/userAgreement"));
        smsCode(a, "13900000011");
        type(a, R.id.pcode, pictureCode("http://app.portal.example/captcha.html"));
        click(a, R.id.login);
        RegisterActivity reg = waitForActivity(RegisterActivity.class);
        type(reg, R.id.name, "dave");
        type(reg, R.id.password, "dave123");
        click(reg, R.id.sex_woman);
        click(reg, R.id.register);
        assertTrue(waitFor(UserApi::checkLogin));
        JSONObject dave = server.state().find("users", "name", "dave");
        assertEquals("13900000011", dave.getString("phone"));
        assertEquals("2", dave.getString("sex"));
        assertEquals("dave123", dave.getString("password"));
        assertEquals(dave.getIntValue("user_id"), me().userId);
        for (String path : new String[]{"user/registerPhoneCode", "user/registerPhoneCodeValidate", "user/register"}) {
            assertTrue(path, spy.last(path).isHttps());
        }
    }

    /** Opened with no extras (the default type, register): a checked code still leads on to the name and password. */
    @Test
    public void registersFromAScreenOpenedWithoutExtras() throws Exception {
        config();
        RegisterPhoneActivity a = start(RegisterPhoneActivity.class, new Intent());
        smsCode(a, "13900000012");
        type(a, R.id.pcode, pictureCode("http://app.portal.example/captcha.html"));
        click(a, R.id.login);
        assertEquals("13900000012", waitForActivity(RegisterActivity.class).phone);
    }

    /** A phone that has an account already: the code signs in to that account instead. */
    @Test
    public void registeringATakenPhoneSignsInToIt() throws Exception {
        config();
        RegisterPhoneActivity a = start(RegisterPhoneActivity.class, new Intent().putExtra("type", "register"));
        smsCode(a, "13800000001");
        type(a, R.id.pcode, pictureCode("http://app.portal.example/captcha.html"));
        click(a, R.id.login);
        positive();
        assertTrue(waitFor(UserApi::checkLogin));
        assertEquals(1, me().userId);
    }

    /** An account without a phone (code 1004) is sent to give one, then signed in. */
    @Test
    public void accountWithoutPhoneBindsOneAtLogin() throws Exception {
        AccountTest.Spy spy = new AccountTest.Spy();
        Ioc.bind(NetInterceptor.class, spy);
        config();
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.name, "carol");
        type(login, R.id.password, "carol123");
        click(login, R.id.login);
        assertTrue(toasted("账号未绑定手机号,请先绑定手机号"));
        assertTrue(login.isFinishing());
        RegisterPhoneActivity bind = (RegisterPhoneActivity) follow();
        assertEquals("type_bind_phone", bind.type);
        smsCode(bind, "13900000003");
        click(bind, R.id.login);
        assertTrue(waitFor(UserApi::checkLogin));
        assertEquals(3, me().userId);
        assertEquals("13900000003", server.state().user(3).getString("phone"));
        assertTrue(spy.last("user/login").isHttps());
    }

    /** Route phoneBind: a code from phoneLoginCode signs in with the phone. */
    @Test
    public void phoneBindScreenLogsIn() throws Exception {
        config();
        PhoneBindActivity a = start(PhoneBindActivity.class, new Intent());
        assertEquals(View.GONE, a.findViewById(R.id.phone_clear).getVisibility());
        smsCode(a, "13800000002");
        assertEquals(View.VISIBLE, a.findViewById(R.id.phone_clear).getVisibility());
        click(a, R.id.login);
        assertTrue(waitFor(a::isFinishing));
        assertEquals(2, me().userId);
    }
}
