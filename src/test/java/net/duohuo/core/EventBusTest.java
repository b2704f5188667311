/*
 * Tests the EventBus that Ioc shares. An event fired from any thread reaches every listener
 * registered under its name, on the main thread and in registration order, whatever each listener
 * returns. Unregistering stops delivery. An event fired with no listener is held for the first
 * listener registered later, unless clearEvents drops it first.
 */
package net.duohuo.core;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Delivery order and thread, events kept for a later listener, clearing and unregistering. */
public class EventBusTest extends AppTest {
    final List<String> got = new ArrayList<>();

    OnEventListener listener(final String who, final boolean ret) {
        return new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // Records who, the event's first param and whether it ran on the main looper; for
                // example "a:x:true".
                got.add(who + ":" + event.getParam(0) + ":" + (Looper.myLooper() == Looper.getMainLooper()));
                return ret;
            }
        };
    }

    @Test
    public void deliversToAllListenersOnTheUiThreadInOrder() throws Exception {
        EventBus bus = Ioc.get(EventBus.class);
        bus.registerListener("e", "a", listener("a", true));
        bus.registerListener("e", "b", listener("b", false));
        // Fired from a worker thread, so a trailing "true" proves delivery moved to the main
        // thread. join and then idle run the posted deliveries.
        Thread worker = new Thread(() -> bus.fireEvent("e", "x"));
        worker.start();
        worker.join();
        idle();
        // b is still called although a returned true.
        assertEquals("[a:x:true, b:x:true]", got.toString());
        bus.unregisterListener("e", "a");
        bus.fireEvent("e", "y");
        idle();
        assertEquals("[a:x:true, b:x:true, b:y:true]", got.toString());
    }

    @Test
    public void keepsUnheardEventsUntilCleared() {
        EventBus bus = Ioc.get(EventBus.class);
        bus.fireEvent("kept", "1");
        bus.registerListener("kept", "late", listener("late", false));
        idle();
        // The listener registered after the fire still gets the held event.
        assertEquals("[late:1:true]", got.toString());

        bus.fireEvent("dropped", "2");
        bus.clearEvents("dropped");
        bus.registerListener("dropped", "late", listener("late", false));
        idle();
        // Unchanged: the cleared event is not delivered to the late listener.
        assertEquals("[late:1:true]", got.toString());
    }
}
