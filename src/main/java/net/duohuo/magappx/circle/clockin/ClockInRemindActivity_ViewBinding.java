/*
 * Attaches the remind time label and the toggle of a ClockInRemindActivity, and routes taps on
 * them to showTimerPicer and onCheck. Both clicked views are kept in their own fields so that
 * unbind can remove their listeners after the target's fields are nulled. A second unbind throws
 * IllegalStateException.
 */
package net.duohuo.magappx.circle.clockin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

/**
 * The ButterKnife binding of ClockInRemindActivity (as its processor makes it): the time and the toggle,
 * each with its click handler.
 */
public class ClockInRemindActivity_ViewBinding<T extends ClockInRemindActivity> implements Unbinder {
  protected T target;

  private View viewRemind;

  private View viewToggle;

  @UiThread
  public ClockInRemindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_remind, "field 'tvRemind' and method 'showTimerPicer'");
    target.tvRemind = Utils.castView(view, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    viewRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTimerPicer();
      }
    });
    view = Utils.findRequiredView(source, R.id.clockIn_re_tb, "field 'clockInReTb' and method 'onCheck'");
    target.clockInReTb = Utils.castView(view, R.id.clockIn_re_tb, "field 'clockInReTb'", ToggleButton.class);
    viewToggle = view;
    // This is a click listener, not a checked-change one. CompoundButton flips its state before
    // the listener runs, so onCheck sees the new state, and setting the state from code does not
    // call onCheck.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheck();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRemind = null;
    target.clockInReTb = null;

    viewRemind.setOnClickListener(null);
    viewRemind = null;
    viewToggle.setOnClickListener(null);
    viewToggle = null;

    this.target = null;
  }
}
