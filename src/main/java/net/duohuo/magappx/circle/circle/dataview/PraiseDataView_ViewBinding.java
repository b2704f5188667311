/*
 * Fills PraiseDataView's head, name and sex fields from the inflated row. It sends item_member
 * clicks to memberClick along with the clicked view. unbind clears those fields, removes that
 * listener and forgets the target.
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

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class PraiseDataView_ViewBinding<T extends PraiseDataView> implements Unbinder {
  protected T target;

  private View view2131493324;

  @UiThread
  public PraiseDataView_ViewBinding(final T target, View source) {
    this.target = target;

    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameV'", TextView.class);
    target.sexV = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sexV'", ImageView.class);
    // The view is stored both in the target's itemV field and in a private field, so unbind can
    // still reach it after the target's fields are nulled.
    View view = Utils.findRequiredView(source, R.id.item_member, "field 'itemV' and method 'memberClick'");
    target.itemV = view;
    view2131493324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked item_member view, which memberClick uses for its touch alpha.
        target.memberClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headV = null;
    target.nameV = null;
    target.sexV = null;
    target.itemV = null;

    view2131493324.setOnClickListener(null);
    view2131493324 = null;

    this.target = null;
  }
}
