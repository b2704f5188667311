package net.duohuo.magappx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.web.CommonWebActivity;

/**
 * The one link dispatcher. "appcode://route?k=v" opens the route's activity (UrlSchemeProxy) with
 * each query parameter as a String extra; http(s) links open CommonWebActivity with extra "url";
 * a link starting with "/" is made absolute with API.fixUrl first. Other links are ignored.
 */
public class UrlScheme {

    /** The app's link scheme, R.string.app_code (set by MagApplication). */
    public static String appcode;

    public static void toUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("/")) {
            url = API.fixUrl(url);
        }
        if (appcode == null) {
            appcode = Ioc.getApplicationContext().getString(R.string.app_code);
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        Intent it;
        if (appcode.equals(scheme)) {
            Class target = UrlSchemeProxy.urlToActivity(uri.getHost());
            if (target == null) {
                return;
            }
            it = new Intent(context, target);
            for (String key : uri.getQueryParameterNames()) {
                it.putExtra(key, uri.getQueryParameter(key));
            }
        } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            it = new Intent(context, CommonWebActivity.class);
            it.putExtra("url", url);
        } else {
            return;
        }
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }
}
