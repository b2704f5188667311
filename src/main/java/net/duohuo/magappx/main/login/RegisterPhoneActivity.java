/*
 * Drives the phone step of sign-up, and of binding a phone to a QQ, WeChat or password account:
 * the user enters a phone number, requests a verification code, and in some cases also types a
 * picture code. codeGet posts the number and, on success, starts a 60-second countdown; the
 * isCodeGetting flag links the two and blocks repeat requests. onLogin validates phone and code on
 * the server and, depending on type and the reply, logs into an existing account, completes a
 * social or account binding, or forwards everything to RegisterActivity. The picture code is used
 * only when type is register and the site config flag equals "1".
 */
package net.duohuo.magappx.main.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nineoldandroids.view.ViewHelper;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.LoadingIcon;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.FrescoResizeUtil;

@SchemeName("registerPhone")
public class RegisterPhoneActivity extends MagBaseActivity {
    @BindView(R.id.phone_clear)
    @ClickAlpha
    ImageView phoneClearV;
    @BindView(R.id.code_clear)
    @ClickAlpha
    ImageView codeClearV;
    @BindView(R.id.phone)
    EditText phoneV;
    @BindView(R.id.code_get)
    @ClickAlpha
    TextView codeGetV;
    @BindView(R.id.login_icon)
    ImageView loginIcon;
    @BindView(R.id.login_text)
    TextView loginText;
    @BindView(R.id.login)
    @ClickAlpha
    RelativeLayout loginV;
    @BindView(R.id.code)
    EditText codeV;
    /**
     * Selects the flow; it is compared with the type_ constants below and stays "register" when no
     * extra is given.
     */
    @Extra(def = "register")
    String type;
    @Extra
    String openid;
    @Extra
    String account;
    @Extra
    String accessToken;
    /**
     * account and password are sent only by the binding branch of onLogin that calls
     * loginAndBindPhone.
     */
    @Extra
    String password;
    /**
     * The expected values are "qq" or "wx"; any other value, including this default, sends a
     * binding through loginAndBindPhone.
     */
    @Extra(def = "qqWx")
    String qqWx;
    @BindView(R.id.register_text_line)
    LinearLayout registerTextLine;
    @BindView(R.id.bind_text_line)
    LinearLayout bindTextLine;
    @BindView(R.id.codelayout)
    View codelayooutV;
    @BindView(R.id.codelayoutline)
    View codelayoutlineV;
    @BindView(R.id.piccode)
    FrescoImageView piccodeV;
    @BindView(R.id.pcode)
    EditText pcodeV;
    /**
     * Copied from the site config only for the register type; for every other type it stays null,
     * and refreshCode and the picture-code checks then do nothing.
     */
    String isShowRegistCode;//需要验证图片验证码的
    public static final String type_register = "register";//注册
    public static final String type_qq_register = "qq_register";//qq注册
    public static final String type_wx_register = "wx_register";//微信注册
    /**
     * onLogin compares type with this value to take the binding branch instead of opening
     * RegisterActivity.
     */
    public static final String type_bind_phone = "type_bind_phone";//账号绑定手机号
    /**
     * Spinner on the submit button; its loading state also serves as the guard against a second
     * submit while a validation request is pending.
     */
    LoadingIcon loadingIcon;


