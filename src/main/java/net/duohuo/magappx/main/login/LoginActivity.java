/*
 * Runs the username and password login screen and its alternate login routes. onLogin() validates
 * the input, calls UserApi, and on success saves the user name and fires loginSuccess. The proxy's
 * listener routes that event to onLoginSuccess(), which closes the screen. QQ and WeChat OAuth,
 * and a QQ Connect web page that returns through onActivityResult, reach the same close either by
 * calling onLoginSuccess directly or by firing the event. SiteConfig flags read in initView()
 * decide which routes are shown and whether a picture captcha is required, and the static
 * loginCall is notified on each success path.
 */
package net.duohuo.magappx.main.login;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.OnEvent;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.LoadingIcon;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.common.web.CommonWebActivity;
import net.duohuo.magappx.main.login.model.UserPreference;

@SchemeName("login")
public class LoginActivity extends MagBaseActivity {

  @BindView(R.id.name)
  EditText nameV;

  @BindView(R.id.name_clear)
  @ClickAlpha
  View nameClearV;

  @BindView(R.id.password)
  EditText passwordV;

  /**
   * Replaced with a fresh UserApi on each password login attempt.
   */
  UserApi userLogin;

  @BindView(R.id.password_clear)
  @ClickAlpha
  View passwordClearV;

  @Inject
  UserPreference preference;

  @BindView(R.id.login)
  @ClickAlpha
  View loginV;

  @BindView(R.id.phone_login)
  @ClickAlpha
  View phoneLoginV;

  @BindView(R.id.wx_login)
  @ClickAlpha
  View wxLoginV;

  @BindView(R.id.qq_login)
  @ClickAlpha
  View qqLoginV;

  @BindView(R.id.login_icon)
  ImageView loginIcon;

  @BindView(R.id.login_text)
  TextView loginText;

  @BindView(R.id.password_show_or_hide)
  @ClickAlpha
  TextView passwordShowOrHide;

  @Inject
  EventBus bus;

  /**
   * Also serves as the in-flight flag, since onLogin() ignores taps while it is loading.
   */
  LoadingIcon loadingIcon;
  /**
   * Static, so it outlives the activity; finish() nulls it so that it is not called again for a
   * later login.
   */
  public static UserApi.LoginCallBack loginCall;


  @BindView(R.id.piccode)
  FrescoImageView piccodeV;

  @BindView(R.id.codelayout)
  View codelayooutV;

  @BindView(R.id.codelayoutline)
  View codelayoutlineV;

  @BindView(R.id.code)
  EditText codeV;

  @BindView(R.id.forget)
  @ClickAlpha
  View forgetV;

  /**
   * Copy of SiteConfig.isShowLoginCode. Only the value "1" turns on the captcha image and its
   * required-input check.
   */
  String isShowLoginCode;

  /**
   * Counts failed password logins on this activity instance. The hint dialog appears on exactly
   * the third failure, not on later ones.
   */
  int loginCount = 0;

