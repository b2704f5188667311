/*
 * Exercises the My page, the settings screen and the privacy screen against the test server, after
 * as(name) signs a user in. open() taps a view and reduces the next started intent to
 * "SimpleClassName extras", so link tests can match it with a regex. Tests both set up and check
 * results by reading and writing server.state() directly, and they answer dialogs through
 * confirm() and press().
 */
package net.duohuo.magappx.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.SimpleCookieJar;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.login.LoginActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** The My page and its links; settings (cache, pages, sign-out), privacy, the route-only screens. */
public class MyPageTest extends UserAreaTest {

    /** Taps view id of a and tells the screen it opened and its extras. */
    static String open(Activity a, int id) {
        a.findViewById(id).performClick();
        // Lets the click's handlers run before the started intent is read.
        idle();
        // Pops the next queued start, so each call consumes exactly one. If the tap started
        // nothing, the next line fails on null.
        Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The greedy ".*\." strips the package: "net.duohuo.magappx.common.web.CommonWebActivity"
        // becomes "CommonWebActivity". It is followed by a space and the Bundle's text, which is
        // where the extras patterns match.
        return it.getComponent().getClassName().replaceAll(".*\\.", "") + " " + it.getExtras();
    }

    static long guides() {
        // Guide dialogs are told apart from other dialogs by their text slot holding an ImageView.
        // Every dialog shown so far is counted, so a second guide would raise the total.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(net.duohuo.core.R.id.text) instanceof ImageView).count();
    }

    @Test
    public void u1TheMyPageShowsTheSummaryAndTheGuideOnce() throws Exception {
        as("alice");
        Activity my = start(UserInfoActivity.class, new Intent());
        // The profile loads asynchronously; the summary checks only make sense once the name has
        // appeared.
        assertTrue(waitFor(() -> shows(my, "alice")));
        assertTrue(shows(my, "我的") && shows(my, "Lv3 会员") && shows(my, "金币") && shows(my, "120") && shows(my, "山水之间"));
        assertTrue(waitFor(() -> guides() == 1));
        start(UserInfoActivity.class, new Intent());
        // Waits 800 ms on a second visit, then checks that no second guide was shown.
        settle(800);
        assertEquals(1, guides());
        Ioc.get(UserPreference.class).reset();
        start(UserInfoActivity.class, new Intent());
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertTrue(follow() instanceof LoginActivity);
    }

    @Test
    public void u1aTheLinksOpenTheirScreensAndPages() {
        as("alice");
        Activity my = start(UserInfoActivity.class, new Intent());
        // Each row pairs a view id with a regex that open() must match as a prefix. For example,
        // "UserHomeActivity .*userId=1" needs extras containing userId=1.
        Object[][] links = {{R.id.userlayout, "UserDetailActivity"}, {R.id.settinglayout, "SettingActivity"},
                {R.id.topic_layout, "ShowAllTopicActivity .*isMyTopic=true"}, {R.id.mag_wallet, "CommonWebActivity .*/user/wallet"},
                {R.id.coin_layout, "CommonWebActivity .*scoreview\\?user_id=1"}, {R.id.sign_layout, "CommonWebActivity .*signin.html"},
                {R.id.dynamic, "UserHomeActivity .*userId=1"}, {R.id.collect, "UserCollectActivity"}, {R.id.cardpackage, "CardPackageActivity"}};
        for (Object[] link : links) {
            assertTrue(link[1].toString(), open(my, (Integer) link[0]).matches(link[1] + ".*"));
        }
    }

