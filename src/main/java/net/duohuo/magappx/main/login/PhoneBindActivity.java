/*
 * Screen where the user enters a phone number and a code and logs in with them. codeGet posts the
 * phone number to request a code; once a result arrives, codeTime counts down 60 seconds on the
 * code button while isCodeGetting blocks new requests. onLogin checks both fields, shows a loading
 * state on the login icon and calls UserApi.loginByPhone, finishing the activity on success.
 * onTextChanged keeps the clear icons and the login label's opacity in step with the two fields.
 */
package net.duohuo.magappx.main.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nineoldandroids.view.ViewHelper;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.LoadingIcon;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("phoneBind")
public class PhoneBindActivity extends MagBaseActivity {

  public static final String type_account = "account";
  public static final String type_wx = "wx";              // 微信授权
  public static final String type_qq = "qq";              // QQ授权

  @BindView(R.id.phone)
  EditText phoneV;
  @BindView(R.id.phone_clear)
  @ClickAlpha
  ImageView phoneClearV;
  @BindView(R.id.code)
  EditText codeV;
  @BindView(R.id.code_clear)
  @ClickAlpha
  ImageView codeClearV;
  @BindView(R.id.code_get)
  @ClickAlpha
  TextView codeGetV;
  @BindView(R.id.login)
  @ClickAlpha
  RelativeLayout loginV;
  @BindView(R.id.login_icon)
  ImageView loginIcon;
  @BindView(R.id.login_text)
  TextView loginText;

  /**
   * Filled from the launch intent by PhoneBindActivity$$Proxy.inject.
   */
  @Extra
  String key;
  @Extra
  String value;
  @Extra
  String type;
  LoadingIcon loadingIcon;

  /**
   * Guards against overlapping code requests. It is set before validation and reset on empty
   * input, a network error or the end of the countdown.
   */
  boolean isCodeGetting = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.phone_bind_activity);
    setTitle("绑定手机号");
    // This comes after setContentView because it wraps loginIcon, which must already be bound.
    loadingIcon = new LoadingIcon(loginIcon);
    // Called once by hand, because the watchers fire only on later edits, so the icons and label
    // match the starting text.
    onTextChanged();
  }

  @OnClick(R.id.login)
  public void onLogin(View view) {
    // Taps are ignored while a login is in flight; both callbacks end the loading state.
    if (loadingIcon.isLoading()) {
      return;
    }
    String phone = phoneV.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      showToast("请输入手机号");
      return;
    }
    String code = codeV.getText().toString();
    if (TextUtils.isEmpty(code)) {
      showToast("请输入验证码");
      return;
    }
    loadingIcon.loading();
    UserApi userLogin = new UserApi(getActivity());
    userLogin.loginByPhone(phone, code, new UserApi.LoginCallBack() {
      @Override
      public void onLoginFail() {
        super.onLoginFail();
        loadingIcon.stopLoading();
      }

      @Override
      public void onLogin() {
        loadingIcon.stopLoading();
        PhoneBindActivity.this.finish();
      }
    });
  }


  @OnClick(R.id.code_get)
  public void codeGet() {
    if (isCodeGetting) return;
    isCodeGetting = true;
    String phone = phoneV.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      showToast("请输入手机号");
      isCodeGetting = false;
      return;
    }
    Net request = Net.url("http://app.example/mag/user/v1/user/phoneLoginCode");
    request.param("phone", phoneV.getText().toString());
    request.post(new Task<Result>() {
      @Override
      public void onError() {
        super.onError();
        isCodeGetting = false;
      }

      @Override
      public void onResult(Result result) {
        codeTime();
      }
    });
  }


  public void codeTime() {
    ThreadWorker.execute(new net.duohuo.core.thread.Task(getActivity()) {
      @Override
      public void doInBackground() {
        super.doInBackground();
        // Sends the remaining seconds, 60 down to 1, with action 1 about once a second. An
        // interrupted sleep is swallowed and the loop goes on.
        for (int i = 0; i < 60; i++) {
          transfer(60 - i, 1);
          try {
            Thread.sleep(1000);
          } catch (Exception e) {
          }
        }
      }

      @Override
      public void doInUI(Object t, Integer action) {
        super.doInUI(t, action);
        // Action 1 shows the remaining seconds, e.g. 60 then 59. Any other action restores the
        // label and clears isCodeGetting.
        if (action == 1) {
          codeGetV.setText(t + "s后重新获取");
        } else {
          isCodeGetting = false;
          codeGetV.setText("获取验证码");
        }
      }
    });
  }

  @OnTextChanged({R.id.phone, R.id.code})
  public void onTextChanged() {
    phoneClearV.setVisibility(TextUtils.isEmpty(phoneV.getText().toString()) ? View.GONE : View.VISIBLE);
    codeClearV.setVisibility(TextUtils.isEmpty(codeV.getText().toString()) ? View.GONE : View.VISIBLE);
    // Opacity 0.6 while either field is empty, 1 only when both have text. This is visual only;
    // onLogin checks the fields again.
    ViewHelper.setAlpha(loginText, TextUtils.isEmpty(phoneV.getText().toString()) || TextUtils.isEmpty(codeV.getText().toString()) ? 0.6f : 1f);
  }

  /**
   * 清空
   */
  @OnClick({R.id.phone_clear, R.id.code_clear})
  public void onClear(View view) {
    // Requires the clear icon's parent to hold the matching EditText at child index 1; any other
    // layout makes this cast fail.
    EditText clearEdit = (EditText) ((ViewGroup) view.getParent()).getChildAt(1);
    clearEdit.setText("");
  }
}
