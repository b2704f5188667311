/*
 * Runs account, phone, WeChat, QQ and token logins, registration, third-party binding and logout
 * against the user service through the core Net helper, and applies a successful login to the
 * shared UserPreference. Each login-type request posts a LoginTask. Its onResult either branches
 * on a result code into the phone register or bind screen, or passes the result to
 * handlerLoginResult, which calls loginSuccess or shows the server message and reports failure.
 * loginSuccess stores the returned data, then fetches profile info, registers the push alias, logs
 * into the chat client and syncs cookies before calling onLogin. handlerLoginResult, loginSuccess
 * and LoginTask.onError read the single loginSuccessCallBack field, which each call overwrites, so
 * when requests overlap on one instance these paths report to the most recently set callback.
 */
package net.duohuo.magappx.main.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.SimpleCookieJar;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.BeanUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.SystemNotifyDbBean;
import net.duohuo.magappx.chat.bean.SystemRemindDbBean;
import net.duohuo.magappx.common.view.GradeUpWindow;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.login.model.UserPreference;

import okhttp3.CookieJar;

public class UserApi {

    /**
     * Overwritten by every login-type method and by setLoginSuccessCallBack, and may be null; the
     * result and error paths check for null, but register's failure branch uses its parameter
     * without a check.
     */
    private LoginCallBack loginSuccessCallBack;

    /**
     * 未绑定手机号
     */
    public static final String need_bind_phone = "1004";

    /**
     * 手机号存在(用于注册)
     */
    public static final String phone_exits = "1005";

    /**
     * 用户不存在(用于登录)
     */
    public static final String user_not_exits = "1006";

    /**
     * Both are taken from Ioc once in the constructor, while showToast and several callbacks fetch
     * their own instances again.
     */
    IDialog dialog;

    UserPreference preference;

    Context context;
    /**
     * Optional image captcha; login sends it as security_code only when it is non-empty, and it
     * stays set for later login calls on this instance.
     */
    String picCode;

    public UserApi(Context context) {
        this.context = context;
        preference = Ioc.get(UserPreference.class);
        dialog = Ioc.get(IDialog.class);
    }

    /**
     * Logged in simply means the stored token is non-empty; the server is not asked.
     */
    public static boolean checkLogin() {
        UserPreference preference = Ioc.get(UserPreference.class);
        return !TextUtils.isEmpty(preference.token);
    }

    private void showToast(String str) {
        IDialog dialog = Ioc.get(IDialog.class);
        dialog.showToastShort(context, str);
    }

    /**
     * Returns whether a token is present. If there is no token and an activity is given, the
     * callback is parked in LoginActivity.loginCall and the login screen opens instead of a
     * callback firing now. If there is no token and the activity is null, onLoginFail fires
     * directly; for example, token "" with a null context calls onLoginFail and returns false.
     */
    public static boolean afterLogin(Activity context, LoginCallBack loginCallBack) {
        boolean isLogin = !TextUtils.isEmpty(Ioc.get(UserPreference.class).token);
        if (!isLogin && context != null) {
            LoginActivity.loginCall = loginCallBack;
            Intent it = new Intent(context, LoginActivity.class);
            context.startActivity(it);
            context.overridePendingTransition(R.anim.slide_up_in, R.anim.fade_out);
        } else if (loginCallBack != null) {
            if (isLogin) {
                loginCallBack.onLogin();
            } else {
                loginCallBack.onLoginFail();
            }
        }
        return isLogin;
    }

    public void setPicCode(String code){
        this.picCode = code;
    }

    /**
     * 登陆
     *
     * @param name
     * @param password
     * @param loginSuccessCallBack
     */
    public void login(final String name, final String password, final LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        final Net net = Net.url("https://portal.example/mag/user/v1/user/login");
        net.showProgress(false);
        net.param("account", name);
        net.param("password", password);
        if(!TextUtils.isEmpty(picCode))
         net.param("security_code",picCode);
        net.post(new LoginTask() {

            @Override
            public Object buildResult(Result result) {
                // Replaces the need_bind_phone code in the result JSON with the literal string
                // "need_bind_phone", which is the value onResult compares result.code() against.
                if (need_bind_phone.equals(result.code())) {
                    result.json().put("code", "need_bind_phone");
                }
                return result;
            }

            @Override
            public void onResult(Result result) {
                String code = result.code();
                if ("need_bind_phone".equals(code)) {
                    // For an account without a phone, this opens the bind screen carrying name and
                    // password and finishes context, which must be an Activity here. It then
                    // toasts and reports onLoginFail, since no session was created.
                    UrlSchemeProxy.registerPhone(context).type(RegisterPhoneActivity.type_bind_phone).account(name).password(password).go();
                    ((Activity) context).finish();
                    showToast("账号未绑定手机号,请先绑定手机号");
                    if (loginSuccessCallBack != null) {
                        loginSuccessCallBack.onLoginFail();
                    }
                } else {
                    handlerLoginResult(result);
                }
            }
        });
    }

