package net.duohuo.core.thread;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Background job run by ThreadWorker.execute: doInBackground on a worker thread, then
 * doInUI(null, 0) once on the UI thread. transfer(obj, what) publishes to doInUI meanwhile.
 * Nothing reaches doInUI once the task's activity is finishing or destroyed.
 */
public class Task {

    static final Handler ui = new Handler(Looper.getMainLooper());

    private final Context context;

    public Task(Context context) {
        this.context = context;
    }

    public void doInBackground() {
    }

    public void doInUI(Object obj, Integer what) {
    }

    public void transfer(Object obj, Integer what) {
        postUI(obj, what);
    }

    void postUI(final Object obj, final Integer what) {
        ui.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                    return;
                }
                doInUI(obj, what);
            }
        });
    }
}
