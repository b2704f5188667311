/*
 * Copies launch extras into a PhoneBindActivity and adds touch feedback to its four clickable
 * views. inject must run after those view fields are bound, because it hands them to
 * IUtil.touchAlpha.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class PhoneBindActivity$$Proxy implements IProxy<PhoneBindActivity> {
  public PhoneBindActivity$$Proxy() {
  }
  public void inject(Context context, PhoneBindActivity target) {
    IUtil.touchAlpha(target.loginV);
    IUtil.touchAlpha(target.codeClearV);
    IUtil.touchAlpha(target.phoneClearV);
    IUtil.touchAlpha(target.codeGetV);
    // Each extra is read under its plain name when present, otherwise under the name
    // StrUtil.camel2Underline returns. If neither is present, getStringExtra leaves the field
    // null.
    if (target.getIntent().hasExtra("key")) {
      target.key = target.getIntent().getStringExtra("key");
    } else {
      target.key = target.getIntent().getStringExtra(StrUtil.camel2Underline("key"));
    }
    if (target.getIntent().hasExtra("value")) {
      target.value = target.getIntent().getStringExtra("value");
    } else {
      target.value = target.getIntent().getStringExtra(StrUtil.camel2Underline("value"));
    }
    if (target.getIntent().hasExtra("type")) {
      target.type = target.getIntent().getStringExtra("type");
    } else {
      target.type = target.getIntent().getStringExtra(StrUtil.camel2Underline("type"));
    }
  }

  /**
   * Both event hooks are empty for this class.
   */
  public void injectEvent(PhoneBindActivity target) {
  }

  public void unInjectEvent(PhoneBindActivity target) {
  }

}