    @Test
    public void u8aClearingTheCacheShowsTheSizeBeforeAndAfter() throws Exception {
        as("alice");
        Activity my = start(UserInfoActivity.class, new Intent());
        assertTrue(waitFor(() -> shows(my, "alice")));
        // Puts the user's avatar in the disk cache, so the size shown before clearing is above
        // zero and the drop to 0.0M is visible.
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(user(1).getString("head")), null);
        assertTrue(waitFor(() -> Fresco.getImagePipelineFactory().getMainFileCache().getSize() > 0));
        my.findViewById(R.id.settinglayout).performClick();
        Activity setting = follow();
        TextView size = setting.findViewById(R.id.cache_size);
        // The pattern means digits, a point, one digit, then M, e.g. "1.3M".
        assertTrue(size.getText().toString().matches("\\d+\\.\\dM"));
        setting.findViewById(R.id.clear_cache).performClick();
        confirm();
        assertTrue(toasted("清除成功!"));
        assertEquals("0.0M", size.getText().toString());
    }

    @Test
    public void u8bu17ThePagesAndTheRouteOnlyScreensOpen() throws Exception {
        Activity setting = start(SettingActivity.class, new Intent());
        assertTrue(open(setting, R.id.about_layout).matches("CommonWebActivity .*/mag/user/v1/user/about.*"));
        assertTrue(open(setting, R.id.cooperation_layout).matches("CommonWebActivity .*/mag/user/v1/user/business.*"));
        // Each row holds a route name and text that the screen it opens must show.
        String[][] routes = {{"accountSecurity", "账号与安全"}, {"cardwallet", "卡包"}, {"infoNotification", "消息通知"}, {"wxBind", "微信绑定"}};
        for (String[] r : routes) {
            UrlScheme.toUrl(setting, "shanshui://" + r[0]);
            assertTrue(r[0], shows(follow(), r[1]));
        }
    }

    @Test
    public void u8cSignOutAsksFirstThenClearsTheUserAndReturnsToTheTabs() throws Exception {
        as("alice");
        // Kept so the test can later check that the server dropped this token.
        String token = Ioc.get(UserPreference.class).token;
        SimpleCookieJar jar = (SimpleCookieJar) Ioc.get(CookieJar.class);
        HttpUrl site = HttpUrl.get("http://forum-site.example/");
        // Gives the cookie jar a cookie, so sign-out can be seen emptying it.
        jar.saveFromResponse(site, Collections.singletonList(Cookie.parse(site, "sid=1; Path=/")));
        // Started first, so it lies below settings and becomes the top screen once settings
        // finishes.
        start(IndexTabActivity.class, new Intent());
        Activity setting = start(SettingActivity.class, new Intent());
        setting.findViewById(R.id.login_out).performClick();
        // The negative answer must leave the user signed in.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(UserApi.checkLogin());
        setting.findViewById(R.id.login_out).performClick();
        confirm();
        assertTrue(waitFor(() -> !UserApi.checkLogin() && setting.isFinishing()));
        assertTrue(waitFor(() -> !server.state().tokens.containsKey(token)));
        assertTrue(jar.loadForRequest(site).isEmpty());
        assertTrue(top() instanceof IndexTabActivity);
        Activity login = start(LoginActivity.class, new Intent());
        // After sign-out, the login screen is prefilled with the last user's name.
        assertEquals("alice", ((TextView) login.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void u16PrivacySettingsReachTheServerAndTheBlacklistEmpties() {
        as("bob");
        assertTrue(waitFor(() -> Ioc.get(UserPreference.class).isChat()));
        Activity p = start(PrivacySettingActivity.class, new Intent());
        ToggleButton chat = p.findViewById(R.id.chat_apply);
        assertFalse(chat.isChecked());
        chat.performClick();
        // The toggle starts unchecked; one click must reach the server as is_chat 0.
        assertTrue(waitFor(() -> user(2).getIntValue("is_chat") == 0));
        p.findViewById(R.id.fans_see_layout).performClick();
        assertTrue(waitFor(() -> p.findViewById(R.id.fans_see_icon).getVisibility() == View.VISIBLE));
        // Tapping the fans-only row stores privacy 2 on the server and hides the all-see mark.
        assertEquals(2, user(2).getIntValue("privacy"));
        assertEquals(View.INVISIBLE, p.findViewById(R.id.all_see_icon).getVisibility());
        p.findViewById(R.id.blacklist_layout).performClick();
        assertTrue(toasted("黑名单中还没有用户"));
        // Puts carol (3) on bob's (2) blacklist directly on the server, so the second tap has
        // someone to list.
        server.state().list("blacks").add(com.alibaba.fastjson.JSON.parseObject("{\"user_id\":2,\"black_id\":3}"));
        p.findViewById(R.id.blacklist_layout).performClick();
        assertTrue(waitFor(() -> pick("carol")));
        confirm();
        assertTrue(toasted("已移出黑名单"));
        // Removing carol leaves the server's blacklist empty.
        assertTrue(server.state().list("blacks").isEmpty());
    }
}
