/*
 * Runs the SMS login screen: the user enters a phone number, requests a code, types it and logs
 * in. codeGet posts the phone number to the code endpoint and, once any answer arrives, starts
 * codeTime's 60-second countdown on the button. The isCodeGetting flag is shared by codeGet and
 * the countdown and blocks repeat requests. onLogin passes phone and code to UserApi.loginByPhone,
 * and loadingIcon blocks repeat taps until a callback stops it. onTextChanged runs on every edit
 * of either field and keeps the clear buttons and the login label's alpha in step with the input.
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
import net.duohuo.magappx.main.IndexTabActivity;

public class PhoneLoginActivity extends MagBaseActivity {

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

    @BindView(R.id.login_icon)
    ImageView loginIcon;

    @BindView(R.id.login_text)
    TextView loginText;

    @BindView(R.id.login)
    @ClickAlpha
    RelativeLayout loginV;

    /**
     * Wraps loginIcon; its loading state is the only guard against a second login request while
     * one is in flight.
     */
    LoadingIcon loadingIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_by_phone_activity);
        setTitle(getResources().getString(R.string.sms_login));
        // Reads loginIcon, so it must stay after setContentView, which supplies the views.
        loadingIcon = new LoadingIcon(loginIcon);
        // Called once by hand so the clear buttons and the label dimming match the empty fields
        // before any typing happens.
        onTextChanged();
    }

    @OnClick(R.id.login)
    public void onLogin(View v){
        if(loadingIcon.isLoading()){
            return;
        }
        String account = phoneV.getText().toString();
        if(TextUtils.isEmpty(account)){
            showToast("请输入手机号");
            return;
        }
        String code = codeV.getText().toString();
        if(TextUtils.isEmpty(code)){
            showToast("请输入验证码");
            return;
        }

        // Every path after this goes through a callback, and both callbacks stop the loading, so
        // the button becomes usable again.
        loadingIcon.loading();
        UserApi userLogin = new UserApi(getActivity());

        userLogin.loginByPhone(account, code, new UserApi.LoginCallBack() {
            @Override
            public void onLoginFail() {
                super.onLoginFail();
                loadingIcon.stopLoading();
            }
            @Override
            public void onLogin() {
                loadingIcon.stopLoading();
                // On success, other screens get the "loginSuccess" event, the stack is popped back
                // to IndexTabActivity, and this screen closes.
                Ioc.get(EventBus.class).fireEvent("loginSuccess");
                Ioc.get(ActivityManager.class).popUntil(IndexTabActivity.class);
                finish();
            }
        });

    }

    @OnClick(R.id.code_get)
    public void codeGet(){
        String phone = phoneV.getText().toString();
        if(TextUtils.isEmpty(phone)){
            showToast("请输入手机号");
            return;
        }
        // Set below and cleared only on a network error or when the countdown resets the button,
        // so taps during the request or the countdown are ignored.
        if(isCodeGetting){
            return;
        }

        isCodeGetting = true;
        // isCodeGetting was just set true, so this always picks light_round; the same expression
        // in codeTime picks btn_round_link_n.
        codeGetV.setBackgroundResource(isCodeGetting ?  R.drawable.light_round:  R.drawable.btn_round_link_n);

        Net request = Net.url("https://app.example/mag/user/v1/user/registerPhoneCode");
        request.param("phone",phoneV.getText().toString());
        request.post(new Task<Result>() {
            @Override
            public void onError() {
                super.onError();
                isCodeGetting = false;
            }
            @Override
            public void onResult(Result result) {
                // The countdown starts for a failed result too, so the button stays locked for 60
                // seconds either way; only success moves focus to the code field.
                codeTime();
                if(result.success()){
                    codeV.requestFocus();
                }
            }
        });
    }

    boolean isCodeGetting = false;
    /**
     * Posts one UI update per second from a background loop; taskType 1 carries the remaining
     * seconds, and any other taskType resets the button and the flag.
     */
    public void codeTime(){
        ThreadWorker.execute(new net.duohuo.core.thread.Task(getActivity()) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                for(int i = 0 ; i < 60 ; i++){
                    // Sends 60 on the first pass (i = 0) and 1 on the last (i = 59), so the label
                    // counts 60s down to 1s.
                    transfer(60 - i, 1);
                    try {
                        Thread.sleep(1000);//线程休眠1000
                    } catch (Exception e) {
                    }
                }
            }
            @Override
            public void doInUI(Object t, Integer taskType) {
                super.doInUI(t, taskType);
                if(taskType == 1) {
                    codeGetV.setText(t + "s后重新获取");
                }else {
                    isCodeGetting = false;
                    codeGetV.setText("获取验证码");
                    codeGetV.setBackgroundResource(isCodeGetting ?  R.drawable.light_round:  R.drawable.btn_round_link_n);
                }
            }
        });
    }

    @OnTextChanged({R.id.phone , R.id.code})
    public void onTextChanged() {
        phoneClearV.setVisibility(TextUtils.isEmpty(phoneV.getText().toString()) ? View.GONE : View.VISIBLE);
        codeClearV.setVisibility(TextUtils.isEmpty(codeV.getText().toString()) ? View.GONE : View.VISIBLE);
        // The login label stays at 0.6 alpha until both the phone and the code are non-empty.
        ViewHelper.setAlpha(loginText, TextUtils.isEmpty(phoneV.getText().toString())  ||  TextUtils.isEmpty(codeV.getText().toString())? 0.6f : 1);
    }

    @OnClick({R.id.phone_clear, R.id.code_clear })
    public void onClear(View view) {
        // Both clear buttons share this handler and find their field as child 1 of their own
        // parent, so the layout must keep the EditText at that index.
        final ViewGroup linearLayout = (ViewGroup) view.getParent();

        final EditText editText = (EditText) linearLayout.getChildAt(1);
        editText.setText("");
    }

}
