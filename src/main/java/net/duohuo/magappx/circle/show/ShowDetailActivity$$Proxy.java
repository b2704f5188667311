/*
 * Fills a ShowDetailActivity's injected fields before use: the user preference and event bus come
 * from the Ioc container, and the id comes from the launching intent, reading the "id" extra when
 * present and otherwise the key produced by StrUtil.camel2Underline. Both event hooks do nothing.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ShowDetailActivity$$Proxy implements IProxy<ShowDetailActivity> {
    @Override
    public void inject(Context ctx, ShowDetailActivity target) {
        target.preference = Ioc.get(ctx,  UserPreference.class);

        target.bus = Ioc.get(ctx,  EventBus.class);

        if (target.getIntent().hasExtra("id")) {
            target.id = target.getIntent().getStringExtra("id");
        } else {
            target.id = target.getIntent().getStringExtra(StrUtil.camel2Underline("id"));
        }
    }

    @Override
    public void injectEvent(ShowDetailActivity target) {

    }

    @Override
    public void unInjectEvent(ShowDetailActivity target) {

    }
}
