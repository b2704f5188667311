/*
 * Binds the views of a LoginActivity layout to the activity's fields and wires their listeners,
 * then undoes all of it on unbind. The constructor looks up each required view under the given
 * source view and casts it where the field has a narrower type. For each view that gets a
 * listener, it keeps its own reference so unbind can detach that listener later. Text watchers on
 * the name and password fields, and debounced click listeners on the buttons, forward to the
 * activity's handler methods. unbind must run once after construction: it nulls the activity's
 * fields, removes every listener and drops the target, so a second call throws.
 */
package net.duohuo.magappx.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Activity receiving the bindings; it is set to null at the end of unbind, which is how unbind
   * detects a repeated call.
   */
  protected T target;

  /**
   * Name field, kept so unbind can remove the watcher below from it.
   */
  private View view2131493003;

  /**
   * Watcher added to the name field; removeTextChangedListener needs this same instance, so it is
   * stored rather than recreated.
   */
  private TextWatcher view2131493003TextWatcher;

  private View view2131493117;

  private View view2131493122;

  private TextWatcher view2131493122TextWatcher;

  private View view2131493124;

  private View view2131493123;

  private View view2131493125;

  private View view2131493131;

  private View view2131493130;

  private View view2131493129;

  private View view2131493128;

  private View view2131493120;

  private View view2131493132;

  /**
   * Runs on the UI thread because it touches views and listeners. findRequiredView fails when an
   * id is absent from source, and the description string passed with each lookup names the field
   * or method that needed that view, for the failure message.
   */
  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the nameV field and the watcher. The local view is reused for every
    // later binding, so each block stores it in its own field before the next lookup overwrites
    // it.
    view = Utils.findRequiredView(source, R.id.name, "field 'nameV' and method 'onTextChanged'");
    target.nameV = Utils.castView(view, R.id.name, "field 'nameV'", EditText.class);
    view2131493003 = view;
    view2131493003TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131493003TextWatcher);
    view = Utils.findRequiredView(source, R.id.name_clear, "field 'nameClearV' and method 'onClear'");
    target.nameClearV = view;
    view2131493117 = view;
    // Debounced, so clicks arriving while an earlier click is still being debounced do not reach
    // the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    // The password field gets its own watcher instance forwarding to the same onTextChanged as the
    // name field, so editing either field re-runs that handler.
    view = Utils.findRequiredView(source, R.id.password, "field 'passwordV' and method 'onTextChanged'");
    target.passwordV = Utils.castView(view, R.id.password, "field 'passwordV'", EditText.class);
    view2131493122 = view;
    view2131493122TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131493122TextWatcher);
    view = Utils.findRequiredView(source, R.id.password_clear, "field 'passwordClearV' and method 'onClear'");
    target.passwordClearV = view;
    view2131493124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_show_or_hide, "field 'passwordShowOrHide' and method 'setPasswordShowOrHide'");
    target.passwordShowOrHide = Utils.castView(view, R.id.password_show_or_hide, "field 'passwordShowOrHide'", TextView.class);
    view2131493123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPasswordShowOrHide(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'loginV' and method 'onLogin'");
    target.loginV = view;
    view2131493125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin(p0);
      }
    });
    // Bound as fields only, with the type checked at lookup; they get no listener, so no view
    // reference is kept for unbind.
    target.loginIcon = Utils.findRequiredViewAsType(source, R.id.login_icon, "field 'loginIcon'", ImageView.class);
    target.loginText = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'loginText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qq_login, "field 'qqLoginV' and method 'onQQLogin'");
    target.qqLoginV = view;
    view2131493131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQQLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login, "field 'wxLoginV' and method 'onWxLogin'");
    target.wxLoginV = view;
    view2131493130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWxLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_login, "field 'phoneLoginV' and method 'toPhoneLogin'");
    target.phoneLoginV = view;
    view2131493129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other click handlers, toPhoneLogin takes no view argument.
        target.toPhoneLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget, "field 'forgetV' and method 'toForget'");
    target.forgetV = view;
    view2131493128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toForget(p0);
      }
    });
    target.codeV = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeV'", EditText.class);
    view = Utils.findRequiredView(source, R.id.piccode, "field 'piccodeV' and method 'refreshCode'");
    target.piccodeV = Utils.castView(view, R.id.piccode, "field 'piccodeV'", FrescoImageView.class);
    view2131493120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshCode();
      }
    });
    target.codelayoutlineV = Utils.findRequiredView(source, R.id.codelayoutline, "field 'codelayoutlineV'");
    target.codelayooutV = Utils.findRequiredView(source, R.id.codelayout, "field 'codelayooutV'");
    // Only a click handler is bound for this id and the activity gets no field for it, so unbind
    // just clears the listener and the stored view.
    view = Utils.findRequiredView(source, R.id.qq_connect_login, "method 'qqConnectLogin'");
    view2131493132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqConnectLogin(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this one, or these fields and listeners stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: the target is cleared last, so any call after a finished
    // unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity holds none of the bound views.
    target.nameV = null;
    target.nameClearV = null;
    target.passwordV = null;
    target.passwordClearV = null;
    target.passwordShowOrHide = null;
    target.loginV = null;
    target.loginIcon = null;
    target.loginText = null;
    target.qqLoginV = null;
    target.wxLoginV = null;
    target.phoneLoginV = null;
    target.forgetV = null;
    target.codeV = null;
    target.piccodeV = null;
    target.codelayoutlineV = null;
    target.codelayooutV = null;

    ((TextView) view2131493003).removeTextChangedListener(view2131493003TextWatcher);
    // Each watcher is removed with its stored instance before the reference is dropped; nulling it
    // first would leave the listener attached to the view.
    view2131493003TextWatcher = null;
    view2131493003 = null;
    // Clearing each click listener detaches the anonymous listener, which holds the target, from
    // its view.
    view2131493117.setOnClickListener(null);
    view2131493117 = null;
    ((TextView) view2131493122).removeTextChangedListener(view2131493122TextWatcher);
    view2131493122TextWatcher = null;
    view2131493122 = null;
    view2131493124.setOnClickListener(null);
    view2131493124 = null;
    view2131493123.setOnClickListener(null);
    view2131493123 = null;
    view2131493125.setOnClickListener(null);
    view2131493125 = null;
    view2131493131.setOnClickListener(null);
    view2131493131 = null;
    view2131493130.setOnClickListener(null);
    view2131493130 = null;
    view2131493129.setOnClickListener(null);
    view2131493129 = null;
    view2131493128.setOnClickListener(null);
    view2131493128 = null;
    view2131493120.setOnClickListener(null);
    view2131493120 = null;
    view2131493132.setOnClickListener(null);
    view2131493132 = null;

    // Cleared last, so the guard above trips only after every binding has been released.
    this.target = null;
  }
}
