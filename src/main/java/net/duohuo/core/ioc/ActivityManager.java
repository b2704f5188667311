package net.duohuo.core.ioc;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of live activities, fed by the lifecycle callbacks Ioc.init registers.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private final List<Activity> stack = new ArrayList<Activity>();

    /** The top-most activity that is not finishing, else the top one; null when none is alive. */
    public synchronized Activity getCurrentActivity() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).isFinishing()) {
                return stack.get(i);
            }
        }
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Finishes every activity above the top-most instance of c (which stays), as the stack is at
     * the call: one started later stays. Nothing happens when no instance of c is alive. May be
     * called from any thread; the activities are finished on the UI thread.
     */
    public void popUntil(final Class<? extends Activity> c) {
        final List<Activity> above = new ArrayList<Activity>();
        synchronized (this) {
            int i = stack.size() - 1;
            while (i >= 0 && !c.isInstance(stack.get(i))) {
                above.add(stack.get(i--));
            }
            if (i < 0) {
                return;
            }
        }
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                for (Activity a : above) {
                    a.finish();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            finish.run();
        } else {
            new Handler(Looper.getMainLooper()).post(finish);
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.add(activity);
    }

    /** Injects activities that did not inject themselves (plain activities binding their own views). */
    @Override
    public void onActivityStarted(Activity activity) {
        InjectUtil.inject(activity, activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
    }
}
