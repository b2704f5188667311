/*
 * Sets up the app at process start. Shared services are bound into Ioc before anything reads them,
 * and the link scheme and list row types are set. Then two start-up loads are fired. Their results
 * arrive later through Task callbacks, so onCreate returns without waiting for them.
 */
package net.duohuo.magappx;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dialog.DialogImpl;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.NetInterceptor;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.SimpleCookieJar;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.BeanUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.dataview.ShowItemDataView;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.dataview.CommentDataView;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.net.RequestInterceptor;
import net.duohuo.magappx.common.service.ConfigService;

import okhttp3.CookieJar;

/**
 * The app's start: Ioc and its bindings, Fresco, the list types, then the site config and the
 * home pages from the server.
 */
public class MagApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Ioc.init must run first. The binds below, and helpers that call
        // Ioc.getApplicationContext (FileUtil, IUtil), depend on it.
        Ioc.init(this);
        Ioc.bind(IDialog.class, new DialogImpl());
        Ioc.bind(CookieJar.class, new SimpleCookieJar());
        Ioc.bind(NetInterceptor.class, new RequestInterceptor());
        // Setting this here spares UrlScheme.toUrl its own lookup of the same string.
        UrlScheme.appcode = getString(R.string.app_code);
        initFresco();
        // Each call maps a type key to its model class and its row view class for DataPageAdapter.
        // They are registered at start so they are in place before any screen opens.
        DataPageAdapter.register("comment", Comment.class, CommentDataView.class);
        DataPageAdapter.register("show_item", ShowItem.class, ShowItemDataView.class);
        loadSiteConfig();
        new ConfigService().loadPage();
    }

    protected void initFresco() {
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).build());
    }

    /** Copies the config's "data" values into the SiteConfig singleton. */
    void loadSiteConfig() {
        Net net = Net.url(API.Common.config);
        // No progress UI is shown, since no activity is on screen yet.
        net.showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // A failed request or a missing "data" object leaves the SiteConfig singleton as
                // it was.
                if (result.success() && result.getData() != null) {
                    SiteConfig config = JSON.parseObject(result.getData().toJSONString(), SiteConfig.class);
                    // The reply is parsed into a fresh SiteConfig and then copied onto the
                    // singleton that Ioc holds. Code that already holds that instance therefore
                    // sees the new values.
                    BeanUtil.copyBeanWithOutNull(Ioc.get(SiteConfig.class), config);
                }
            }
        });
    }
}
