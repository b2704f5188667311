package net.duohuo.magappx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.magappx.main.user.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every route key of UrlSchemeProxy opens its activity through UrlScheme.toUrl, with the extras its
 * builder names (each "7") arriving as String extras.
 */
public class RouteTest extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyRouteOpensItsActivityWithItsExtras() throws Exception {
        Field f = UrlSchemeProxy.class.getDeclaredField("urls");
        f.setAccessible(true);
        Map<String, Class> urls = (Map<String, Class>) f.get(null);
        Activity host = start(SettingActivity.class, new Intent());
        List<String> failed = new ArrayList<>();
        for (Map.Entry<String, Class> route : urls.entrySet()) {
            // The builder type is the return type of the UrlSchemeProxy method that has the
            // route's name and takes a Context.
            Class<?> builder = UrlSchemeProxy.class.getMethod(route.getKey(), Context.class).getReturnType();
            List<String> extras = new ArrayList<>();
            StringBuilder link = new StringBuilder("shanshui://" + route.getKey() + "?");
            for (Method m : builder.getDeclaredMethods()) {
                // Only methods returning the builder itself count as extras; any other method is
                // skipped.
                if (m.getReturnType() == builder) {
                    extras.add(m.getName());
                    link.append('&').append(m.getName()).append("=7");
                }
            }
            // Clearing first makes the next started activity this route's, not one left from an
            // earlier route.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            UrlScheme.toUrl(host, link.toString());
            Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(route.getKey(), route.getValue().getName(), it.getComponent().getClassName());
            for (String extra : extras) {
                // Each extra must arrive as the String "7", not as a parsed number.
                assertEquals(route.getKey() + " " + extra, "7", it.getStringExtra(extra));
            }
            // Throwable also catches errors thrown while the activity is created or set up.
            try {
                start(route.getValue(), it);
                idle();
            } catch (Throwable e) {
                failed.add(route.getKey() + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
