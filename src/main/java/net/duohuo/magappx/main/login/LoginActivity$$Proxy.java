/*
 * Wires LoginActivity into the app's injection and event system. inject() pulls the shared
 * EventBus and UserPreference from Ioc and gives eight tappable views a touch-alpha effect.
 * injectEvent() subscribes the activity to loginSuccess, and unInjectEvent() removes that
 * subscription.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * 注入依赖、点击透明效果与事件监听
 */
public class LoginActivity$$Proxy implements IProxy<LoginActivity>{
    @Override
    public void inject(Context app, final LoginActivity view) {
        view.bus = Ioc.get(app,EventBus.class);
        view.preference = Ioc.get(app,UserPreference.class);
        // These are the eight fields marked @ClickAlpha in LoginActivity.
        IUtil.touchAlpha(view.phoneLoginV);
        IUtil.touchAlpha(view.wxLoginV);
        IUtil.touchAlpha(view.passwordShowOrHide);
        IUtil.touchAlpha(view.qqLoginV);
        IUtil.touchAlpha(view.forgetV);
        IUtil.touchAlpha(view.nameClearV);
        IUtil.touchAlpha(view.loginV);
        IUtil.touchAlpha(view.passwordClearV);
    }
    @Override
    public void injectEvent(final LoginActivity view) {
        OnEventListener loginSuccessE0 = new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // Passes back the activity's own result; onLoginSuccess always returns true.
                boolean ret = view.onLoginSuccess(event);
                return ret;
            }
        };
        // The second string is the key that unInjectEvent() uses to remove this listener, so both
        // strings must match exactly.
        Ioc.get(EventBus.class).registerListener("loginSuccess","LoginActivity.onLoginSuccess",loginSuccessE0);
    }
    @Override
    public void unInjectEvent(final LoginActivity view) {
        Ioc.get(EventBus.class).unregisterListener("loginSuccess","LoginActivity.onLoginSuccess");
    }
}
