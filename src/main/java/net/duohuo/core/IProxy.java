package net.duohuo.core;

import android.content.Context;

/**
 * Injector of one class, generated or hand-written as <Class>$$Proxy (see ioc.InjectUtil).
 */
public interface IProxy<T> {

    void inject(Context context, T target);

    void injectEvent(T target);

    void unInjectEvent(T target);
}
