// Stand-in for the Umeng share/auth SDK (com.umeng.socialize). No sign-in service is reached: an auth
// attempt completes with an identity made up for the platform, the same on every call.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /**
     * Calls onStart then onComplete on the UI thread with uid/openid ("qq-openid-1",
     * "weixin-openid-1"), access_token, name and iconurl.
     */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String p = platform.name().toLowerCase();
                Map<String, String> data = new HashMap<>();
                data.put("uid", p + "-openid-1");
                data.put("openid", p + "-openid-1");
                data.put("access_token", p + "-token-1");
                data.put("name", platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户");
                data.put("iconurl", "http://forum-site.example/upload/avatar/" + p + ".png");
                listener.onStart(platform);
                listener.onComplete(platform, 0, data);
            }
        });
    }
}
