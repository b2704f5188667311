/*
 * Tests InjectUtil.inject on activities that Robolectric creates but does not start, then reads
 * private fields by reflection. RegisterPhoneActivity and RegisterActivity show the order of extra
 * lookup and how defaults apply. ClockInRemindActivity also has an @Inject field, which gets the
 * instance Ioc holds.
 */
package net.duohuo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.InjectUtil;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.circle.clockin.ClockInRemindActivity;
import net.duohuo.magappx.main.login.RegisterActivity;
import net.duohuo.magappx.main.login.RegisterPhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** @Extra and @Inject, through a generated $$Proxy and through the fallback for classes without one. */
public class InjectTest extends AppTest {

    /**
     * getDeclaredField looks only at the runtime class, so a field declared in a superclass is not
     * found.
     */
    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void proxyReadsExactKeyThenUnderlineKeyThenDefault() throws Exception {
        Intent it = new Intent().putExtra("qq_wx", "qq").putExtra("openid", "o1");
        // get() without setup() runs no onCreate, so only the explicit inject call below fills the
        // fields.
        RegisterPhoneActivity a = Robolectric.buildActivity(RegisterPhoneActivity.class, it).get();
        InjectUtil.inject(a, a);
        // qqWx is found only under the underscore key "qq_wx", openid under its exact key, and
        // type, which is absent, takes its default "register".
        assertEquals("qq", field(a, "qqWx"));
        assertEquals("o1", field(a, "openid"));
        assertEquals("register", field(a, "type"));

        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, new Intent()).get();
        InjectUtil.inject(r, r);
        // An empty def leaves the field null rather than "".
        assertNull("def=\"\" means no default", field(r, "security_code"));
    }

    @Test
    public void fallbackInjectsClassesWithoutProxy() throws Exception {
        Intent it = new Intent().putExtra("circle_id", "7");
        ClockInRemindActivity a = Robolectric.buildActivity(ClockInRemindActivity.class, it).get();
        InjectUtil.inject(a, a);
        assertEquals("7", field(a, "circleId"));
        // remindtime is absent from the intent, so it gets its default "0".
        assertEquals("0", field(a, "remindtime"));
        // The same shared instance that Ioc returns, not a new one.
        assertSame(Ioc.get(DhDB.class), field(a, "db"));
    }
}
