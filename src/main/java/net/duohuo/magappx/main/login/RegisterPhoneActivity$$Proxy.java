/*
 * Fills a RegisterPhoneActivity before use. It passes the four tappable views to IUtil.touchAlpha
 * and copies six string extras from the launching intent into the matching fields. Each extra is
 * looked up under its camel-case key first and, only if that key is absent, under the name
 * produced by StrUtil.camel2Underline, so callers may use either spelling.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class RegisterPhoneActivity$$Proxy implements IProxy<RegisterPhoneActivity> {
  public void injectEvent(RegisterPhoneActivity t) {}
  public void unInjectEvent(RegisterPhoneActivity t) {}
  public void inject(Context context, RegisterPhoneActivity t) {
    IUtil.touchAlpha(t.phoneClearV);
    IUtil.touchAlpha(t.codeGetV);
    IUtil.touchAlpha(t.codeClearV);
    IUtil.touchAlpha(t.loginV);
    if (t.getIntent().hasExtra("openid")) {
      t.openid = t.getIntent().getStringExtra("openid");
    } else {
      t.openid = t.getIntent().getStringExtra(StrUtil.camel2Underline("openid"));
    }
    if (t.getIntent().hasExtra("account")) {
      t.account = t.getIntent().getStringExtra("account");
    } else {
      t.account = t.getIntent().getStringExtra(StrUtil.camel2Underline("account"));
    }
    if (t.getIntent().hasExtra("type")) {
      t.type = t.getIntent().getStringExtra("type");
    } else {
      t.type = t.getIntent().getStringExtra(StrUtil.camel2Underline("type"));
    }
    // A missing or empty type falls back to "register", the plain sign-up flow.
    if (t.type == null || t.type.length() == 0) {
      t.type = "register";
    }
    if (t.getIntent().hasExtra("password")) {
      t.password = t.getIntent().getStringExtra("password");
    } else {
      t.password = t.getIntent().getStringExtra(StrUtil.camel2Underline("password"));
    }
    if (t.getIntent().hasExtra("qqWx")) {
      t.qqWx = t.getIntent().getStringExtra("qqWx");
    } else {
      t.qqWx = t.getIntent().getStringExtra(StrUtil.camel2Underline("qqWx"));
    }
    // The default "qqWx" matches neither "qq" nor "wx", so a bind flow launched without this extra
    // ends in the account-and-password branch of onLogin.
    if (t.qqWx == null || t.qqWx.length() == 0) {
      t.qqWx = "qqWx";
    }
    if (t.getIntent().hasExtra("accessToken")) {
      t.accessToken = t.getIntent().getStringExtra("accessToken");
    } else {
      t.accessToken = t.getIntent().getStringExtra(StrUtil.camel2Underline("accessToken"));
    }
  }
}
