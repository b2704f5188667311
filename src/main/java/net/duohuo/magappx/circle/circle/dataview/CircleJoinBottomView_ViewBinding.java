/*
 * Binds the join button of a CircleJoinBottomView and sends its taps to joinClick through a
 * debouncing listener. unbind clears the field and the listener, and throws if it is called again.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class CircleJoinBottomView_ViewBinding<T extends CircleJoinBottomView> implements Unbinder {
  protected T target;

  private View joinClickView;

  @UiThread
  public CircleJoinBottomView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.join, "field 'joinV' and method 'joinClick'");
    // The found view must be a TextView, because reset sets its text; otherwise the cast throws
    // with a message naming field joinV.
    target.joinV = Utils.castView(view, R.id.join, "field 'joinV'", TextView.class);
    joinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.joinV = null;

    joinClickView.setOnClickListener(null);
    joinClickView = null;

    this.target = null;
  }
}
