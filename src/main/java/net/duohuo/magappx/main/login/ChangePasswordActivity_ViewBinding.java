/*
 * Connects ChangePasswordActivity's form views to the activity. The constructor looks up each view
 * by id in the given root, stores it in the target's fields, and attaches listeners that forward
 * text edits and taps to target methods. All four text fields report to one onTextChanged(), and
 * all four clear icons report to onClear(view), so the target has to work out its state from the
 * fields rather than from which listener fired. Views and listeners are kept in this object so
 * unbind() can detach them later. The constructor runs once, and unbind() may be called only once
 * after it.
 */
package net.duohuo.magappx.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

/**
 * The type parameter lets the same binding serve the activity or any subclass of it, because it
 * only touches members reachable through ChangePasswordActivity.
 */
public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind(); a null value here is what marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Each *BoundView field keeps the exact view a listener was attached to, and each *TextWatcher
   * field keeps the exact watcher instance, because removeTextChangedListener needs that same
   * object to detach it.
   */
  private View phoneBoundView;
  private TextWatcher phoneTextWatcher;
  private View phoneClearBoundView;
  private View codeBoundView;
  private TextWatcher codeTextWatcher;
  private View codeClearBoundView;
  private View codeGetBoundView;
  private View passwordBoundView;
  private TextWatcher passwordTextWatcher;
  private View passwordClearBoundView;
  private View changePasswordBoundView;
  private View newPasswordBoundView;
  private TextWatcher newPasswordTextWatcher;
  private View newPasswordClearBoundView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the message string names the
    // field and method that needed it. castView then checks that the view really is an EditText.
    view = Utils.findRequiredView(source, R.id.phone, "field 'phoneV' and method 'onTextChanged'");
    target.phoneV = Utils.castView(view, R.id.phone, "field 'phoneV'", EditText.class);
    phoneBoundView = view;
    // Only onTextChanged is forwarded, and its arguments are dropped, so the target re-reads the
    // field contents itself.
    phoneTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    // Each clear icon passes the clicked view on, which lets a single onClear serve all four
    // fields.
    view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phoneClearV' and method 'onClear'");
    target.phoneClearV = Utils.castView(view, R.id.phone_clear, "field 'phoneClearV'", ImageView.class);
    phoneClearBoundView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive before the next frame,
    // so a fast double tap calls the target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code, "field 'codeV' and method 'onTextChanged'");
    target.codeV = Utils.castView(view, R.id.code, "field 'codeV'", EditText.class);
    codeBoundView = view;
    codeTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(codeTextWatcher);
    view = Utils.findRequiredView(source, R.id.code_clear, "field 'codeClearV' and method 'onClear'");
    target.codeClearV = Utils.castView(view, R.id.code_clear, "field 'codeClearV'", ImageView.class);
    codeClearBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    // The code button forwards without the view, since codeGet() takes no argument.
    view = Utils.findRequiredView(source, R.id.code_get, "field 'codeGetV' and method 'codeGet'");
    target.codeGetV = Utils.castView(view, R.id.code_get, "field 'codeGetV'", TextView.class);
    codeGetBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeGet();
      }
    });
    view = Utils.findRequiredView(source, R.id.password, "field 'passwordV' and method 'onTextChanged'");
    target.passwordV = Utils.castView(view, R.id.password, "field 'passwordV'", EditText.class);
    passwordBoundView = view;
    passwordTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.password_clear, "field 'passwordClearV' and method 'onClear'");
    target.passwordClearV = Utils.castView(view, R.id.password_clear, "field 'passwordClearV'", ImageView.class);
    passwordClearBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    // These two views get no listener. They are found and cast in one call, and unbind() only
    // needs to clear their fields.
    target.changePasswordIcon = Utils.findRequiredViewAsType(source, R.id.change_password_icon, "field 'changePasswordIcon'", ImageView.class);
    target.changePasswordText = Utils.findRequiredViewAsType(source, R.id.change_password_text, "field 'changePasswordText'", TextView.class);
    // The button is bound as a RelativeLayout, so castView fails if the layout uses a different
    // type for this id.
    view = Utils.findRequiredView(source, R.id.change_password, "field 'changePasswordV' and method 'onChangePassword'");
    target.changePasswordV = Utils.castView(view, R.id.change_password, "field 'changePasswordV'", RelativeLayout.class);
    changePasswordBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePassword(p0);
      }
    });
    // Same pattern as the phone field; this field also feeds the shared onTextChanged().
    view = Utils.findRequiredView(source, R.id.new_password, "field 'newPassword' and method 'onTextChanged'");
    target.newPassword = Utils.castView(view, R.id.new_password, "field 'newPassword'", EditText.class);
    newPasswordBoundView = view;
    newPasswordTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(newPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.new_password_clear, "field 'newPasswordClear' and method 'onClear'");
    target.newPasswordClear = Utils.castView(view, R.id.new_password_clear, "field 'newPasswordClear'", ImageView.class);
    newPasswordClearBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    // Looked up last and given no listener, so only the field is set.
    target.passwordBox = Utils.findRequiredViewAsType(source, R.id.password_box, "field 'passwordBox'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that the check and the field clears below all use a single read of
    // this.target.
    T target = this.target;
    // A second unbind() fails here, before it reaches the views that the first call already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared first so the activity stops referencing views. Listeners are removed
    // afterwards so the views stop holding the anonymous classes, which capture target.
    target.phoneV = null;
    target.phoneClearV = null;
    target.codeV = null;
    target.codeClearV = null;
    target.codeGetV = null;
    target.passwordV = null;
    target.passwordClearV = null;
    target.changePasswordIcon = null;
    target.changePasswordText = null;
    target.changePasswordV = null;
    target.newPassword = null;
    target.newPasswordClear = null;
    target.passwordBox = null;

    ((TextView) phoneBoundView).removeTextChangedListener(phoneTextWatcher);
    // Nulled only after the line above removed it, since removal needs this same watcher instance.
    phoneTextWatcher = null;
    phoneBoundView = null;
    // Passing null detaches the debouncing listener from the clear icon.
    phoneClearBoundView.setOnClickListener(null);
    phoneClearBoundView = null;
    ((TextView) codeBoundView).removeTextChangedListener(codeTextWatcher);
    codeTextWatcher = null;
    codeBoundView = null;
    codeClearBoundView.setOnClickListener(null);
    codeClearBoundView = null;
    codeGetBoundView.setOnClickListener(null);
    codeGetBoundView = null;
    ((TextView) passwordBoundView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordBoundView = null;
    passwordClearBoundView.setOnClickListener(null);
    passwordClearBoundView = null;
    changePasswordBoundView.setOnClickListener(null);
    changePasswordBoundView = null;
    ((TextView) newPasswordBoundView).removeTextChangedListener(newPasswordTextWatcher);
    newPasswordTextWatcher = null;
    newPasswordBoundView = null;
    newPasswordClearBoundView.setOnClickListener(null);
    newPasswordClearBoundView = null;

    // Clearing target last is what makes the guard above reject any later call.
    this.target = null;
  }
}
