/*
 * Looks up CircleUserDataView's views in the inflated row and assigns them to its fields. It sends
 * item_view's click to onClick and its long click to onLongClick. It keeps that clicked view so
 * unbind can remove both listeners and clear every reference.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;
import net.duohuo.core.fresco.FrescoImageView;

public class CircleUserDataView_ViewBinding<T extends CircleUserDataView> implements Unbinder {
  protected T target;

  private View view2131493319;

  @UiThread
  public CircleUserDataView_ViewBinding(final T target, View source) {
    this.target = target;

    // The icon id comes from the core R class, while the other ids use the app's R class.
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
    target.fiipperV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.flipper, "field 'fiipperV'", ViewFlipper.class);
    target.updatecountV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.updatecount, "field 'updatecountV'", TextView.class);
    View view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.item_view, "field 'itemV', method 'onClick', and method 'onLongClick'");
    target.itemV = view;
    view2131493319 = view;
    // DebouncingOnClickListener is the ButterKnife listener that drops a second click arriving
    // right after the first, so one tap cannot open the circle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The target's return value is passed through, so its true result consumes the long press.
        return target.onLongClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconV = null;
    target.nameV = null;
    target.fiipperV = null;
    target.updatecountV = null;
    target.itemV = null;

    // Removing both listeners from the kept view drops its hold on the anonymous listeners, which
    // reference target.
    view2131493319.setOnClickListener(null);
    view2131493319.setOnLongClickListener(null);
    view2131493319 = null;

    this.target = null;
  }
}
