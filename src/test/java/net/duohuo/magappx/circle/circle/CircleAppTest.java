package net.duohuo.magappx.circle.circle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

/** Helpers of the circle and show tests: sign-in, taps by text. */
public abstract class CircleAppTest extends AppTest {

    /** The circle search screen, signed in as name unless it is null. */
    protected Activity host(String name, String password) {
        Activity host = start(SearchActivity.class, new Intent());
        if (name != null) {
            signIn(host, name, password);
        }
        return host;
    }

    /** The shown view under v that says text, or null. */
    protected static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The root of the row (a DataView's) of the activity that shows text. */
    protected static View row(Activity a, String text) {
        assertTrue(text, waitFor(() -> find(a.getWindow().getDecorView(), text) != null));
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getTag() instanceof DataView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps v, or its nearest parent that takes taps. */
    protected static void tap(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Whether the sheet or dialog shown last says text. */
    protected static boolean dialogHas(String text) {
        return ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    /** Taps the item saying text in the sheet or dialog shown last. */
    protected static void tapInDialog(String text) {
        assertTrue(text, waitFor(() -> dialogHas(text)));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** Confirms the alert shown last. */
    protected static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Whether v shows the drawable res. */
    protected static boolean shows(ImageView v, int res) {
        return v.getDrawable().getConstantState() == v.getContext().getDrawable(res).getConstantState();
    }

    /** The intent of the activity the app asked for last (taken off the queue, not started). */
    protected static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The events of that name fired from now on. */
    protected static List<Event> events(String name) {
        List<Event> events = new ArrayList<>();
        Ioc.get(EventBus.class).registerListener(name, "test", new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                events.add(event);
                return super.doInUI(event);
            }
        });
        return events;
    }

    /** Whether the server has user in circle. */
    protected static boolean member(int circle, int user) {
        State st = server.state();
        synchronized (st) {
            for (Object o : st.list("circle_members")) {
                JSONObject m = (JSONObject) o;
                if (m.getIntValue("circle_id") == circle && m.getIntValue("user_id") == user) {
                    return true;
                }
            }
        }
        return false;
    }
}
