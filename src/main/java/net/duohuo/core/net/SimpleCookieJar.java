package net.duohuo.core.net;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * In-memory cookie store for Net's OkHttpClient (bound in Ioc as okhttp3.CookieJar).
 */
public class SimpleCookieJar implements CookieJar {

    private final List<Cookie> cookies = new ArrayList<Cookie>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            cookies.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<Cookie>();
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /** Copies the cookies into the WebView cookie store, so web pages share the login. */
    public synchronized void synCookieToWebView() {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        for (Cookie cookie : cookies) {
            manager.setCookie((cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path(), cookie.toString());
        }
        manager.flush();
    }

    /** Forgets every cookie, here and (on the UI thread) in the WebView store. May run on any thread. */
    public synchronized void clearCookie() {
        cookies.clear();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CookieManager.getInstance().removeAllCookies(null);
            }
        });
    }
}
