/*
 * Passes the four views marked @ClickAlpha on the phone login screen to IUtil.touchAlpha when
 * inject runs. It reads them from the activity's fields, so they must be bound first. Both event
 * hooks are empty.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

public class PhoneLoginActivity$$Proxy implements IProxy<PhoneLoginActivity> {

	@Override
	public void inject(Context context, final PhoneLoginActivity target) {

		IUtil.touchAlpha(target.codeGetV);
		IUtil.touchAlpha(target.codeClearV);
		IUtil.touchAlpha(target.loginV);
		IUtil.touchAlpha(target.phoneClearV);

	}
	@Override
	public void injectEvent(final PhoneLoginActivity target) {

	}
	@Override
	public void unInjectEvent(final PhoneLoginActivity target) {

	}

}