    /**
     * 登陆(绑定手机号)
     *
     * @param name
     * @param password
     * @param phone
     * @param code
     * @param loginSuccessCallBack
     */
    public void loginAndBindPhone(String name, String password, String phone, String code, final LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        // Uses the same endpoint as login, plus phone and verification code. Nothing rewrites the
        // need_bind_phone code here, so any non-success is shown as an error toast by
        // handlerLoginResult.
        Net net = Net.url("https://portal.example/mag/user/v1/user/login");
        net.param("account", name);
        net.param("password", password);
        net.param("phone", phone);
        net.param("code", code);
        net.post(new LoginTask() {
            @Override
            public void onResult(Result result) {
                handlerLoginResult(result);
            }
        });
    }

    /**
     * 微信登陆检测
     *
     * @param openid
     * @param access_token
     * @param phone
     * @param code
     * @param loginSuccessCallBack
     */
    public void wxLogin(final String openid, final String access_token, String phone, String code, LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        Net net = Net.url("https://portal.example/mag/user/v1/user/wxLogin");
        net.param("access_token", access_token);
        net.param("openid", openid);
        net.param("phone", phone);
        net.param("code", code);
        net.post(new LoginTask() {

            @Override
            public Object buildResult(Result result) {
                if (need_bind_phone.equals(result.code())) {
                    result.json().put("code", "need_bind_phone");
                }
                return result;
            }

            @Override
            public void onResult(Result result) {
                String code = result.code();
                // An unregistered user opens WeChat registration, and an account needing a phone
                // opens phone binding. Both carry openid and access_token, and neither branch
                // calls the callback, so the caller hears nothing on these paths.
                if (user_not_exits.equals(code)) {
                    //未注册
                    UrlSchemeProxy.registerPhone(context).type(RegisterPhoneActivity.type_wx_register).qqWx("wx").openid(openid).accessToken(access_token).go();
                } else if ("need_bind_phone".equals(code)) {
                    UrlSchemeProxy.registerPhone(context).type(RegisterPhoneActivity.type_bind_phone).openid(openid).qqWx("wx").accessToken(access_token).go();
                } else {
                    handlerLoginResult(result);
                }
            }
        });
    }

    /**
     * qq登录检测
     *
     * @param openid
     * @param access_token
     * @param phone
     * @param code
     * @param loginSuccessCallBack
     */
    public void qqLogin(final String openid, final String access_token, String phone, String code, LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        Net net = Net.url("https://portal.example/mag/user/v1/user/qqLogin");
        net.param("access_token", access_token);
        net.param("openid", openid);
        net.param("phone", phone);
        net.param("code", code);
        net.post(new LoginTask() {

            @Override
            public Object buildResult(Result result) {
                if (need_bind_phone.equals(result.code())) {
                    result.json().put("code", "need_bind_phone");
                }
                return result;
            }

            @Override
            public void onResult(Result result) {
                String code = result.code();
                // Branches the same way as wxLogin, using the QQ register type and qqWx("qq").
                if (user_not_exits.equals(code)) {
                    //未注册
                    UrlSchemeProxy.registerPhone(context).type(RegisterPhoneActivity.type_qq_register).qqWx("qq").openid(openid).accessToken(access_token).go();
                } else if ("need_bind_phone".equals(code)) {
                    UrlSchemeProxy.registerPhone(context).type(RegisterPhoneActivity.type_bind_phone).qqWx("qq").openid(openid).accessToken(access_token).go();
                } else {
                    handlerLoginResult(result);
                }
            }
        });
    }

    /**
     * 注册
     * @param type
     * @param nickname
     * @param openid
     * @param accessToken
     * @param phone
     * @param code
     * @param sex
     * @param security_code
     * @param password
     * @param loginSuccessCallBack
     */
    public void register(final String type, String nickname, final String openid, final String accessToken, String phone, String code ,int sex , String security_code, String password, final LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        Net net = Net.url("https://portal.example/mag/user/v1/user/register");
        net.param("nickname", nickname);
        net.param("type", type);
        net.param("openid", openid);
        net.param("phone", phone);
        net.param("code", code);
        net.param("security_code", security_code);
        net.param("access_token", accessToken);
        net.param("sex",sex);
        net.param("password",password);
        net.param("autoLogin",true);

        net.post(new LoginTask(){
            @Override
            public void onResult(Result result) {
                // On failure only the parameter callback is told, without the message toast that
                // handlerLoginResult would show.
                if (result.success()) {
                    loginSuccess(result);
                } else {
                   loginSuccessCallBack.onLoginFail();
                }
            }
        });
    }

