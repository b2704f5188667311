/*
 * Wires a VisiterDataView to its layout. The constructor looks up head, level, name and signature
 * views by id and casts each to its field's type, then stores the item layout as a plain View
 * whose clicks call toUserHome. unbind clears all five fields and the listener, and runs only
 * once.
 */
package net.duohuo.magappx.chat.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class VisiterDataView_ViewBinding<T extends VisiterDataView> implements Unbinder {
  protected T target;

  /**
   * Keeps the item view so unbind can detach its listener after the target's field is cleared.
   */
  private View view2131493705;

  @UiThread
  public VisiterDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.levelV = Utils.findRequiredViewAsType(source, R.id.level, "field 'levelV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.signV = Utils.findRequiredViewAsType(source, R.id.sign, "field 'signV'", TextView.class);
    // A layout missing this id makes the lookup throw, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.itemlayout, "field 'itemlayout' and method 'toUserHome'");
    // itemlayout is declared as a plain View, so unlike the other fields no cast is needed.
    target.itemlayout = view;
    view2131493705 = view;
    // The debouncing listener ignores a repeated tap landing before the main thread has run again,
    // so the visitor page opens once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null after the first unbind, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headV = null;
    target.levelV = null;
    target.nameV = null;
    target.signV = null;
    target.itemlayout = null;

    view2131493705.setOnClickListener(null);
    view2131493705 = null;

    this.target = null;
  }
}
