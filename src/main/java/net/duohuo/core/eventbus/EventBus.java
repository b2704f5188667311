package net.duohuo.core.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named events delivered on the UI thread to every listener of the name, in registration order.
 * Listeners are keyed by (name, tag): registering the same pair again replaces the listener.
 * An event that finds no listener is kept and handed to the next listener registering for its
 * name, until clearEvents(name).
 */
public class EventBus {

    private final Map<String, LinkedHashMap<String, OnEventListener>> listeners = new HashMap<String, LinkedHashMap<String, OnEventListener>>();

    private final Map<String, List<Event>> pending = new HashMap<String, List<Event>>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Delivers at once on the UI thread; from another thread the delivery is posted to it. */
    public void fireEvent(String name, Object... params) {
        final Event event = new Event(name, params);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    private void dispatch(Event event) {
        List<OnEventListener> targets;
        synchronized (this) {
            Map<String, OnEventListener> byTag = listeners.get(event.name);
            if (byTag == null || byTag.isEmpty()) {
                List<Event> kept = pending.get(event.name);
                if (kept == null) {
                    kept = new ArrayList<Event>();
                    pending.put(event.name, kept);
                }
                kept.add(event);
                return;
            }
            targets = new ArrayList<OnEventListener>(byTag.values());
        }
        for (OnEventListener l : targets) {
            l.doInUI(event);
        }
    }

    public void registerListener(final String name, final String tag, final OnEventListener listener) {
        synchronized (this) {
            LinkedHashMap<String, OnEventListener> byTag = listeners.get(name);
            if (byTag == null) {
                byTag = new LinkedHashMap<String, OnEventListener>();
                listeners.put(name, byTag);
            }
            byTag.put(tag, listener);
            if (!pending.containsKey(name)) {
                return;
            }
        }
        // Kept events go out later, so a clearEvents or unregister made meanwhile still counts.
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<Event> kept;
                synchronized (EventBus.this) {
                    Map<String, OnEventListener> byTag = listeners.get(name);
                    if (byTag == null || byTag.get(tag) != listener) {
                        return;
                    }
                    kept = pending.remove(name);
                }
                if (kept != null) {
                    for (Event e : kept) {
                        listener.doInUI(e);
                    }
                }
            }
        });
    }

    public synchronized void unregisterListener(String name, String tag) {
        Map<String, OnEventListener> byTag = listeners.get(name);
        if (byTag != null) {
            byTag.remove(tag);
        }
    }

    /** Drops the kept events of that name. */
    public synchronized void clearEvents(String name) {
        pending.remove(name);
    }
}
