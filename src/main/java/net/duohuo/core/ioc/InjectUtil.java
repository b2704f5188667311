/*
 * Injects annotated members into targets. proxy() finds and caches, per class, an instance of
 * <Class>$$Proxy, and each entry point delegates to it when there is one. Without a proxy, inject
 * walks the class chain down to the first platform class: it fills @Inject fields from Ioc, hands
 * @ClickAlpha views to IUtil.touchAlpha and sets @Extra strings from an activity's intent.
 * injectEvent and unInjectEvent walk the same chain, adding or removing one EventBus listener per
 * @OnEvent method under the tag SimpleClassName.methodName. Only inject is guarded against repeat
 * calls.
 */
package net.duohuo.core.ioc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.duohuo.core.IProxy;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.OnEvent;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Runs the <TargetClass>$$Proxy of a target, or, when the class has none, a reflection pass with
 * the same semantics: @Inject, @ClickAlpha, @Extra (activities only) and @OnEvent.
 */
public final class InjectUtil {

    /**
     * Cached for classes that have no proxy, so Class.forName is not tried again; a null value
     * could not be told apart from a missing key.
     */
    private static final Object NONE = new Object();

    private static final Map<Class<?>, Object> proxies = new HashMap<Class<?>, Object>();

    /**
     * Weak keys let injected targets be collected. put returns the previous value, so checking and
     * marking happen in one synchronized call.
     */
    private static final Map<Object, Boolean> injected = Collections.synchronizedMap(new WeakHashMap<Object, Boolean>());

    private InjectUtil() {
    }

    /** Injects the target once; later calls for the same target do nothing. */
    @SuppressWarnings("unchecked")
    public static void inject(Context ctx, Object target) {
        // This guard also covers proxy targets, so neither path runs twice for the same instance.
        if (injected.put(target, Boolean.TRUE) != null) {
            return;
        }
        IProxy proxy = proxy(target);
        if (proxy != null) {
            proxy.inject(ctx, target);
            return;
        }
        Intent intent = target instanceof Activity ? ((Activity) target).getIntent() : null;
        try {
            // The walk starts with the target's own class and stops at the first android.,
            // androidx. or java. class, so framework fields are never scanned.
            for (Class<?> c = target.getClass(); own(c); c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.isAnnotationPresent(Inject.class)) {
                        f.setAccessible(true);
                        f.set(target, Ioc.get(ctx, f.getType()));
                    }
                    if (f.isAnnotationPresent(ClickAlpha.class)) {
                        f.setAccessible(true);
                        // The field is read here, so the view must already be set;
                        // DataView.setView binds its views before calling inject for this reason.
                        IUtil.touchAlpha((View) f.get(target));
                    }
                    Extra extra = f.getAnnotation(Extra.class);
                    // Non-activity targets have a null intent, so their @Extra fields are left
                    // untouched.
                    if (extra != null && intent != null) {
                        String key = extra.name().length() > 0 ? extra.name() : f.getName();
                        // When the key itself is absent, the extra is looked up under
                        // StrUtil.camel2Underline of the key.
                        String value = intent.hasExtra(key) ? intent.getStringExtra(key)
                                : intent.getStringExtra(StrUtil.camel2Underline(key));
                        // For example, with def "1", a missing or empty extra becomes "1"; an
                        // empty def leaves null or "" as it is.
                        if (extra.def().length() > 0 && (value == null || value.length() == 0)) {
                            value = extra.def();
                        }
                        f.setAccessible(true);
                        f.set(target, value);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static void injectEvent(final Object target) {
        IProxy proxy = proxy(target);
        if (proxy != null) {
            proxy.injectEvent(target);
            return;
        }
        for (Class<?> c = target.getClass(); own(c); c = c.getSuperclass()) {
            for (final Method m : c.getDeclaredMethods()) {
                OnEvent on = m.getAnnotation(OnEvent.class);
                if (on == null) {
                    continue;
                }
                m.setAccessible(true);
                // The tag depends on the runtime class and method name only, so a second live
                // instance of the same class replaces the first instance's listener on the
                // EventBus.
                Ioc.get(EventBus.class).registerListener(on.name(), tag(target, m), new OnEventListener() {
                    @Override
                    public boolean doInUI(Event event) {
                        try {
                            // Only a Boolean.TRUE return counts as handled; false, null or a void
                            // method all give false.
                            return Boolean.TRUE.equals(m.invoke(target, event));
                        } catch (InvocationTargetException e) {
                            // The handler's own exception is unwrapped, so the rethrow shows its
                            // real cause.
                            throw new RuntimeException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static void unInjectEvent(Object target) {
        IProxy proxy = proxy(target);
        if (proxy != null) {
            proxy.unInjectEvent(target);
            return;
        }
        for (Class<?> c = target.getClass(); own(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                OnEvent on = m.getAnnotation(OnEvent.class);
                if (on != null) {
                    // The tag is computed the same way as at registration, which is what lets the
                    // removal match.
                    Ioc.get(EventBus.class).unregisterListener(on.name(), tag(target, m));
                }
            }
        }
    }

    private static String tag(Object target, Method m) {
        return target.getClass().getSimpleName() + "." + m.getName();
    }

    /** Classes of the app and libraries are walked; the platform's own are not. */
    private static boolean own(Class<?> c) {
        if (c == null) {
            return false;
        }
        String n = c.getName();
        return !n.startsWith("android.") && !n.startsWith("androidx.") && !n.startsWith("java.");
    }

    private static IProxy proxy(Object target) {
        Class<?> type = target.getClass();
        // Locking guards the plain HashMap against concurrent lookups and fills.
        synchronized (proxies) {
            Object p = proxies.get(type);
            if (p == null) {
                try {
                    // The proxy is loaded with the target's own class loader, initialised, and
                    // built through its no-argument constructor.
                    p = Class.forName(type.getName() + "$$Proxy", true, type.getClassLoader()).getDeclaredConstructor().newInstance();
                } catch (ClassNotFoundException e) {
                    p = NONE;
                } catch (Exception e) {
                    // Other failures are rethrown before anything is cached, so the next call
                    // tries the lookup again.
                    throw new RuntimeException(e);
                }
                proxies.put(type, p);
            }
            return p == NONE ? null : (IProxy) p;
        }
    }
}
