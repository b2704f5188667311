/*
 * Lets a user sign in to an existing account and link it to a QQ or WeChat identity passed in
 * through the launching intent. onLogin posts the name and password, and a successful response
 * runs loginSuccess. loginSuccess records the login through UserApi, then binds openid and
 * accessToken to QQ when qqWx is "qq" and to WeChat otherwise; when binding finishes it fires a
 * loginSuccess event and calls ActivityManager.popUntil with LoginActivity. If the server reports
 * that the account has no phone, the screen switches to a phone-and-code form. There, codeGet
 * requests a code and starts a 60-second countdown, and onLoginBind validates the code before
 * logging in with the phone attached.
 */
package net.duohuo.magappx.main.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nineoldandroids.view.ViewHelper;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.LoadingIcon;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

public class LoginAndBindActivity extends MagBaseActivity {
  @BindView(R.id.name)
  EditText nameV;
  @BindView(R.id.name_clear)
  @ClickAlpha
  View nameClearV;
  @BindView(R.id.phone_clear)
  @ClickAlpha
  ImageView phoneClearV;
  @BindView(R.id.phone)
  EditText phoneV;
  @BindView(R.id.password)
  EditText passwordV;
  @BindView(R.id.password_clear)
  @ClickAlpha
  View passwordClearV;
  @BindView(R.id.password_show_or_hide)
  @ClickAlpha
  TextView passwordShowOrHide;
  @BindView(R.id.login)
  @ClickAlpha
  View loginV;
  @BindView(R.id.login_icon)
  ImageView loginIcon;
  @BindView(R.id.login_text)
  TextView loginText;
  @BindView(R.id.code)
  EditText codeV;
  @BindView(R.id.code_clear)
  @ClickAlpha
  ImageView codeClearV;
  @BindView(R.id.code_get)
  TextView codeGetV;
  /**
   * Picks the bind call in loginSuccess: exactly "qq" binds QQ, and anything else, including the
   * default qqWx, binds WeChat.
   */
  @Extra(def = "qqWx")
  String qqWx;
  @Extra
  String openid;
  @Extra
  String accessToken;

  /**
   * Wraps loginIcon. Its loading state makes login and bind ignore repeat taps. It is created in
   * onCreate, so it is null until then.
   */
  LoadingIcon loadingIcon;