    /**
     * True from a code request until the countdown ends or the request fails; while it is true,
     * codeGet returns at once.
     */
    boolean isCodeGetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        ButterKnife.bind(this);
        loadingIcon = new LoadingIcon(loginIcon);
        // Any type other than register, including the qq and wx ones, gets the binding title.
        setTitle(type_register.equals(type) ? "注册" : "绑定手机号");
        if (type_register.equals(type)) {
            SiteConfig config = Ioc.get(SiteConfig.class);
            // When the flag is empty, the picture-code rows keep whatever visibility the layout
            // gives them.
            if(!TextUtils.isEmpty(config.isShowRegistCode)){
                codelayoutlineV.setVisibility("1".equals(config.isShowRegistCode) ? View.VISIBLE : View.GONE);
                codelayooutV.setVisibility("1".equals(config.isShowRegistCode) ? View.VISIBLE : View.GONE);
            }
            isShowRegistCode = config.isShowRegistCode;
        }
        // Called once so the clear buttons and the submit text start in the state that matches the
        // empty fields.
        onTextChanged();
        registerTextLine.setVisibility(type_register.equals(type) ? View.VISIBLE : View.GONE);
        // The social hint line shows only for the qq and wx register types; type_bind_phone shows
        // neither line.
        bindTextLine.setVisibility((type_qq_register.equals(type) || type_wx_register.equals(type)) ? View.VISIBLE : View.GONE);
    }


    @OnClick(R.id.piccode)
    public void refreshCode() {
        // The timestamp parameter makes every request address unique, so each tap on the image
        // requests a new image.
        if("1".equals(isShowRegistCode)){
            FrescoResizeUtil.loadPic(piccodeV, "http://app.portal.example/captcha.html?time="+System.currentTimeMillis());
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the picture code each time the screen comes to the foreground, including right
        // after onCreate.
        refreshCode();
    }

    @OnClick(R.id.login)
    public void onLogin(View v) {
        // A second tap while the spinner runs is ignored, so only one validation request is in
        // flight at a time.
        if (!loadingIcon.isLoading()) {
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
            //需要图片验证码
            if (type_register.equals(type) && "1".equals(isShowRegistCode)) {
                // The picture code is demanded only in the register flow with the flag "1"; this
                // check shows the same toast text as the empty-code check.
                if (TextUtils.isEmpty(pcodeV.getText().toString())) {
                    showToast("请输入验证码");
                    return;
                }
            }

            // The spinner starts here, after all local checks, so an early return never leaves it
            // running.
            loadingIcon.loading();
            Net net = Net.url("https://app.portal.example/mag/user/v1/user/registerPhoneCodeValidate");
            net.param("phone", phone);
            net.param("code", code);
            // Same condition as the check above, so security_code is sent exactly when it had to
            // be non-empty.
            if (type_register.equals(type) && "1".equals(isShowRegistCode)) {
                net.param("security_code",pcodeV.getText().toString());
            }
            net.loading(loadingIcon);
            net.showProgress(false);
            net.post(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    String resultCode = result.code();
                    // The already-exists code is tested before success, so that reply always leads
                    // to the prompt to log in with the phone's account.
                    if (UserApi.phone_exits.equals(resultCode)) {//该手机号已经存在
                        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "该手机号已绑定其他账号,是否用手机号对应的账号登录", new DialogCallBack() {
                            @Override
                            public void onClick(int what) {
                                if (what == DialogInterface.BUTTON_POSITIVE) {
                                    // Logs in with the phone and code that were just validated; on
                                    // login the screen closes and a loginSuccess event is fired.
                                    new UserApi(getActivity()).loginByPhone(phone, code, new UserApi.LoginCallBack() {
                                        @Override
                                        public void onLogin() {
                                            finish();
                                            Ioc.get(EventBus.class).fireEvent("loginSuccess");
                                        }
                                    });
                                }
                            }
                        });
                    } else if (result.success()) {
                        //校验通过的逻辑
                        if (type_bind_phone.equals(type)) {
                            // qq and wx bind the phone to the social account given by openid and
                            // accessToken; any other value binds it to the passed account and
                            // password.
                            if (qqWx.equals("qq")) {
                                new UserApi(getActivity()).qqLogin(openid, accessToken, phone, code, new UserApi.LoginCallBack() {
                                    @Override
                                    public void onLogin() {
                                        finish();
                                        Ioc.get(EventBus.class).fireEvent("loginSuccess");
                                    }
                                });
                            } else if (qqWx.equals("wx")) {
                                new UserApi(getActivity()).wxLogin(openid, accessToken, phone, code, new UserApi.LoginCallBack() {
                                    @Override
                                    public void onLogin() {
                                        finish();
                                        Ioc.get(EventBus.class).fireEvent("loginSuccess");
                                    }
                                });
                            } else {
                                new UserApi(getActivity()).loginAndBindPhone(account, password, phone, code, new UserApi.LoginCallBack() {
                                    @Override
                                    public void onLogin() {
                                        finish();
                                        Ioc.get(EventBus.class).fireEvent("loginSuccess");
                                    }
                                });
                            }
                        } else {
                            //注册页面
                            Intent it = new Intent(getActivity(), RegisterActivity.class);
                            // All incoming extras are copied first, and the explicit puts then
                            // overwrite keys of the same name, so RegisterActivity receives the
                            // validated phone and code.
                            it.putExtras(getIntent());
                            it.putExtra("phone", phone);
                            it.putExtra("code", code);
                            it.putExtra("type", type);
                            // Sent even when the picture code was not required; in that case it
                            // carries the field's current text.
                            it.putExtra("security_code", pcodeV.getText().toString());
                            it.putExtra("openid", openid);
                            it.putExtra("accessToken", accessToken);
                            startActivity(it);
                            finish();
                        }
                    } else {
                        // Any other reply reloads the picture code, so the next attempt uses a new
                        // one.
                        refreshCode();
                    }
                }
            });
        }
    }

    @OnClick(R.id.code_get)
    public void codeGet() {
        final String phone = phoneV.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        // Checked after the phone test, so an empty number shows the toast even during a
        // countdown.
        if (isCodeGetting) {
            return;
        }
        isCodeGetting = true;
        // The flag was just set, so this always selects light_round, the background used while
        // waiting.
        codeGetV.setBackgroundResource(isCodeGetting ? R.drawable.light_round : R.drawable.btn_round_link_n);
        Net net = Net.url("https://app.portal.example/mag/user/v1/user/registerPhoneCode");
        net.param("phone", phoneV.getText().toString());
        net.post(new Task<Result>() {

            @Override
            public void onError() {
                super.onError();
                // A network error clears the flag, so the user can request a code again.
                isCodeGetting = false;
            }

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // On success the flag stays true, so the button stays blocked until codeTime
                    // resets it.
                    codeTime();
                    codeV.requestFocus();
                } else {
                    isCodeGetting = false;
                    codeGetV.setBackgroundResource(R.drawable.btn_round_link_n);
                }
            }
        });
    }

    /**
     * Counts down on a worker thread and posts each value to doInUI with what equal to 1; any
     * other what value resets the button. For example, the first pass sends 60 and the last sends
     * 1, one second apart, so the label runs from "60s后重新获取" down to "1s后重新获取".
     */
    public void codeTime() {
        ThreadWorker.execute(new net.duohuo.core.thread.Task(getActivity()) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                for (int i = 0; i < 60; i++) {
                    transfer(60 - i, 1);
                    try {
                        // Interruptions are swallowed, so the loop always completes its 60 passes.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void doInUI(Object transfer, Integer what) {
                super.doInUI(transfer, what);
                if (what == 1) {
                    codeGetV.setText(transfer + "s后重新获取");
                } else {
                    // The flag is cleared first, so the ternary below picks btn_round_link_n, the
                    // idle background.
                    isCodeGetting = false;
                    codeGetV.setText("获取验证码");
                    codeGetV.setBackgroundResource(isCodeGetting ? R.drawable.light_round : R.drawable.btn_round_link_n);
                }

            }
        });
    }

    @OnTextChanged({R.id.phone, R.id.code})
    public void onTextChanged() {
        phoneClearV.setVisibility(TextUtils.isEmpty(phoneV.getText().toString()) ? View.GONE : View.VISIBLE);
        codeClearV.setVisibility(TextUtils.isEmpty(codeV.getText().toString()) ? View.GONE : View.VISIBLE);
        // Full alpha only when both fields have text: a filled phone with an empty code gives 0.6,
        // and both filled gives 1.
        ViewHelper.setAlpha(loginText, !(TextUtils.isEmpty(phoneV.getText().toString()) || TextUtils.isEmpty(codeV.getText().toString())) ? 1F : 0.6F);
    }

    @OnClick({R.id.phone_clear, R.id.code_clear})
    public void onClear(View v) {
        // Relies on the layout placing the EditText as the second child (index 1) of the clear
        // button's parent; the same handler serves both the phone row and the code row.
        ViewGroup vp = (ViewGroup) v.getParent();
        EditText edt = (EditText) vp.getChildAt(1);
        // setText fires the text watchers, so onTextChanged then hides this clear button again.
        edt.setText("");
    }

    @OnClick({R.id.phone_login, R.id.to_apply})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_login:
                // Passes the social credentials on to LoginAndBindActivity; this screen stays open
                // underneath.
                Intent it = new Intent(getActivity(), LoginAndBindActivity.class);
                it.putExtra("qqWx", qqWx);
                it.putExtra("openid", openid);
                it.putExtra("accessToken", accessToken);
                startActivity(it);
                break;
            case R.id.to_apply:
                // Opens the agreement page through the app's scheme router.
                UrlScheme.toUrl(getActivity(), "http://app.portal.example/mag/user/v1/user/userAgreement");
                break;
        }
    }
}
