/*
 * Finds the comment list and the manage control in the given root and stores them on the activity,
 * then nulls both on unbind. The root must already contain both ids when the binding is built.
 * Unbind clears the target, so a second call throws.
 */
package net.duohuo.magappx.circle.show;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

/**
 * The ButterKnife binding of ShowDetailActivity (as its processor makes it): the comment list and the manage button.
 */
public class ShowDetailActivity_ViewBinding<T extends ShowDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShowDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MagListView.class);
    // The manage control is looked up as a plain View, so a view of any type with id manage is
    // accepted.
    target.manageV = Utils.findRequiredView(source, R.id.manage, "field 'manageV'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.manageV = null;

    this.target = null;
  }
}