  Handler handler = new Handler();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_wx_bind_account);
    setTitle("绑定已有账号");
    // Run once at start so the clear buttons and the login label's alpha match the fields'
    // starting text.
    onTextChanged();
    loadingIcon = new LoadingIcon(loginIcon);
    nameV.setSelection(nameV.length());
  }

  /**
   * Fires for edits in any of the four fields but reads only name and password. Each clear button
   * shows only when its field has text, and the login label stays at 0.6 alpha until both are
   * filled; for example, a name with an empty password gives 0.6.
   */
  @OnTextChanged(value = {R.id.name, R.id.password, R.id.code, R.id.phone})
  public void onTextChanged() {
    nameClearV.setVisibility((TextUtils.isEmpty(nameV.getText().toString())) ? View.GONE : View.VISIBLE);
    passwordClearV.setVisibility((TextUtils.isEmpty(passwordV.getText().toString())) ? View.GONE : View.VISIBLE);
    if (TextUtils.isEmpty(nameV.getText().toString()) || TextUtils.isEmpty(passwordV.getText().toString())) {
      ViewHelper.setAlpha(loginText, 0.6f);
    } else {
      ViewHelper.setAlpha(loginText, 1);
    }
  }

  @OnClick(R.id.password_show_or_hide)
  public void setPasswordShowOrHide(View v) {
    TextView showV = (TextView) v;
    // Toggles on the button's current label: while it reads the show label, a tap reveals the
    // password and relabels it hide; any other label hides the text again and restores the show
    // label.
    if ("显示".equals(showV.getText())) {
      showV.setText("隐藏");
      passwordV.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    } else {
      showV.setText("显示");
      passwordV.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    // Puts the cursor back at the end of the password after the switch.
    passwordV.setSelection(passwordV.length());
  }

  @OnClick({R.id.name_clear, R.id.password_clear, R.id.phone_clear, R.id.code_clear})
  public void onClear(View v) {
    // Depends on layout structure: each clear button's parent must hold the field it clears at
    // child index 1, or the cast fails or the wrong view is emptied.
    ViewGroup parent = (ViewGroup) v.getParent();
    EditText editText = (EditText) parent.getChildAt(1);
    editText.setText("");
  }

  @OnClick(R.id.login)
  public void onLogin(View view) {
    // Ignores taps while loadingIcon reports a request in progress.
    if (loadingIcon.isLoading()) {
      return;
    }
    final String name = nameV.getText().toString();
    if (TextUtils.isEmpty(name)) {
      showToast("请输入用户名");
      return;
    }
    String password = passwordV.getText().toString();
    if (TextUtils.isEmpty(password)) {
      showToast("请输入密码");
      return;
    }
    Net net = Net.url("https://app.portal.example/mag/user/v1/user/login");
    net.param("account", name);
    net.param("password", password);
    net.post(new Task<Result>() {
      @Override
      public Object buildResult(Result result) {
        // When the server returns UserApi.need_bind_phone, the literal need_bind_phone is written
        // under the response's code key; onResult checks for that literal.
        if (UserApi.need_bind_phone.equals(result.code())) {
          // 账号未绑定手机号
          result.json().put("code", "need_bind_phone");
        }
        return result;
      }

      @Override
      public void onResult(final Result result) {
        final String code = result.code();
        if (UserApi.user_not_exits.equals(code)) {
          showToast("用户不存在");
        } else if ("need_bind_phone".equals(code)) {
          showToast("当前用户不存在手机号请先绑定手机号");
          findViewById(R.id.accout_pswd).setVisibility(View.GONE);
          findViewById(R.id.phone_code).setVisibility(View.VISIBLE);
          findViewById(R.id.login).setVisibility(View.GONE);
          findViewById(R.id.login_bind).setVisibility(View.VISIBLE);
        } else if (result.success()) {
          loginSuccess(result);
        }
      }
    });
  }

  /**
   * Records the login first, then binds the third-party identity. The event and the popUntil call
   * happen only in the bind task's onResult.
   */
  private void loginSuccess(final Result result) {
    final Task task = new Task() {
      @Override
      public void onResult(Object result) {
        Ioc.get(EventBus.class).fireEvent("loginSuccess");
        Ioc.get(ActivityManager.class).popUntil(LoginActivity.class);
      }
    };
    final UserApi userApi = new UserApi(getActivity());
    userApi.loginSuccess(result);
    if (qqWx.equals("qq")) {
      userApi.bindQQ(openid, accessToken, task);
    } else {
      userApi.bindWx(openid, accessToken, task);
    }
  }

  @OnClick(R.id.login_bind)
  public void onLoginBind(View view) {
    if (loadingIcon.isLoading()) {
      return;
    }
    final String phone = phoneV.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      showToast("请输入手机号");
      return;
    }
    final String code = codeV.getText().toString();
    if (TextUtils.isEmpty(code)) {
      showToast("请输入验证码");
      return;
    }
    final String name = nameV.getText().toString();
    final String password = passwordV.getText().toString();

    // Marks loading before posting so the guard above rejects repeat taps; the icon is also handed
    // to the request.
    loadingIcon.loading();
    Net net = Net.url("https://app.portal.example/mag/user/v1/user/registerPhoneCodeValidate");
    net.param("phone", phone);
    net.param("code", code);
    net.loading(loadingIcon);
    net.post(new Task<Result>() {
      @Override
      public void onResult(final Result result) {
        String resultCode = result.code();
        // Once the code validates, loginAndBindPhone runs with the earlier name and password.
        // loginSuccess then receives this validation result, not a login response.
        if (UserApi.phone_exits.equals(resultCode)) {
          showToast("手机号已绑定其他账号");
        } else if (result.success()) {
          final UserApi userApi = new UserApi(getActivity());
          userApi.loginAndBindPhone(name, password, phone, code, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
              loginSuccess(result);
            }
          });
        } else {
          showToast("登录失败");
        }
      }
    });
  }

  /**
   * Keeps codeGet from overlapping requests and countdowns. It is cleared on an empty phone, on a
   * request error, or when the countdown UI gets a code other than 1.
   */
  boolean isCodeGetting = false;

  @OnClick(R.id.code_get)
  public void codeGet() {
    if (isCodeGetting) {
      return;
    }
    isCodeGetting = true;
    String phone = phoneV.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      showToast("请输入手机号");
      isCodeGetting = false;
      return;
    }
    Net net = Net.url("https://app.portal.example/mag/user/v1/user/registerPhoneCode");
    net.param("phone", phoneV.getText().toString());
    net.post(new Task<Result>() {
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
    // Counts down on a worker thread: each second, transfer passes the remaining seconds with code
    // 1, so the label shows 60s, 59s and so on down to 1s.
    ThreadWorker.execute(new net.duohuo.core.thread.Task(getActivity()) {
      @Override
      public void doInBackground() {
        super.doInBackground();
        int count = 60;
        for (int i = 0; i < count; i++) {
          transfer(count - i, 1);
          // An interrupted sleep is swallowed and the loop goes on to the next tick.
          try {
            Thread.sleep(1000);
          } catch (Exception e) {
          }
        }
      }

      @Override
      public void doInUI(Object result, Integer code) {
        super.doInUI(result, code);
        // Code 1 is a countdown tick; any other code resets the label and lets codeGet run again.
        if (code == 1) {
          codeGetV.setText(result + "s后重新获取");
        } else {
          isCodeGetting = false;
          codeGetV.setText("获取验证码");
        }
      }
    });
  }

}
