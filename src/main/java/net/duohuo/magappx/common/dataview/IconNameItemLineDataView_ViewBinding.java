/*
 * Binds IconNameItemLineDataView's icon, name and info views from the source layout, mixing core
 * and app R ids. It wires a debounced click on item_view to onClick. unbind nulls the fields,
 * removes that listener and throws if it is called twice.
 */
package net.duohuo.magappx.common.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;
import net.duohuo.core.fresco.FrescoImageView;

public class IconNameItemLineDataView_ViewBinding<T extends IconNameItemLineDataView> implements Unbinder {
  protected T target;

  /**
   * The item view is stored only so unbind can detach its listener.
   */
  private View view2131493319;

  @UiThread
  public IconNameItemLineDataView_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
    target.infoV = Utils.findRequiredViewAsType(source, R.id.info, "field 'infoV'", TextView.class);
    // item_view has no field on the target, only a click binding to onClick.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.item_view, "method 'onClick'");
    view2131493319 = view;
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
    // After the first unbind the target is null, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconV = null;
    target.nameV = null;
    target.infoV = null;

    view2131493319.setOnClickListener(null);
    view2131493319 = null;

    this.target = null;
  }
}
