/*
 * Forwards every layout pass of this LinearLayout to one listener, after its children are placed.
 * The listener can then read the final positions, such as the new bottom after the keyboard
 * resizes the window.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that reports each of its layouts (for example when the keyboard moves it).
 */
public class LayoutChangeLayout extends LinearLayout {

    OnLayoutChangeListener onLayoutChangeListener;

    public LayoutChangeLayout(Context context) {
        super(context);
    }

    public LayoutChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Calls super first, so the children already have their new bounds when the listener runs.
        super.onLayout(changed, l, t, r, b);
        if (onLayoutChangeListener != null) {
            // changed is true when this view's size or position changed, and the listener receives
            // it as sizeChange.
            onLayoutChangeListener.onLayoutChange(changed, l, t, r, b);
        }
    }

    public void setOnLayoutChangeListener(OnLayoutChangeListener onLayoutChangeListener) {
        this.onLayoutChangeListener = onLayoutChangeListener;
    }

    public interface OnLayoutChangeListener {
        void onLayoutChange(boolean sizeChange, int l, int t, int r, int b);
    }
}
