/*
 * Finds the list and the container for the pinned tabs in the given root and puts both on the
 * activity's fields. Unbind nulls them and drops the target, so the binding can be used once. Both
 * ids must be present when it is built.
 */
package net.duohuo.magappx.circle.show;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

/**
 * The ButterKnife binding of ShowHotListActivity (as its processor makes it): the list and the box the tabs are pinned in.
 */
public class ShowHotListActivity_ViewBinding<T extends ShowHotListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShowHotListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MagListView.class);
    // Typed only as ViewGroup because the tab strip is added into it as a child; any ViewGroup
    // subclass with id tabs_box passes.
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs_box, "field 'tabsLayout'", ViewGroup.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets the target to null, so this check makes a repeated unbind throw
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.tabsLayout = null;

    this.target = null;
  }
}
