/*
 * Adds three account rows to an existing settings screen at run time. init must run after the
 * activity's content view is set, because it finds R.id.clear_cache and inserts the inflated rows
 * into that view's parent at its index. The account security and privacy rows first go through
 * UserApi.afterLogin and open their screens from its callback. The notifications row opens its
 * screen at once.
 */
package net.duohuo.magappx.main.user.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.login.UserApi;

/**
 * The account rows of the settings screen (account security, privacy, notifications).
 */
public class SettingView {

    /**
     * Puts the rows into the parent of R.id.clear_cache, just above it, and wires their clicks.
     */
    public static void init(final Activity activity) {
        View clearCacheV = activity.findViewById(R.id.clear_cache);
        ViewGroup box = (ViewGroup) clearCacheV.getParent();
        // Inflated with box as the parent but not attached, so the layout params suit box; addView
        // then places the rows.
        View rowsV = LayoutInflater.from(activity).inflate(R.layout.setting_view, box, false);
        // Inserting at clear_cache's current index moves clear_cache down one place, e.g. index 3
        // puts the rows at 3 and clear_cache at 4.
        box.addView(rowsV, box.indexOfChild(clearCacheV));

        View accountSecurityV = rowsV.findViewById(R.id.account_security_layout);
        IUtil.touchAlpha(accountSecurityV);
        accountSecurityV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        UrlSchemeProxy.accountSecurity(activity).go();
                    }
                });
            }
        });
        View privacyV = rowsV.findViewById(R.id.privacy_setting_layout);
        IUtil.touchAlpha(privacyV);
        privacyV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        UrlSchemeProxy.privacySetting(activity).go();
                    }
                });
            }
        });
        View notificationV = rowsV.findViewById(R.id.info_notification_layout);
        IUtil.touchAlpha(notificationV);
        notificationV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two rows, no login step comes before this screen.
                UrlSchemeProxy.infoNotification(activity).go();
            }
        });
    }
}
