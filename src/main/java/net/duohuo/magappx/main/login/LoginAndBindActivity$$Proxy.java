/*
 * Fills LoginAndBindActivity's extras from the launching intent and sets up touch-alpha feedback
 * when inject is called. Each extra is read under its camel-case key and, if that key is absent,
 * under the key converted by StrUtil.camel2Underline. qqWx falls back to the literal qqWx when
 * both reads give null or empty. The event injection methods do nothing.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class LoginAndBindActivity$$Proxy implements IProxy<LoginAndBindActivity> {
  @Override
  public void inject(Context context, final LoginAndBindActivity activity) {
    //ClickAlpha
    IUtil.touchAlpha(activity.passwordShowOrHide);
    // These view fields must already be bound when inject runs.
    IUtil.touchAlpha(activity.codeClearV);
    IUtil.touchAlpha(activity.nameClearV);
    IUtil.touchAlpha(activity.passwordClearV);
    IUtil.touchAlpha(activity.phoneClearV);
    IUtil.touchAlpha(activity.loginV);
    //Extra
    if (activity.getIntent().hasExtra("accessToken")) {
      activity.accessToken = activity.getIntent().getStringExtra("accessToken");
    } else {
      activity.accessToken = activity.getIntent().getStringExtra(StrUtil.camel2Underline("accessToken"));
    }
    //Extra
    if (activity.getIntent().hasExtra("qqWx")) {
      activity.qqWx = activity.getIntent().getStringExtra("qqWx");
    } else {
      activity.qqWx = activity.getIntent().getStringExtra(StrUtil.camel2Underline("qqWx"));
    }
    // Only qqWx has a default; an openid or accessToken absent under both keys stays null.
    if (activity.qqWx == null || activity.qqWx.length() == 0) {
      activity.qqWx = "qqWx";
    }
    //Extra
    if (activity.getIntent().hasExtra("openid")) {
      activity.openid = activity.getIntent().getStringExtra("openid");
    } else {
      activity.openid = activity.getIntent().getStringExtra(StrUtil.camel2Underline("openid"));
    }
  }

  @Override
  public void unInjectEvent(LoginAndBindActivity obj) {
  }

  @Override
  public void injectEvent(LoginAndBindActivity obj) {
  }
}