    /**
     * 手机号登录
     *
     * @param phone
     * @param code
     */
    public void loginByPhone(final String phone, final String code, final LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        Net net = Net.url("https://portal.example/mag/user/v1/user/phoneLogin");
        net.param("phone", phone);
        net.param("code", code);
        net.post(new LoginTask() {
            @Override
            public void onResult(final Result result) {
                String resultCode = result.code();
                // For an unknown phone, onLoginFail is reported first, then a dialog offers
                // registration. The positive button opens RegisterActivity with phone, code and
                // type "register" and finishes the current activity; any other button does nothing
                // further.
                if (user_not_exits.equals(resultCode)) {
                    if (loginSuccessCallBack != null) {
                        loginSuccessCallBack.onLoginFail();
                    }
                    Ioc.get(IDialog.class).showDialog(context, "提示", "该手机号对应的账号不存在,是否立即注册?", "取消", "立即注册", new DialogCallBack() {
                        @Override
                        public void onClick(int what) {
                            if (what == DialogInterface.BUTTON_POSITIVE) {
                                Intent it = new Intent(context, RegisterActivity.class);
                                it.putExtra("phone", phone);
                                it.putExtra("code", code);
                                it.putExtra("type", "register");
                                context.startActivity(it);
                                ((Activity) context).finish();
                            }
                        }
                    });

                } else if (result.success()) {
                    loginSuccess(result);
                } else {
                    if (loginSuccessCallBack != null) {
                        loginSuccessCallBack.onLoginFail();
                    }
                }
            }
        });
    }

    /**
     * 绑定QQ号
     *
     * @param openid
     * @param accessToken
     * @param task
     */
    public void bindQQ(final String openid, final String accessToken, Task task) {
        // The caller's task handles the response; this method neither changes the session nor
        // touches loginSuccessCallBack.
        Net net = Net.url("http://portal.example/mag/user/v1/user/bindQQ");
        net.param("openid", openid);
        net.param("access_token", accessToken);
        net.showProgress(false);
        net.post(task);
    }

    /**
     * 绑定微信号
     *
     * @param openid
     * @param accessToken
     * @param task
     */
    public void bindWx(final String openid, final String accessToken, Task task) {
        // Same as bindQQ but posts to the WeChat binding endpoint.
        Net net = Net.url("http://portal.example/mag/user/v1/user/bindWx");
        net.param("openid", openid);
        net.param("access_token", accessToken);
        net.showProgress(false);
        net.post(task);
    }

    /**
     * 登录返回的结果处理
     *
     * @param result
     */
    public void handlerLoginResult(Result result) {
        // Shared end of most login paths: success goes to loginSuccess, anything else toasts
        // result.msg() and calls onLoginFail.
        if (result.success()) {
            loginSuccess(result);
        } else {
            dialog.showToastShort(context, result.msg());
            if (loginSuccessCallBack != null) {
                loginSuccessCallBack.onLoginFail();
            }
        }
    }