  Handler handler = new Handler();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    setSwipeBackEnable(false);
    setTitle("登录");
    // The spinner is drawn on the login button's icon.
    loadingIcon = new LoadingIcon(loginIcon);
    getNavigator().setActionText("注册", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SiteConfig config = Ioc.get(SiteConfig.class);
        // Any value other than "1", including null, shows the config's tip instead of opening
        // registration.
        if ("1".equals(config.registAble)) {
          UrlSchemeProxy.registerPhone(getActivity()).type(RegisterPhoneActivity.type_register).go();
        } else {
          showToast(config.unregistAbleTips);
        }
      }
    });
    // Sets the clear-icon visibility and login label alpha for the fields' starting contents
    // before any typing.
    onTextChanged();
    nameV.setSelection(nameV.length());
    // The remembered name is filled in only when one was saved.
    if (!TextUtils.isEmpty(preference.name)) {
      nameV.setText(preference.name);
    }
    initView();
    bus.clearEvents("loginSuccess");
  }

  private void initView() {
    SiteConfig config = Ioc.get(SiteConfig.class);
    // An empty or missing flag leaves the layout's own visibility, while any non-empty value other
    // than "1" hides the view.
    if (!TextUtils.isEmpty(config.wxLoginAble)) {
      wxLoginV.setVisibility("1".equals(config.wxLoginAble) ? View.VISIBLE : View.GONE);
    }
    if (!TextUtils.isEmpty(config.qqLoginAble)) {
      qqLoginV.setVisibility("1".equals(config.qqLoginAble) ? View.VISIBLE : View.GONE);
    }
    if (!TextUtils.isEmpty(config.qqWapLoginAble)) {
      findViewById(R.id.qq_connect_login).setVisibility("1".equals(config.qqWapLoginAble) ? View.VISIBLE : View.GONE);
    }
    if (!TextUtils.isEmpty(config.smsLoginAble)) {
      phoneLoginV.setVisibility("1".equals(config.smsLoginAble) ? View.VISIBLE : View.GONE);
    }

    if (!TextUtils.isEmpty(config.isShowLoginCode)) {
      codelayoutlineV.setVisibility("1".equals(config.isShowLoginCode) ? View.VISIBLE : View.GONE);
      codelayooutV.setVisibility("1".equals(config.isShowLoginCode) ? View.VISIBLE : View.GONE);
    }
    // Stored even when empty, so an absent flag means no captcha is shown or required.
    isShowLoginCode = config.isShowLoginCode;

  }

  @OnClick(R.id.piccode)
  public void refreshCode() {
    if ("1".equals(isShowLoginCode)) {
      // The current-time parameter makes every URL distinct, so the image loader fetches a new
      // captcha instead of reusing a cached one.
      FrescoResizeUtil.loadPic(piccodeV, "http://app.forum.example/captcha.html?time=" + System.currentTimeMillis());
    }
  }

  @OnClick(R.id.password_show_or_hide)
  public void setPasswordShowOrHide(View view) {
    TextView show = ((TextView) view);
    // The label text doubles as the toggle state. If it reads the show label, the password is
    // revealed and the label switches to hide; otherwise the password is masked again.
    if ("显示".equals(show.getText())) {
      show.setText("隐藏");
      passwordV.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    } else {
      show.setText("显示");
      passwordV.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    // Puts the cursor back at the end of the text after the switch.
    passwordV.setSelection(passwordV.length());
  }

  /**
   * Expects each clear icon's parent to hold the matching EditText at child index 1, so the cast
   * depends on that layout order.
   */
  @OnClick({R.id.name_clear, R.id.password_clear})
  public void onClear(View view) {
    ((EditText) ((ViewGroup) view.getParent()).getChildAt(1)).setText("");
  }

  @OnClick(R.id.login)
  public void onLogin(View view) {
    // Taps that arrive while a request is in flight are ignored.
    if (!loadingIcon.isLoading()) {
      final String name = nameV.getText().toString();
      // Checks run in the order name, password, captcha; the first empty one shows its toast and
      // stops the login.
      if (TextUtils.isEmpty(name)) {
        showToast("请输入用户名");
        return;
      }
      final String password = passwordV.getText().toString();
      if (TextUtils.isEmpty(password)) {
        showToast("请输入密码");
        return;
      }
      if ("1".equals(isShowLoginCode) && TextUtils.isEmpty(codeV.getText().toString())) {
        showToast("请输入验证码");
        return;
      }
      loadingIcon.loading();
      userLogin = new UserApi(getActivity());
      // The captcha text is sent only when captcha mode is on.
      if ("1".equals(isShowLoginCode)) {
        userLogin.setPicCode(codeV.getText().toString());
      }
      userLogin.login(name, password, new UserApi.LoginCallBack() {
        @Override
        public void onLoginFail() {
          super.onLoginFail();
          loadingIcon.stopLoading();
          // A failed attempt invalidates the captcha on screen, so a new one is loaded.
          refreshCode();
          loginCount++;
          // Example: the third failure makes loginCount 3 and shows the dialog, while a fourth
          // makes it 4 and shows nothing. The count never resets on this screen.
          if (loginCount == 3) {
            Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "密码输入错误可以找回密码,绑定手机号的账户也可以短信快捷登录", "再试试", "找回密码", new DialogCallBack() {
              @Override
              public void onClick(int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                  // The positive button opens password recovery; toForget does not read its view
                  // argument, so null works.
                  toForget(null);
                }
              }
            });
          }
        }

        @Override
        public void onLogin() {
          if (loginCall != null) {
            loginCall.onLogin();
          }
          loadingIcon.stopLoading();
          preference.name = name;
          // Only the name is remembered, and any saved password is cleared.
          preference.pswd = null;
          preference.commit();
          // Reaches onLoginSuccess through the listener the proxy registered, which closes this
          // screen.
          Ioc.get(EventBus.class).fireEvent("loginSuccess");
        }
      });
    }
  }

  @OnEvent(name = "loginSuccess")
  public boolean onLoginSuccess(Event event) {
    if (loginCall != null) {
      // When a caller callback is set, a second finish() is also queued 100 ms later. The
      // immediate finish() below nulls loginCall in either case.
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          finish();
        }
      }, 100);
    }
    finish();
    return true;
  }

  @OnClick(R.id.phone_login)
  public void toPhoneLogin() {
    Intent intent = new Intent(LoginActivity.this, PhoneLoginActivity.class);
    startActivity(intent);
  }


  @OnClick(R.id.forget)
  public void toForget(View view) {
    // Opens the change-password screen in its forget mode.
    UrlSchemeProxy.change_pwd(LoginActivity.this).fromWhere("forget").go();
  }


  @OnClick(R.id.qq_login)
  public void onQQLogin(View view) {
    UMShareAPI mShareAPI = UMShareAPI.get(getActivity());
    mShareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.QQ, new UMAuthListener() {
      @Override
      public void onStart(SHARE_MEDIA share_media) {

      }

      @Override
      public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // A QQ result counts only when it carries a non-empty uid; the openid and token are then
        // sent to the server.
        if (data != null && !TextUtils.isEmpty(data.get("uid"))) {
          String accessToken = data.get("access_token");
          String openid = data.get("openid");
          new UserApi(getActivity()).qqLogin(openid, accessToken, "", "", new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
              if (loginCall != null) {
                loginCall.onLogin();
              }
              // Unlike password login, this route closes the screen directly and does not update
              // preference.name.
              onLoginSuccess(null);
            }
          });
        } else {
          showToast("QQ授权失败,请重新授权");
        }
      }

      @Override
      public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        showToast("QQ授权失败,请重新授权");
      }

      @Override
      public void onCancel(SHARE_MEDIA platform, int action) {

      }
    });
  }


  @Override
  protected void onResume() {
    super.onResume();
    if ("1".equals(isShowLoginCode)) {
      FrescoResizeUtil.loadPic(piccodeV, "http://app.forum.example/captcha.html?time=" + System.currentTimeMillis());
    }
  }

  @OnClick(R.id.wx_login)
  public void onWxLogin(View view) {
    UMShareAPI mShareAPI = UMShareAPI.get(getActivity());
    mShareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
      @Override
      public void onStart(SHARE_MEDIA share_media) {

      }

      @Override
      public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // The WeChat result is checked on openid rather than uid.
        if (data != null && !TextUtils.isEmpty(data.get("openid"))) {
          String accessToken = data.get("access_token");
          String openid = data.get("openid");
          new UserApi(getActivity()).wxLogin(openid, accessToken, "", "", new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
              if (loginCall != null) {
                loginCall.onLogin();
              }
              onLoginSuccess(null);
            }
          });
        } else {
          showToast("微信授权失败,请重新授权");
        }
      }

      @Override
      public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        showToast("微信授权失败,请重新授权");
      }

      @Override
      public void onCancel(SHARE_MEDIA platform, int action) {
        // Unlike QQ, cancelling WeChat authorization shows a toast.
        showToast("取消");
      }
    });
  }

  @OnClick(R.id.qq_connect_login)
  public void qqConnectLogin(View view) {
    Intent it = new Intent(getActivity(), CommonWebActivity.class);
    it.putExtra("url", "http://app.forum.example/mag/user/v1/user/loginByQQConnectJump");
    // Request code 1010 must match the check in onActivityResult().
    startActivityForResult(it, 1010);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK return from the web page counts as a login; any other result leaves the
    // screen open.
    if (requestCode == 1010 && resultCode == RESULT_OK) {
      if (loginCall != null) {
        loginCall.onLogin();
      }
      // Commits the preference without setting a name, then closes through the loginSuccess event
      // like password login does.
      preference.commit();
      Ioc.get(EventBus.class).fireEvent("loginSuccess");
    }
  }

  @OnTextChanged({R.id.name, R.id.password})
  public void onTextChanged() {
    // Driven only by the name and password fields; the captcha field does not affect these states.
    nameClearV.setVisibility(TextUtils.isEmpty(nameV.getText().toString()) ? View.GONE : View.VISIBLE);
    passwordClearV.setVisibility(TextUtils.isEmpty(passwordV.getText().toString()) ? View.GONE : View.VISIBLE);
    // Example: a filled name with an empty password gives alpha 0.6, and both filled gives 1. The
    // button is never disabled, so onLogin() still validates.
    ViewHelper.setAlpha(loginText, TextUtils.isEmpty(nameV.getText().toString()) || TextUtils.isEmpty(passwordV.getText().toString()) ? 0.6f : 1f);
  }

  @Override
  public void finish() {
    // Clearing here covers every path that ends in finish(), including the closes after each kind
    // of login.
    loginCall = null;
    super.finish();
  }
}
