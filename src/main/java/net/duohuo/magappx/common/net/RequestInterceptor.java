/*
 * Hooks every request and response of the Net client. onRequest sets the User-Agent from the
 * stored token and is also where UserPreference is looked up, so the logout branch of onResult
 * relies on a request having gone out first. onResult reads the JSON body. Code 1001 sends the
 * user to login and clears the session, and the bind-phone code opens the phone screen. Otherwise
 * it fires the follow-up requests listed in asyn_ask and asyn_reply and shows any reward_toast.
 * Any exception while parsing or handling is swallowed, and the method returns true.
 */
package net.duohuo.magappx.common.net;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.NetInterceptor;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.SimpleCookieJar;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.GlobalToastUtil;
import net.duohuo.magappx.main.login.LoginActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.ChangePhoneActivity;

import okhttp3.CookieJar;
import okhttp3.Request;

public class RequestInterceptor implements NetInterceptor {
	UserPreference preference;

	@Override
	public void onRequest(Request.Builder request) {
		// Looked up lazily and kept, so the Ioc lookup runs once per interceptor.
		if(preference==null){
			preference = Ioc.get(UserPreference.class);
		}
		request.addHeader("User-Agent", API.getUserAgent(preference.token));
	}
	@Override
	public boolean onResult(Result result) {
		try {
			JSONObject jo = result.json();

			String code = jo.getString("code");
			// Returns false in two cases: when the login screen is already on top, where it skips
			// logging out again, and after the logout below.
			if ("1001".equals(code)) {
				ActivityManager activityManager = Ioc.get(ActivityManager.class);
				Activity activity = activityManager.getCurrentActivity();
				if (activity instanceof LoginActivity) {
					return false;
				}

				// The current screen is replaced by LoginActivity. MagBaseActivity subclasses
				// close through finishWithoutAnim and others through finish, and the same
				// transition is applied after both.
				if (activity != null) {
					Intent it = new Intent(activity, LoginActivity.class);
					activity.startActivity(it);
					if(activity instanceof MagBaseActivity) {
						((MagBaseActivity)activity).finishWithoutAnim();
					}else {
						activity.finish();
					}
					activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.alpha_out);
				}


				// Logout and the clearing of the token, chat token and head run even when no
				// activity was found.
				UserApi userApi = new UserApi(activity);
				userApi.logout();
				preference.token = null;
				preference.chatToken = null;
				preference.head="";
				preference.commit();

				return false;
			}

			// Unlike the 1001 branch, this returns true after opening the screen and passes the
			// code as the "code" extra.
			if (UserApi.need_bind_phone.equals(code)) {
				ActivityManager activityManager = Ioc.get(ActivityManager.class);
				Activity activity = activityManager.getCurrentActivity();
				if (activity instanceof ChangePhoneActivity) {
					return false;
				}

				Intent it = new Intent(activity, ChangePhoneActivity.class);
				it.putExtra("code", UserApi.need_bind_phone);
				activity.startActivity(it);
				activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.alpha_out);
				return true;
			}
			// Each entry is a URL string fetched in the background with no progress dialog;
			// responses are ignored except for the login-cookie request.
			if(jo.containsKey("asyn_ask")){
				JSONArray asyn_asks = jo.getJSONArray("asyn_ask");

				for(int i=0; i < asyn_asks.size(); i++){
					final String ask = asyn_asks.getString(i);
					Net request = Net.url(API.fixUrl(ask));
					request.showProgress(false);
					request.get(new Task() {
						@Override
						public void onResult(Object result) {
							if(ask.contains("/source/plugin/magmobileapi/magmobileapi.php?mag_mod=member&mag_fuc=setuserlogin")) {
								//这个请求 用于添加登录的cookie
								SimpleCookieJar cookieJar = (SimpleCookieJar)Ioc.get(CookieJar.class);
								cookieJar.synCookieToWebView();
							}
						}
					});

				}
			}
			// Each entry is an object. Its "url" is fetched, and the plain response body is posted
			// as "content" to its "reply" URL, whose result is ignored.
			if(jo.containsKey("asyn_reply")){
				JSONArray asyn_asks = jo.getJSONArray("asyn_reply");

				for(int i=0; i < asyn_asks.size(); i++){
					final JSONObject ask = asyn_asks.getJSONObject(i);
					Net request = Net.url(API.fixUrl(ask.getString("url")));
					request.showProgress(false);
					request.get(new Task<Result>() {
						@Override
						public void onResult(Result result) {
							final String plain = result.plain();
							Net.url(API.fixUrl(ask.getString("reply")))
									.param("content", plain)
									.post(new Task() {
										@Override
										public void onResult(Object result) {

										}
									});

						}
					});

				}
			}
			// Shows a global toast filled from the object's "title" and "des".
			if(jo.containsKey("reward_toast")){
				JSONObject rewardJo = jo.getJSONObject("reward_toast");
				View view = LayoutInflater.from(Ioc.getApplicationContext()).inflate(R.layout.layout_global_toast, null);
				TextView title = (TextView) view.findViewById(net.duohuo.core.R.id.title);
				TextView content = (TextView) view.findViewById(R.id.content);
				title.setText(rewardJo.getString("title"));
				content.setText(rewardJo.getString("des"));
				GlobalToastUtil.showToast(Ioc.getApplicationContext(), view);
			}

		} catch (Exception e) {
		}
		return true;
	}
}
