/*
 * Wires VideoPicActivity's views. The constructor looks up videoPicView and the back button in the
 * source view, and gives the button a debounced click that calls target.onClick(). unbind undoes
 * both and then clears target.
 */
package net.duohuo.magappx.video.videoplay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.video.videoplay.view.VideoPicView;

public class VideoPicActivity_ViewBinding<T extends VideoPicActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener again.
   */
  private View viewBack;

  @UiThread
  public VideoPicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.videoPicView = Utils.findRequiredViewAsType(source, R.id.videoPicView, "field 'videoPicView'", VideoPicView.class);
    View view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // ButterKnife's debouncing listener drops further clicks until the re-enable it posts to the
    // main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoPicView = null;

    // Removing the listener drops the anonymous class's hold on target.
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
