/*
 * Fills SettingActivity's injected fields from the Ioc container and applies the touch-alpha
 * effect to its two @ClickAlpha views.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class SettingActivity$$Proxy implements IProxy<SettingActivity> {

  @Override
  public void inject(Context context, final SettingActivity targetClass) {
    targetClass.db = Ioc.get(context, DhDB.class);
    targetClass.bus = Ioc.get(context, EventBus.class);
    targetClass.preference = Ioc.get(context, UserPreference.class);
    // Only the two fields marked @ClickAlpha get this effect; the other clickable rows do not.
    IUtil.touchAlpha(targetClass.loginOutV);
    IUtil.touchAlpha(targetClass.clearCacheV);
  }

  /**
   * No event handlers are wired here; SettingActivity registers its own "change_pwd" listener in
   * onCreate.
   */
  @Override
  public void injectEvent(final SettingActivity targetClass) {
  }

  @Override
  public void unInjectEvent(final SettingActivity targetClass) {
  }

}
