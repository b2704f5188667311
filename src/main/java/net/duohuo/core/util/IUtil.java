/*
 * Static helpers for views: a touch listener that dims a view while it is pressed, dp-to-pixel
 * conversion, screen size read through the application context that Ioc holds, and showing or
 * hiding the soft keyboard.
 */
package net.duohuo.core.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import net.duohuo.core.ioc.Ioc;

/**
 * View and screen helpers.
 */
public class IUtil {

    /** Press feedback: the view turns half transparent while touched (the effect of @ClickAlpha). */
    public static void touchAlpha(View view) {
        // A null view is skipped, so callers can pass an optional view without checking it.
        if (view == null) {
            return;
        }
        // This replaces any touch listener set on the view before.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The masked action drops the pointer index bits, so the comparisons below still
                // match during multi-touch.
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.5f);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // CANCEL restores the alpha as well, so a gesture taken over by a scrolling
                    // parent does not leave the view dim.
                    v.setAlpha(1f);
                }
                // Returning false leaves the event unconsumed, so the view's own click and
                // long-press handling still runs.
                return false;
            }
        });
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative dp: at
        // density 3, 10.2dp gives 30.6 + 0.5 = 31.1, so the result is 31.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth() {
        // This needs Ioc to have been initialised with the application, which
        // MagApplication.onCreate does first.
        return Ioc.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return Ioc.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    /** Focuses the view and opens the keyboard once its window can take it. */
    public static void showSoftInput(final View view) {
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // This runs on the view's UI thread, through postDelayed.
                imm.showSoftInput(view, 0);
            }
        }, 200);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
