/*
 * Binds the PhoneBindActivity layout to the activity. The constructor finds each view by id under
 * source, writes it into the target field with a type check, and attaches text watchers or
 * debounced click listeners that call the activity's handlers. Views that got a listener are also
 * kept in private fields, so unbind can remove those listeners after clearing the target's fields.
 * unbind is allowed once.
 */
package net.duohuo.magappx.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

/**
 * Generic over T, so a subclass of PhoneBindActivity is bound by the same code.
 */
public class PhoneBindActivity_ViewBinding<T extends PhoneBindActivity> implements Unbinder {
  protected T target;

  /**
   * One reference per view that has a listener. loginIcon and loginText have none and are not
   * kept.
   */
  private View phoneView;
  private TextWatcher phoneTextWatcher;
  private View phoneClearView;
  private View codeView;
  private TextWatcher codeTextWatcher;
  private View codeClearView;
  private View codeGetView;
  private View loginView;

  @UiThread
  public PhoneBindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if R.id.phone is absent under source. castView
    // throws if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.phone, "field 'phoneV' and method 'onTextChanged'");
    target.phoneV = Utils.castView(view, R.id.phone, "field 'phoneV'", EditText.class);
    phoneView = view;
    // The phone and code watchers forward only onTextChanged, to the same no-argument method,
    // which reads both fields itself.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phoneClearV' and method 'onClear'");
    target.phoneClearV = Utils.castView(view, R.id.phone_clear, "field 'phoneClearV'", ImageView.class);
    phoneClearView = view;
    // Both clear icons share onClear and pass the clicked view, which onClear uses to reach its
    // sibling EditText.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClear(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.code, "field 'codeV' and method 'onTextChanged'");
    target.codeV = Utils.castView(view, R.id.code, "field 'codeV'", EditText.class);
    codeView = view;
    codeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(codeTextWatcher);
    view = Utils.findRequiredView(source, R.id.code_clear, "field 'codeClearV' and method 'onClear'");
    target.codeClearV = Utils.castView(view, R.id.code_clear, "field 'codeClearV'", ImageView.class);
    codeClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClear(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_get, "field 'codeGetV' and method 'codeGet'");
    target.codeGetV = Utils.castView(view, R.id.code_get, "field 'codeGetV'", TextView.class);
    codeGetView = view;
    // The debounced listener drops a click that comes before the main thread has finished with the
    // previous one, so a quick double tap calls codeGet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.codeGet();
      }
    });
    target.loginIcon = Utils.findRequiredViewAsType(source, R.id.login_icon, "field 'loginIcon'", ImageView.class);
    target.loginText = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'loginText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'loginV' and method 'onLogin'");
    // Checked as a RelativeLayout, matching the field's declared type.
    target.loginV = Utils.castView(view, R.id.login, "field 'loginV'", RelativeLayout.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogin(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields go first. Listener cleanup below uses this binding's own references, not the
    // nulled fields.
    target.phoneV = null;
    target.phoneClearV = null;
    target.codeV = null;
    target.codeClearV = null;
    target.codeGetV = null;
    target.loginIcon = null;
    target.loginText = null;
    target.loginV = null;

    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    // Dropping the watcher and the view reference stops this binding from holding a watcher that
    // captures the activity.
    phoneTextWatcher = null;
    phoneView = null;
    phoneClearView.setOnClickListener(null);
    phoneClearView = null;
    ((TextView) codeView).removeTextChangedListener(codeTextWatcher);
    codeTextWatcher = null;
    codeView = null;
    codeClearView.setOnClickListener(null);
    codeClearView = null;
    codeGetView.setOnClickListener(null);
    codeGetView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    // Clearing target last makes the check at the top fire on any later call.
    this.target = null;
  }
}
