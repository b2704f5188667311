package net.duohuo.magappx.common.web;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * A web page: opens its "url" extra in a WebView, with the app's User-Agent (the signed-in user's
 * token), and takes the page's title. Closing it fires
 * "common_web_destory" (a page may have changed what the screen below shows). The QQ web login
 * page's check link signs the user in and closes the page with RESULT_OK.
 */
public class CommonWebActivity extends MagBaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(API.getUserAgent(Ioc.get(UserPreference.class).token));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The QQ web login page ends on its check link: the app signs in with its token.
                if (!url.contains("loginByQQConnectCheck")) {
                    return false;
                }
                new UserApi(getActivity()).qqConnectLogin(Uri.parse(url).getQueryParameter("token"), new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        Ioc.get(EventBus.class).fireEvent(API.Event.common_web_destory);
        super.onDestroy();
    }
}
