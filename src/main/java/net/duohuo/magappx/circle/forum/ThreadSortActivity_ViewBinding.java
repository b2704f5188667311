/*
 * Binds the activity's list view from the given root view and clears it again on unbind. The
 * binding holds the target until unbind, and calling unbind a second time throws.
 */
package net.duohuo.magappx.circle.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

/**
 * The ButterKnife binding of ThreadSortActivity (as its processor makes it): the list.
 */
public class ThreadSortActivity_ViewBinding<T extends ThreadSortActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ThreadSortActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the root has no view with id listview or that view is not a ListView; the field
    // name appears in the message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
