/*
 * Checks app start against the stub server. One test opens the tab screen with no extras, waits
 * until the SiteConfig held in Ioc has the server's unregistAbleTips value, and then expects a
 * guest to land on the login screen. The other passes a toUrl extra and expects the route it names
 * to open the settings screen.
 */
package net.duohuo.magappx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.login.LoginActivity;
import net.duohuo.magappx.main.user.SettingActivity;

import org.junit.Test;

/** The start: the launcher, the site config from the server, and where a guest or a link lands. */
public class StartTest extends AppTest {

    @Test
    public void guestLandsOnLoginWithTheServersSiteConfig() throws Exception {
        start(IndexTabActivity.class, new Intent());
        SiteConfig config = Ioc.get(SiteConfig.class);
        // The config is filled in after the screen starts, so the test polls until the field is
        // set before it compares it with the server's config record.
        assertTrue(waitFor(() -> config.unregistAbleTips != null));
        assertEquals(server.state().db.getJSONObject("config").getString("unregistAbleTips"), config.unregistAbleTips);
        Activity top = follow();
        assertTrue(top instanceof LoginActivity);
        assertTrue(visibleTexts(top).contains("短信快捷登录"));
    }

    @Test
    public void toUrlOpensItsRoute() throws Exception {
        start(IndexTabActivity.class, new Intent().putExtra("toUrl", "shanshui://setting"));
        assertTrue(follow() instanceof SettingActivity);
    }
}
