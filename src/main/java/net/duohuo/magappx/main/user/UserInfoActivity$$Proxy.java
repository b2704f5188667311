/*
 * Fills the activity's @Inject fields (bus, preference, db, siteConfig) from the Ioc container for
 * the given context, then applies touchAlpha to ten clickable layout views. Both event hooks are
 * empty.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.main.login.model.UserPreference;

public class UserInfoActivity$$Proxy implements IProxy<UserInfoActivity> {

	@Override
	public void inject(Context context, UserInfoActivity target) {
		target.bus = Ioc.get(context, EventBus.class);
		target.preference = Ioc.get(context, UserPreference.class);
		target.db = Ioc.get(context, DhDB.class);
		target.siteConfig = Ioc.get(context, SiteConfig.class);
		// These ten views are fields that UserInfoActivity_ViewBinding assigns, so they hold views
		// only after that binding has run for the same target.
		IUtil.touchAlpha(target.topicLayoutV);
		IUtil.touchAlpha(target.levelLayoutV);
		IUtil.touchAlpha(target.userLayoutV);
		IUtil.touchAlpha(target.signLayoutV);
		IUtil.touchAlpha(target.settingLayoutV);
		IUtil.touchAlpha(target.taskLayoutV);
		IUtil.touchAlpha(target.inviteLayoutV);
		IUtil.touchAlpha(target.scoreLayoutV);
		IUtil.touchAlpha(target.coinLayoutV);
		IUtil.touchAlpha(target.shopLayoutV);
	}

	@Override
	public void injectEvent(UserInfoActivity target) {
	}

	@Override
	public void unInjectEvent(UserInfoActivity target) {
	}
}
