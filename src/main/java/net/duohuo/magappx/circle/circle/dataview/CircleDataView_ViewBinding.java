/*
 * Connects a CircleDataView to its layout. It looks up each required child by id into the view's
 * fields and wires three click targets: the add and exit buttons go to addClick and the row goes
 * to onClick. unbind clears the fields, removes the three listeners and may run only once.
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

public class CircleDataView_ViewBinding<T extends CircleDataView> implements Unbinder {
  protected T target;

  private View addClickView;

  private View exitClickView;

  private View itemClickView;

  @UiThread
  public CircleDataView_ViewBinding(final T target, View source) {
    this.target = target;

    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
    // msgDotV is stored as a plain View, so unlike the cast lookups around it, no type check is
    // applied.
    target.msgDotV = Utils.findRequiredView(source, net.duohuo.magapp.R.id.msg_dot, "field 'msgDotV'");
    target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.des, "field 'desV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add, "field 'addV' and method 'addClick'");
    // The add view is found once and then cast, so the same instance becomes both the addV field
    // and the view kept in addClickView for removing its listener later.
    target.addV = Utils.castView(view, R.id.add, "field 'addV'", ImageView.class);
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    // The exit button is wired to the same addClick as the add button, so either one toggles
    // membership.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.exit, "field 'exitV' and method 'addClick'");
    target.exitV = Utils.castView(view, net.duohuo.magapp.R.id.exit, "field 'exitV'", ImageView.class);
    exitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.item_view, "field 'itemV' and method 'onClick'");
    target.itemV = view;
    itemClickView = view;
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
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconV = null;
    target.msgDotV = null;
    target.nameV = null;
    target.desV = null;
    target.addV = null;
    target.exitV = null;
    target.itemV = null;

    addClickView.setOnClickListener(null);
    addClickView = null;
    exitClickView.setOnClickListener(null);
    exitClickView = null;
    itemClickView.setOnClickListener(null);
    itemClickView = null;

    this.target = null;
  }
}
