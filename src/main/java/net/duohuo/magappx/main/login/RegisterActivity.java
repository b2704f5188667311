/*
 * Collects the basic profile that completes an account: username, password and sex. Phone, code,
 * openid, type, accessToken and security_code come from the intent through the @Extra fields.
 * onRegister checks only that a username is given and passes everything to UserApi.register. On
 * success it fires "loginSuccess", closes and pops the stack back to IndexTabActivity. The two sex
 * checkboxes are wired as a radio pair, and onTextChanged dims the register label while the name
 * is empty.
 */
package net.duohuo.magappx.main.login;

import android.os.Bundle;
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
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.DhCheckBox;
import net.duohuo.magappx.main.IndexTabActivity;

public class RegisterActivity extends MagBaseActivity {

    @Extra
    String phone;

    @Extra
    String code;

    @Extra
    String openid;

    /**
     * type is passed as the first argument to register; the proxy substitutes "register" when it
     * is missing or empty.
     */
    @Extra(def = "register")
    String type;

    @Extra
    String accessToken;

    @Extra(def = "")
    String security_code;

    @BindView(R.id.name)
    EditText nameV;
    @BindView(R.id.name_clear)
    @ClickAlpha
    View nameClearV;

    @BindView(R.id.password)
    EditText passwordV;
    @BindView(R.id.password_show_or_hide)
    TextView passwordShowOrHide;

    @BindView(R.id.register_icon)
    ImageView registerIcon;
    @BindView(R.id.register_text)
    TextView registerText;

    @BindView(R.id.sex_man)
    DhCheckBox sexMan;
    @BindView(R.id.sex_woman)
    DhCheckBox sexWoman;

    @BindView(R.id.register)
    @ClickAlpha
    View registerV;

    /**
     * Wraps registerIcon; its loading state blocks a second register request until a callback
     * stops it.
     */
    LoadingIcon loadingIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register_activity);
        loadingIcon = new LoadingIcon(registerIcon);
        setTitle("基本资料");
        // Runs once so the label starts dimmed for the empty name field.
        onTextChanged();
        // Set before any listener is attached, so this initial check notifies nothing.
        sexMan.setChecked(true);
        // Each listener sets the other box to the opposite state, so checking one clears the
        // other.
        sexMan.setOnCheckChangeListener(new DhCheckBox.OnCheckChangeListener() {
            @Override
            public void onChange(View v, boolean checked) {
                sexWoman.setChecked(!checked);
            }
        });

        sexWoman.setOnCheckChangeListener( new DhCheckBox.OnCheckChangeListener() {
            @Override
            public void onChange(View v, boolean checked) {
                sexMan.setChecked(!checked);
            }
        });
    }

    @OnClick(R.id.register)
    public void onRegister(View v){
        if(loadingIcon.isLoading()){
            return;
        }
        // Only the username is validated; the password is sent as typed, even when empty.
        String account = nameV.getText().toString();
        if(TextUtils.isEmpty(account)){
            showToast("请输入用户名");
            return;
        }

        loadingIcon.loading();

        UserApi userLogin = new UserApi(getActivity());
        userLogin.register(type, account  , openid, accessToken,
                phone, code, sexMan.isChecked()  ? 1 : 2, security_code, passwordV.getText().toString(), new UserApi.LoginCallBack() {
                    @Override
                    public void onLoginFail() {
                        super.onLoginFail();
                        loadingIcon.stopLoading();
                    }
                    @Override
                    public void onLogin() {
                        loadingIcon.stopLoading();
                        // Fires "loginSuccess", closes this screen, then pops the stack back to
                        // IndexTabActivity.
                        Ioc.get(EventBus.class).fireEvent("loginSuccess");
                        finish();
                        Ioc.get(ActivityManager.class).popUntil(IndexTabActivity.class);
                    }
                });
    }

    @OnTextChanged(R.id.name)
    public void onTextChanged() {
        // 0.6 alpha while the name is empty, full alpha once it has any text.
        ViewHelper.setAlpha(registerText, TextUtils.isEmpty(nameV.getText().toString())   ? 0.6f : 1);
    }


    @OnClick(R.id.name_clear)
    public void onClear(View view) {
        // Assumes the name EditText is child 1 of the clear button's parent; a different layout
        // breaks the cast.
        final ViewGroup linearLayout = (ViewGroup) view.getParent();

        final EditText editText = (EditText) linearLayout.getChildAt(1);
        editText.setText("");
    }

    @OnClick(R.id.password_show_or_hide)
    public void setPasswordShowOrHide(View view) {
        final TextView textView = (TextView) view;
        // The label tracks the state: "显示" means the password is hidden, so it turns to "隐藏" and
        // the text is shown. Any other label hides the text again.
        if ("显示".equals(textView.getText())) {
            textView.setText("隐藏");
            passwordV.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            textView.setText("显示");
            passwordV.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 设置光标在EditText的最后
        passwordV.setSelection(passwordV.length());
    }

}
