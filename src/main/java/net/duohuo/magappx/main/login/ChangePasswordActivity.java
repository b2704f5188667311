/*
 * Drives a form of phone, SMS code, new password and its repeat. codeGet asks the server for a
 * code and, on success, starts codeTime's 60-second countdown on a worker thread. isCodeGetting
 * blocks new code requests from the moment one is sent until the countdown or a failure calls
 * codeTimeEnd. onChangePassword checks the fields in order and posts them, with loadingIcon both
 * showing progress and blocking a second submit. onTextChanged keeps the clear icons and the
 * submit text's opacity in step with the fields.
 */
package net.duohuo.magappx.main.login;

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
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nineoldandroids.view.ViewHelper;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.LoadingIcon;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.FormUtil;

/**
 * Sets a new password with a code sent by SMS to the account's phone: "修改密码" for a signed-in
 * user, "找回密码" when opened from login with fromWhere "forget". On success a signed-in user's
 * screens get change_pwd, and the user is signed out and has to log in again with the new password.
 */
@SchemeName("change_pwd")
public class ChangePasswordActivity extends MagBaseActivity {

    @BindView(R.id.phone)
    EditText phoneV;
    @BindView(R.id.phone_clear)
    ImageView phoneClearV;
    @BindView(R.id.code)
    EditText codeV;
    @BindView(R.id.code_clear)
    ImageView codeClearV;
    @BindView(R.id.code_get)
    TextView codeGetV;
    @BindView(R.id.password)
    EditText passwordV;
    @BindView(R.id.password_clear)
    ImageView passwordClearV;
    @BindView(R.id.new_password)
    EditText newPassword;
    @BindView(R.id.new_password_clear)
    ImageView newPasswordClear;
    @BindView(R.id.password_box)
    LinearLayout passwordBox;
    @BindView(R.id.change_password)
    RelativeLayout changePasswordV;
    @BindView(R.id.change_password_icon)
    ImageView changePasswordIcon;
    @BindView(R.id.change_password_text)
    TextView changePasswordText;

    /**
     * Filled from the intent extra; only "forget" selects the recovery title, and any other value,
     * null included, selects the change title.
     */
    @Extra
    String fromWhere;

    LoadingIcon loadingIcon;

    boolean isCodeGetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Wraps the submit icon; net.loading ties it to the change request, and isLoading then
        // serves as the double-submit guard.
        loadingIcon = new LoadingIcon(changePasswordIcon);
        setTitle("forget".equals(fromWhere) ? "找回密码" : "修改密码");
        // Run once by hand so that the clear icons and the submit alpha match the fields before
        // the user types.
        onTextChanged();
    }

    @OnClick(R.id.code_get)
    public void codeGet() {
        String phone = phoneV.getText().toString();
        // Checked before the isCodeGetting guard, so an empty phone always gets a prompt, even
        // during a countdown.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (isCodeGetting) {
            return;
        }
        // Set before the request goes out, so taps during the request are ignored too; every path
        // out resets it through codeTimeEnd.
        isCodeGetting = true;
        // The background stays dimmed while a code is pending; codeTimeEnd restores the normal
        // one.
        codeGetV.setBackgroundResource(R.drawable.light_round);
        Net net = Net.url(API.User.changePasswordPhoneCode);
        net.param("phone", phone);
        net.post(new Task<Result>() {
            @Override
            public void onError() {
                super.onError();
                codeTimeEnd();
            }

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    codeV.requestFocus();
                    // Focus moves to the code field so the user can type the code as soon as it
                    // arrives.
                    codeTime();
                } else {
                    showToast(result.msg());
                    codeTimeEnd();
                }
            }
        });
    }

    /** Counts 60 seconds down on the code button before another code can be asked for. */
    public void codeTime() {
        ThreadWorker.execute(new net.duohuo.core.thread.Task(getActivity()) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                // Sends 60, 59, … 1 with what 1, one second apart, so the button counts from 60s
                // down to 1s.
                for (int i = 0; i < 60; i++) {
                    transfer(60 - i, 1);
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void doInUI(Object t, Integer what) {
                super.doInUI(t, what);
                // Any other what value ends the countdown through codeTimeEnd.
                if (what == 1) {
                    codeGetV.setText(t + "s后重新获取");
                } else {
                    codeTimeEnd();
                }
            }
        });
    }

    private void codeTimeEnd() {
        isCodeGetting = false;
        codeGetV.setText("获取验证码");
        codeGetV.setBackgroundResource(R.drawable.btn_round_link_n);
    }

    @OnClick(R.id.change_password)
    public void onChangePassword(View view) {
        // A tap while the request is still running does nothing.
        if (loadingIcon.isLoading()) {
            return;
        }
        String phone = phoneV.getText().toString();
        String code = codeV.getText().toString();
        String password = passwordV.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入新密码");
            return;
        }
        // Example: "abc123" and "abc124" stop here with a toast and no request.
        if (!password.equals(newPassword.getText().toString())) {
            showToast("两次输入的密码不一致");
            return;
        }
        Net net = Net.url(API.User.changePassword);
        net.param("phone", phone);
        net.param("code", code);
        net.param("password", password);
        net.loading(loadingIcon);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (!result.success()) {
                    showToast(result.msg());
                    return;
                }
                // A signed-in user is told to log in again, other screens get change_pwd, and the
                // session is logged out. A user who came from forget only gets the success toast.
                // Both paths close the screen.
                if (UserApi.checkLogin()) {
                    Ioc.get(EventBus.class).fireEvent("change_pwd");
                    showToast("密码修改成功,请重新登录");
                    new UserApi(getActivity()).logout();
                } else {
                    showToast("密码修改成功");
                }
                finish();
            }
        });
    }

    @OnTextChanged({R.id.phone, R.id.code, R.id.password, R.id.new_password})
    public void onTextChanged() {
        phoneClearV.setVisibility(TextUtils.isEmpty(phoneV.getText().toString()) ? View.GONE : View.VISIBLE);
        codeClearV.setVisibility(TextUtils.isEmpty(codeV.getText().toString()) ? View.GONE : View.VISIBLE);
        passwordClearV.setVisibility(TextUtils.isEmpty(passwordV.getText().toString()) ? View.GONE : View.VISIBLE);
        newPasswordClear.setVisibility(TextUtils.isEmpty(newPassword.getText().toString()) ? View.GONE : View.VISIBLE);
        // The text fades to 0.6 while any field is empty, but the button stays clickable; the
        // checks in onChangePassword are what block an incomplete submit.
        ViewHelper.setAlpha(changePasswordText, FormUtil.isNotEmpyt(phoneV, codeV, passwordV, newPassword) ? 1f : 0.6f);
    }

    /** The EditText is child 1 of the clear icon's row. */
    @OnClick({R.id.phone_clear, R.id.code_clear, R.id.password_clear, R.id.new_password_clear})
    public void onClear(View view) {
        EditText editText = (EditText) ((ViewGroup) view.getParent()).getChildAt(1);
        // Emptying the field fires onTextChanged, which hides this clear icon again.
        editText.setText("");
    }
}
