/*
 * Shows a platform check box image that reflects one boolean and flips it on each tap. The click
 * handler updates the state first and then calls the listener, so the listener and isChecked both
 * see the new value. setChecked changes the image without calling the listener.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A check box image. A tap flips it and tells the listener; setChecked only sets it.
 */
public class DhCheckBox extends ImageView {

    boolean checked;
    OnCheckChangeListener onCheckChangeListener;

    public DhCheckBox(Context context) {
        this(context, null);
    }

    public DhCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets the off image from the start, so the view never shows an empty picture before the
        // first change.
        setChecked(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Negates the field and redraws. The listener below reads the field after this
                // call, so it gets the value now shown.
                setChecked(!checked);
                if (onCheckChangeListener != null) {
                    onCheckChangeListener.onChange(DhCheckBox.this, checked);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public interface OnCheckChangeListener {
        void onChange(View v, boolean checked);
    }
}
