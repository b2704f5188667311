/*
 * Drives a spinner ImageView. loading() makes it visible and starts an endless linear rotation
 * about its centre, one turn every 800 ms. stopLoading() clears the animation and hides the view,
 * and the loading flag records which of the two states the icon is in.
 */
package net.duohuo.core.net;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * A spinner icon inside a button: loading() shows and rotates it, stopLoading() hides it.
 */
public class LoadingIcon {

    private final ImageView icon;
    private boolean loading;

    public LoadingIcon(ImageView icon) {
        this.icon = icon;
    }

    public void loading() {
        // While the icon is already spinning, a repeated call returns here, so the running
        // rotation is not restarted from zero.
        if (loading) {
            return;
        }
        loading = true;
        icon.setVisibility(View.VISIBLE);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        icon.startAnimation(rotate);
    }

    public void stopLoading() {
        loading = false;
        icon.clearAnimation();
        icon.setVisibility(View.GONE);
    }

    public boolean isLoading() {
        return loading;
    }
}
