/*
 * Applies the touch-alpha press effect to PhotoPagerActivity's counter and save views; the event
 * hooks do nothing.
 */
package net.duohuo.magappx.common.activity;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

public class PhotoPagerActivity$$Proxy implements IProxy<net.duohuo.magappx.common.activity.PhotoPagerActivity> {
    public PhotoPagerActivity$$Proxy() {
    }

    /**
     * countV and saveV are the fields marked ClickAlpha, so they must be bound before this runs.
     */
    public void inject(Context context, net.duohuo.magappx.common.activity.PhotoPagerActivity host) {
        IUtil.touchAlpha(host.countV);
        IUtil.touchAlpha(host.saveV);
    }

    public void injectEvent(net.duohuo.magappx.common.activity.PhotoPagerActivity host) {
    }

    public void unInjectEvent(net.duohuo.magappx.common.activity.PhotoPagerActivity host) {
    }
}
