package net.duohuo.core.ioc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of singletons. Bound instances are handed out as given; other concrete classes are
 * built once on first request, with a (Context) constructor if they have one, else the no-arg one.
 */
public final class Ioc {

    private static Application app;

    private static final Map<Class<?>, Object> bindings = new HashMap<Class<?>, Object>();

    private static final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

    private Ioc() {
    }

    /** Called by the Application; a new Application (as in tests) starts with fresh singletons. */
    public static void init(Application application) {
        synchronized (instances) {
            if (app != null && app != application) {
                instances.clear();
            }
            app = application;
        }
        application.registerActivityLifecycleCallbacks(get(ActivityManager.class));
    }

    public static <T> void bind(Class<T> type, Object impl) {
        synchronized (instances) {
            bindings.put(type, impl);
        }
    }

    public static <T> T get(Class<T> type) {
        return get(app, type);
    }

    /** Same singleton as get(type); the context only serves construction. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, Class<T> type) {
        synchronized (instances) {
            Object o = bindings.get(type);
            if (o == null) {
                o = instances.get(type);
            }
            if (o == null) {
                o = create(app != null ? app : context, type);
                instances.put(type, o);
            }
            return (T) o;
        }
    }

    public static Context getApplicationContext() {
        return app;
    }

    public static Activity getCurrentActivity() {
        return get(ActivityManager.class).getCurrentActivity();
    }

    private static Object create(Context context, Class<?> type) {
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
            throw new IllegalStateException("Ioc: nothing bound for " + type.getName());
        }
        try {
            Constructor<?> c;
            try {
                c = type.getDeclaredConstructor(Context.class);
                c.setAccessible(true);
                return c.newInstance(context);
            } catch (NoSuchMethodException e) {
                c = type.getDeclaredConstructor();
                c.setAccessible(true);
                return c.newInstance();
            }
        } catch (Exception e) {
            throw new RuntimeException("Ioc: cannot create " + type.getName(), e);
        }
    }
}
