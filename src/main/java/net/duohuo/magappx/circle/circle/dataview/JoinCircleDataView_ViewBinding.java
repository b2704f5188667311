/*
 * Finds each view JoinCircleDataView declares in the inflated row and assigns it to the matching
 * field. It sets click listeners so add and exit both call addClick and item_view calls onClick.
 * The three clicked views are also kept in private fields so unbind can strip their listeners.
 * unbind then nulls every field and forgets the target, and it can run only once.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;
import net.duohuo.core.fresco.FrescoImageView;

public class JoinCircleDataView_ViewBinding<T extends JoinCircleDataView> implements Unbinder {
  protected T target;

  private View view2131492908;

  private View view2131493323;

  private View view2131493319;

  @UiThread
  public JoinCircleDataView_ViewBinding(final T target, View source) {
    this.target = target;

    // icon and add come from the core R class; msg_dot, name, des, exit and item_view come from
    // the app's R class.
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
    target.msgDotV = Utils.findRequiredView(source, net.duohuo.magapp.R.id.msg_dot, "field 'msgDotV'");
    target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.des, "field 'desV'", TextView.class);
    // The view is fetched untyped for its listener, and castView then gives the field an
    // ImageView. If the layout's view is some other type, an exception is thrown here.
    View view = Utils.findRequiredView(source, R.id.add, "field 'addV' and method 'addClick'");
    target.addV = Utils.castView(view, R.id.add, "field 'addV'", ImageView.class);
    view2131492908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    // The same local variable is reused for each clicked view, and each one is also stored in its
    // own field before the next lookup.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.exit, "field 'exitV' and method 'addClick'");
    target.exitV = Utils.castView(view, net.duohuo.magapp.R.id.exit, "field 'exitV'", ImageView.class);
    view2131493323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.item_view, "field 'itemV' and method 'onClick'");
    target.itemV = view;
    view2131493319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconV = null;
    target.msgDotV = null;
    target.nameV = null;
    target.desV = null;
    target.addV = null;
    target.exitV = null;
    target.itemV = null;

    // Each kept view loses its click listener and is then forgotten, so no listener keeps target
    // reachable.
    view2131492908.setOnClickListener(null);
    view2131492908 = null;
    view2131493323.setOnClickListener(null);
    view2131493323 = null;
    view2131493319.setOnClickListener(null);
    view2131493319 = null;

    this.target = null;
  }
}
