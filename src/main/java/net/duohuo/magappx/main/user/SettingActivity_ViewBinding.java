/*
 * Binds SettingActivity's cache-size label and its clear-cache, logout, about and cooperation
 * rows, giving each row a debouncing click listener that calls the matching activity method.
 * unbind detaches those listeners, nulls the fields, and throws if it is called twice.
 */
package net.duohuo.magappx.main.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View view2131493182;

  private View view2131493186;

  private View view2131493185;

  private View view2131493184;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The cache-size label is the only view bound by type; clearCacheV and loginOutV are plain
    // View fields, so they are assigned without a cast.
    target.cacheSizeV = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSizeV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clearCacheV' and method 'clearCacheClick'");
    target.clearCacheV = view;
    view2131493182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clearCacheClick receives the clicked view; the other three handlers take no argument.
        target.clearCacheClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out, "field 'view' and method 'loginOutClick'");
    target.loginOutV = view;
    view2131493186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOutClick();
      }
    });
    // The about and cooperation rows have no field on the activity, so only this binding keeps
    // them, and unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'aboutLayoutClick'");
    view2131493185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cooperation_layout, "method 'cooperationLayoutClick'");
    view2131493184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cooperationLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here instead of dereferencing the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cacheSizeV = null;
    target.clearCacheV = null;
    target.loginOutV = null;

    view2131493182.setOnClickListener(null);
    view2131493182 = null;
    view2131493186.setOnClickListener(null);
    view2131493186 = null;
    view2131493185.setOnClickListener(null);
    view2131493185 = null;
    view2131493184.setOnClickListener(null);
    view2131493184 = null;

    this.target = null;
  }
}
