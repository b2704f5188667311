/*
 * Implements IProxy for UserDetailActivity. inject passes each of the five views marked
 * @ClickAlpha in the activity to IUtil.touchAlpha, while injectEvent and unInjectEvent have empty
 * bodies.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

public class UserDetailActivity$$Proxy implements IProxy<UserDetailActivity> {

  @Override
  public void inject(Context context, UserDetailActivity activity) {
    IUtil.touchAlpha(activity.sexLineV);
    IUtil.touchAlpha(activity.avatarLayoutV);
    IUtil.touchAlpha(activity.signatureLayoutV);
    IUtil.touchAlpha(activity.headV);
    IUtil.touchAlpha(activity.birthDateV);
  }

  /**
   * No listeners are attached here, so unInjectEvent has nothing to undo.
   */
  @Override
  public void injectEvent(UserDetailActivity activity) {
  }
  
  @Override
  public void unInjectEvent(UserDetailActivity activity) {
    
  }

}
