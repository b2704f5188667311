/*
 * Covers changing the phone, finding and changing the password, UserApi's login calls and
 * RequestInterceptor's reactions to server answers, all against the test server's state. A Before
 * method puts back alice's password, which one test changes. Spy extends RequestInterceptor and
 * keeps every built request, so once bound as the NetInterceptor a test can look up the latest
 * request by the end of its path.
 */
package net.duohuo.magappx.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.umeng.message.PushAgent;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.NetInterceptor;
import net.duohuo.core.net.Result;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.net.RequestInterceptor;
import net.duohuo.magappx.main.user.ChangePhoneActivity;
import net.duohuo.magappx.main.user.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

/** U14, U15, L17, C1, C2: phone and password of an account, UserApi's calls, the request interceptor. */
public class AccountTest extends LoginAreaTest {

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.navi_title)).getText().toString();
    }

    /** Each test starts with alice's password of data.json. */
    @Before
    public void alicesPassword() {
        // findsAndChangesThePassword changes it on the server, so it is set back before every
        // test.
        server.state().user(1).put("password", "alice123");
    }

    /** Route phoneToBind: a wrong code is refused, the right one binds the phone. */
    @Test
    public void changesThePhone() throws Exception {
        Activity host = start(WxBindActivity.class, new Intent());
        signIn(host, "bob", "bob123");
        // bob is signed in, so this screen changes user 2's phone.
        ChangePhoneActivity a = start(ChangePhoneActivity.class, new Intent());
        assertEquals("更换手机号", title(a));
        smsCode(a, "13900000050");
        String code = sms("13900000050");
        type(a, R.id.code, wrong(code));
        click(a, R.id.change_phone);
        // Waits for the refusal, after which the screen must still be open.
        settle(500);
        assertFalse(a.isFinishing());
        type(a, R.id.code, code);
        click(a, R.id.change_phone);
        assertTrue(toasted("绑定手机号成功"));
        assertTrue(a.isFinishing());
        assertEquals("13900000050", me().getPhone());
        assertEquals("13900000050", server.state().user(2).getString("phone"));
    }

    /** Route change_pwd: from login (forget) the two passwords must match and the new one signs in; signed in, it signs out. */
    @Test
    public void findsAndChangesThePassword() throws Exception {
        ChangePasswordActivity a = start(ChangePasswordActivity.class, new Intent().putExtra("fromWhere", "forget"));
        assertEquals("找回密码", title(a));
        smsCode(a, "13800000001");
        type(a, R.id.password, "fresh1");
        type(a, R.id.new_password, "fresh2");
        click(a, R.id.change_password);
        // Mismatched passwords are refused with a toast before any request is checked.
        assertEquals("两次输入的密码不一致", toast());
        type(a, R.id.new_password, "fresh1");
        click(a, R.id.change_password);
        assertTrue(toasted("密码修改成功"));
        assertTrue(a.isFinishing());
        signIn(start(WxBindActivity.class, new Intent()), "alice", "fresh1");
        UserInfoActivity my = start(UserInfoActivity.class, new Intent());
        settle(300);
        // Signing in with a found password leaves My page open.
        assertFalse("My page stays open after a found password", my.isFinishing());
        ChangePasswordActivity b = start(ChangePasswordActivity.class, new Intent());
        assertEquals("修改密码", title(b));
        smsCode(b, "13800000001");
        type(b, R.id.password, "fresh3");
        type(b, R.id.new_password, "fresh3");
        click(b, R.id.change_password);
        assertTrue(toasted("密码修改成功,请重新登录"));
        // A change while signed in signs out and closes the open My page.
        assertTrue(waitFor(() -> !UserApi.checkLogin() && my.isFinishing()));
        assertEquals("fresh3", server.state().user(1).getString("password"));
    }

    /** afterLogin, loginChat, setPushAlias, getUserInfor, logout; a caller's callback runs for its own login only. */
    @Test
    public void userApiCalls() throws Exception {
        config();
        Activity host = start(WxBindActivity.class, new Intent());
        List<String> calls = new ArrayList<>();
        // Not signed in, afterLogin returns false and opens the login screen; the callback runs
        // after that login.
        assertFalse(UserApi.afterLogin(host, callBack(calls, "wanted")));
        LoginActivity login = (LoginActivity) follow();
        type(login, R.id.name, "alice");
        type(login, R.id.password, "alice123");
        click(login, R.id.login);
        assertTrue(waitFor(() -> calls.contains("wanted")));
        // Signed in, it returns true and runs the callback right away.
        assertTrue(UserApi.afterLogin(host, callBack(calls, "now")));
        assertEquals(List.of("wanted", "now"), calls);
        assertTrue(waitFor(() -> me().isChat() && "13800000001".equals(me().getPhone())));
        assertEquals("shanshui1", EMClient.getInstance().getCurrentUser());
        // The push alias is the user's id prefixed with user:.
        assertTrue(waitFor(() -> PushAgent.getInstance(host).getAliases().contains("user:user1")));
        new UserApi(host).logout();
        assertTrue(waitFor(() -> !UserApi.checkLogin()));
        assertNull(EMClient.getInstance().getCurrentUser());
        assertFalse(PushAgent.getInstance(host).getAliases().contains("user:user1"));
        LoginActivity again = start(LoginActivity.class, new Intent());
        type(again, R.id.name, "alice");
        type(again, R.id.password, "alice123");
        click(again, R.id.login);
        assertTrue(waitFor(again::isFinishing));
        // A later login elsewhere runs neither callback again.
        assertEquals(List.of("wanted", "now"), calls);
    }

    /** The token travels in the User-Agent; 1001 signs out to the login screen, 1004 opens ChangePhoneActivity. */
    @Test
    public void interceptorReactsToCodes() throws Exception {
        Spy spy = new Spy();
        Ioc.bind(NetInterceptor.class, spy);
        Activity host = start(WxBindActivity.class, new Intent());
        signIn(host, "bob", "bob123");
        String token = me().token;
        // With the server's tokens cleared, bob's next request is answered with the sign-out code.
        server.state().tokens.clear();
        start(QQBindActivity.class, new Intent());
        assertTrue(waitFor(() -> !UserApi.checkLogin()));
        assertTrue(follow() instanceof LoginActivity);
        // The token is the eighth |-separated field of the User-Agent.
        assertEquals(token, spy.last("bindQQ").header("User-Agent").split("\\|")[7]);
        server.state().user(3).put("qq_openid", "qq-openid-9");
        server.state().connectTokens.put("tok", "qq-openid-9");
        // User 3 is bound to that QQ open id, and signing in with it answers with the code that
        // opens ChangePhoneActivity.
        new UserApi(host).qqConnectLogin("tok", null);
        ChangePhoneActivity phone = waitForActivity(ChangePhoneActivity.class);
        assertTrue(spy.last("loginByQQConnectCheck").isHttps());
        assertEquals("绑定手机", title(phone));
        assertEquals("绑定", ((TextView) phone.findViewById(R.id.change_phone_text)).getText().toString());
    }

    /** asyn_ask is fetched, asyn_reply's page is posted to its reply address, reward_toast is shown. */
    @Test
    public void interceptorSideChannels() throws Exception {
        Spy spy = new Spy();
        Ioc.bind(NetInterceptor.class, spy);
        start(WxBindActivity.class, new Intent());
        // A hand-built result goes straight to onResult to trigger the side channels without a
        // real request.
        assertTrue(spy.onResult(new Result("{\"success\":true,\"code\":\"0\","
                + "\"asyn_ask\":[\"/mag/user/v1/user/about\"],"
                + "\"asyn_reply\":[{\"url\":\"/mag/user/v1/User/getUserInfo?id=1\",\"reply\":\"/mag/user/v1/user/level\"}],"
                + "\"reward_toast\":{\"title\":\"+5金币\",\"des\":\"每日登录\"}}")));
        // The reply post is the last step, so its arrival means the fetches ran.
        assertTrue(waitFor(() -> spy.last("user/level") != null));
        assertTrue(spy.last("user/about").method().equals("GET"));
        // The posted body's first field carries the page fetched from the reply's url, which
        // includes alice's phone.
        assertTrue(((FormBody) spy.last("user/level").body()).value(0).contains("13800000001"));
        // The reward toast uses a custom view whose title shows the reward.
        TextView title = ShadowToast.getLatestToast().getView().findViewById(net.duohuo.core.R.id.title);
        assertEquals("+5金币", title.getText().toString());
    }

    static UserApi.LoginCallBack callBack(List<String> calls, String name) {
        return new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                calls.add(name);
            }
        };
    }

    /** The app's interceptor, keeping the requests it sees. */
    static class Spy extends RequestInterceptor {
        /**
         * Synchronized because requests arrive from other threads; last() holds its lock while
         * scanning.
         */
        final List<Request> seen = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onRequest(Request.Builder request) {
            super.onRequest(request);
            seen.add(request.build());
        }

        /**
         * Scans from the newest request backward and matches the end of the encoded path, so query
         * strings are ignored; null when none matches.
         */
        Request last(String pathEnd) {
            synchronized (seen) {
                for (int i = seen.size() - 1; i >= 0; i--) {
                    if (seen.get(i).url().encodedPath().endsWith(pathEnd)) return seen.get(i);
                }
            }
            return null;
        }
    }
}