    /**
     * 登录成功后处理
     *
     * @param result
     */
    public void loginSuccess(Result result) {
        // Nothing happens unless data is non-null and its text is non-empty; in that case neither
        // onLogin nor onLoginFail is called.
        if (result != null) {
            if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().toString())) {
                JSONObject jsonObject = result.getData();
                UserPreference user = JSON.parseObject(jsonObject.toJSONString(), UserPreference.class);
                // The parsed bean is merged into the preference instance held since construction
                // and committed before the follow-up calls, because getUserInfor, setPushAlias and
                // loginChat read the user id and chat token from it.
                BeanUtil.copyBeanWithOutNull(preference, user);
                preference.commit();
                getUserInfor();
                setPushAlias();
                loginChat();
                // The cast requires that the CookieJar registered in Ioc is a SimpleCookieJar.
                SimpleCookieJar cookieJar = (SimpleCookieJar) Ioc.get(CookieJar.class);
                cookieJar.synCookieToWebView();
                if (loginSuccessCallBack != null) {
                    loginSuccessCallBack.onLogin();
                }
            }
        }
    }

    /**
     * Subclasses must implement onLogin; onLoginFail defaults to doing nothing.
     */
    public abstract static class LoginCallBack {
        public abstract void onLogin();

        public void onLoginFail() {
        }
    }

    /**
     * 环信登陆
     */
    public void loginChat() {
        // The chat account is the app_code string followed by the user id; for example, app_code
        // "abc" and user id 42 give "abc42". The password is the chat token saved at login.
        String account = Ioc.getApplicationContext().getString(R.string.app_code) + preference.getUserId();
        final String pwd = preference.getChatToken();
        EMClient.getInstance().login(account, pwd, new EMCallBack() {/**环信IM*/
            @Override
            public void onSuccess() {
                // After a chat login succeeds, groups and conversations are loaded and the push
                // nickname is set from the stored name; a failure is only logged.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().pushManager().updatePushNickname(Ioc.get(UserPreference.class).getName());
            }

            @Override
            public void onError(int i, String s) {
                Log.e("环信登录失败，失败原因：", s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });

    }

    /**
     * 获取用户信息
     */
    public void getUserInfor() {
        Net net = Net.url("http://portal.example/mag/user/v1/User/getUserInfo");
        net.param("id", Ioc.get(UserPreference.class).getUserId());
        net.showProgress(false);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // Every profile value is read from the nested "extra" object of the response
                    // data.
                    JSONObject jsonObject = result.getData().getJSONObject("extra");
                    int is_chat = jsonObject.getInteger("is_chat");
                    String phone = jsonObject.getString("phone");
                    int privacy = jsonObject.getInteger("privacy");
                    String nickname = jsonObject.getString("name");
                    UserPreference preference = Ioc.get(UserPreference.class);
                    // The level-up window appears only when the stored level is below the returned
                    // group_level and the stored level is not -1. For example, stored "2" with a
                    // returned 3 shows it, while stored "-1" never does; the stored level is then
                    // replaced.
                    if (Integer.parseInt(preference.groupLevel) < jsonObject.getIntValue("group_level") && Integer.parseInt(preference.groupLevel) != -1) {
                        GradeUpWindow window = new GradeUpWindow(Ioc.getCurrentActivity(), jsonObject.getString("upgrade_des"));
                        window.show(Ioc.getCurrentActivity());
                    }
                    // QQ and WeChat count as bound when their openid in the response is non-empty.
                    preference.hasBindQQ = !TextUtils.isEmpty(jsonObject.getString("qq_openid"));
                    preference.hasBindWX = !TextUtils.isEmpty(jsonObject.getString("weixin_openid"));
                    preference.wxname = jsonObject.getString("weixin_name");
                    preference.qqname = jsonObject.getString("qq_name");
                    preference.groupLevel = jsonObject.getString("group_level");
                    // is_chat of 1 means chat is enabled; any other value disables it.
                    preference.setChat(is_chat == 1 ? true : false);
                    preference.setPhone(phone);
                    preference.setPrivacy(privacy);
                    preference.setName(nickname);
                    preference.commit();
                }
            }
        });
    }


    /**
     * 绑定通知消息别名
     */
    public void setPushAlias() {
        // Registers alias "user" + userId of type "user" on a worker thread; the callback ignores
        // the outcome.
        ThreadWorker.execute(new net.duohuo.core.thread.Task(context) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                PushAgent pushAgent = PushAgent.getInstance(context);
                pushAgent.addAlias("user" + preference.userId, "user", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                    }
                });
            }
        });
    }


    public void logout() {
        ThreadWorker.execute(new net.duohuo.core.thread.Task(Ioc.getApplicationContext()) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                DhDB db = Ioc.get(DhDB.class);
                db.deleteAll(SystemNotifyDbBean.class);
                db.deleteAll(SystemRemindDbBean.class);
                // Local notification tables are cleared before the chat logout; chat logout
                // success or failure is only logged.
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.e("环信退出状态:", "成功");
                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.e("环信退出状态:", s);
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
                PushAgent pushAgent = PushAgent.getInstance(Ioc.getApplicationContext());
                // Removes the same alias that setPushAlias added. This has to run before
                // preference.reset below, which clears the userId it reads.
                pushAgent.removeAlias("user" + preference.userId, "user", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                    }
                });
                SimpleCookieJar cookieJar = (SimpleCookieJar) Ioc.get(CookieJar.class);
                cookieJar.clearCookie();
                preference.reset();
                // After the session is cleared, the activity stack is unwound back to
                // IndexTabActivity.
                Ioc.get(ActivityManager.class).popUntil(IndexTabActivity.class);
            }
        });
    }


    /**
     * Logs in with a single token, and the result always goes through handlerLoginResult.
     */
    public void qqConnectLogin(final String token, final LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        Net net = Net.url("https://portal.example/mag/user/v1/user/loginByQQConnectCheck");
        net.param("token", token);
        net.post(new LoginTask() {
            @Override
            public void onResult(Result result) {
                handlerLoginResult(result);
            }
        });
    }

    public void setLoginSuccessCallBack(LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
    }

    /**
     * Shared network-failure handling for every login request: a toast, then onLoginFail on the
     * current callback field. Subclasses supply onResult and may override buildResult.
     */
    abstract class LoginTask extends Task<Result> {

        @Override
        public void onError() {
            super.onError();
            dialog.showToastShort(context, "登录失败,网络异常");
            if (loginSuccessCallBack != null) {
                loginSuccessCallBack.onLoginFail();
            }
        }
    }

}
