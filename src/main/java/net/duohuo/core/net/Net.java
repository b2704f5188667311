/*
 * Builds and runs one HTTP request through OkHttp. The fluent methods collect params, a cache
 * policy and progress settings, and each get, post, upload or download call copies them into a
 * Call. The Call shows the indicators on the UI thread and runs the request on a daemon worker
 * pool. The worker may first deliver a cached body, then sends the request through a shared client
 * whose cookie jar and NetInterceptor come from Ioc. It stores successful bodies and posts the
 * outcome back to the UI thread.
 */
package net.duohuo.core.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.cache.CacheManager;
import net.duohuo.core.net.cache.CachePolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Fluent HTTP request: Net.url(u).param(k, v).get(task). The request runs on a worker thread;
 * Task.buildResult runs there too, then NetInterceptor.onResult and Task.onResult (or onError)
 * run on the UI thread.
 */
public class Net {

    /**
     * These are the request kinds the public entry points choose between; download also uses GET,
     * and its target file is what sets it apart.
     */
    private static final int GET = 0, POST = 1, UPLOAD = 2;

    /**
     * The threads are daemons, so pending requests never keep the process alive. The cached pool
     * makes a thread for each concurrent request and reuses idle ones.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "net");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Every Net shares this client. clientJar remembers which bound jar the client was built with,
     * so client() can notice a change of binding.
     */
    private static OkHttpClient client;
    private static CookieJar clientJar;

    private final String url;
    /**
     * Insertion order is kept, so query and form fields go out in the order param() was first
     * called for each key; putting an existing key again keeps its first position.
     */
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();
    private boolean showProgress = true;
    private CachePolicy cachePolicy;
    private LoadingIcon loadingIcon;

    private Net(String url) {
        this.url = url;
    }

    public static Net url(String url) {
        return new Net(url);
    }

    /** A null value removes the param; a File value is sent as a part by upload(). */
    public Net param(String key, Object value) {
        // Because null is removed rather than stored, request() never turns a value into the text
        // "null".
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return this;
    }

    /** Whether a progress dialog shows on the current activity while the request runs (default true). */
    public Net showProgress(boolean show) {
        showProgress = show;
        return this;
    }

    /** Network first; when it fails, the body last stored for this url and params, if any. */
    public Net cache() {
        return cache(CachePolicy.POLICY_NET_ELSE_CACHE);
    }

    public Net cache(CachePolicy policy) {
        cachePolicy = policy;
        return this;
    }

    /** The icon is started when the request starts and stopped when it ends. */
    public Net loading(LoadingIcon icon) {
        loadingIcon = icon;
        return this;
    }

    /** Params go in the query string. */
    public void get(Task task) {
        new Call(task, GET, null).start();
    }

    /** Params go in a form body. */
    public void post(Task task) {
        new Call(task, POST, null).start();
    }

    /** Params go in a multipart body; File values become file parts. */
    public void upload(Task task) {
        new Call(task, UPLOAD, null).start();
    }

    /** Saves the body to filePath; the task gets the file, or null on failure. */
    public void download(String filePath, Task<File> task) {
        // A non-null target is what makes the Call stream the body to disk instead of parsing and
        // caching it.
        new Call(task, GET, new File(filePath)).start();
    }

    /** The shared client, rebuilt when another cookie jar is bound. */
    private static synchronized OkHttpClient client() {
        CookieJar jar = bound(CookieJar.class);
        if (client == null || jar != clientJar) {
            // newBuilder keeps the old client's settings and only swaps the jar. Example: a
            // SimpleCookieJar bound after the first request gives jar != clientJar (null), so the
            // next call rebuilds the client. With nothing bound, NO_COOKIES is used.
            OkHttpClient.Builder builder = client == null ? new OkHttpClient.Builder() : client.newBuilder();
            client = builder.cookieJar(jar != null ? jar : CookieJar.NO_COOKIES).build();
            clientJar = jar;
        }
        return client;
    }

    /** The instance bound in Ioc, or null when none is. */
    private static <T> T bound(Class<T> type) {
        // For an interface or abstract type with nothing bound, Ioc.get throws
        // IllegalStateException, and that is how a missing binding is detected. Construction
        // failures come as a different RuntimeException and still propagate.
        try {
            return Ioc.get(type);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    /** One request, with the builder's state as it was when it started. */
    private class Call implements Runnable {
        final Task task;
        final int method;
        final File target;
        /**
         * The field initialisers run when the Call is created, so the builder can be changed or
         * reused afterwards without touching a request already started.
         */
        final Map<String, Object> params = new LinkedHashMap<String, Object>(Net.this.params);
        final CachePolicy policy = cachePolicy;
        final boolean progress = showProgress;
        final LoadingIcon icon = loadingIcon;
        final Handler ui = new Handler(Looper.getMainLooper());
        ProgressDialog dialog;

        Call(Task task, int method, File target) {
            this.task = task;
            this.method = method;
            this.target = target;
        }

        void start() {
            // begin() touches views, so it runs at once on the main thread and is posted from any
            // other thread. The worker is queued right after in both cases.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                begin();
            } else {
                ui.post(new Runnable() {
                    @Override
                    public void run() {
                        begin();
                    }
                });
            }
            WORKERS.execute(this);
        }

        void begin() {
            if (icon != null) {
                icon.loading();
            }
            if (progress) {
                Activity activity = Ioc.getCurrentActivity();
                // A dialog needs a live activity. When none is current, or it is finishing, the
                // request still runs, just without a dialog.
                if (activity != null && !activity.isFinishing()) {
                    dialog = new ProgressDialog(activity);
                    dialog.setMessage("加载中...");
                    dialog.show();
                }
            }
        }

        void end() {
            if (icon != null) {
                icon.stopLoading();
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Dropping the reference means a later end() finds no dialog to dismiss.
            dialog = null;
        }

        @Override
        public void run() {
            // The policy is what turns on caching; without one, the cache is neither read nor
            // written.
            CacheManager cacheManager = policy == null ? null : Ioc.get(CacheManager.class);
            String cached = cacheManager == null ? null : cacheManager.get(url, params);
            // Under before-and-after, the cached body goes out first with last=false, so the
            // indicators stay up and onResult runs again with the network result. A cached body
            // that is not a JSON object, or a buildResult that throws, is caught and skipped.
            if (cached != null && policy == CachePolicy.POLICY_BEFORE_AND_AFTER_NET) {
                try {
                    deliver(new Result(cached), false, true);
                } catch (Exception e) {
                    // a broken cached body is skipped; the network result follows
                }
            }
            try {
                String body;
                // execute() blocks this worker thread. A malformed url throws inside request(),
                // which is still within this try, so it reaches the failure path.
                Response response = client().newCall(request()).execute();
                try {
                    // Turning a non-2xx status into an exception sends it down the same path as an
                    // IO error: cache fallback or onError.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // A download skips parsing and caching. The return still runs the finally
                    // block, which closes the response.
                    if (target != null) {
                        save(response.body().byteStream());
                        finish(target);
                        return;
                    }
                    body = response.body().string();
                } finally {
                    response.close();
                }
                Result result = new Result(body);
                // Only bodies whose success field is true are stored, so the cache fallback serves
                // only successful bodies. A body that is not a JSON object already threw in new
                // Result and took the catch below.
                if (cacheManager != null && result.success()) {
                    cacheManager.create(url, params, body);
                }
                deliver(result, true, false);
            } catch (Exception e) {
                // A failed download reports onResult(null) and never calls onError.
                if (target != null) {
                    finish(null);
                    return;
                }
                // Net-else-cache falls back to the stored body with last=true, so the indicators
                // are ended. If that body fails to parse or to build, the code falls through to
                // onError.
                if (cached != null && policy == CachePolicy.POLICY_NET_ELSE_CACHE) {
                    try {
                        deliver(new Result(cached), true, true);
                        return;
                    } catch (Exception e2) {
                        // falls through to onError
                    }
                }
                ui.post(new Runnable() {
                    @Override
                    public void run() {
                        end();
                        task.onError();
                    }
                });
            }
        }

        /** Runs buildResult here, then posts the interceptor (not for cached bodies) and onResult. */
        private void deliver(final Result result, final boolean last, final boolean fromCache) {
            // Setting result here lets buildResult read getResult(). It is set again on the UI
            // thread because, under before-and-after, the network delivery can overwrite it on the
            // worker before the cached runnable runs.
            task.result = result;
            final Object built = task.buildResult(result);
            ui.post(new Runnable() {
                @Override
                public void run() {
                    if (last) {
                        // Only the final delivery ends the indicators; a cached first delivery
                        // leaves them running.
                        end();
                    }
                    task.result = result;
                    // Cached deliveries skip the interceptor. When the interceptor returns false,
                    // onResult is not called, although end() has already run for a final delivery.
                    NetInterceptor interceptor = fromCache ? null : bound(NetInterceptor.class);
                    if (interceptor != null && !interceptor.onResult(result)) {
                        return;
                    }
                    task.onResult(built);
                }
            });
        }

        private void finish(final File file) {
            ui.post(new Runnable() {
                @Override
                public void run() {
                    end();
                    task.onResult(file);
                }
            });
        }

        private Request request() {
            Request.Builder builder = new Request.Builder();
            if (method == GET) {
                HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    u.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
                builder.url(u.build());
            } else if (method == POST) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    // Values go through String.valueOf, so a File here is sent as its path text;
                    // only upload turns files into parts.
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
                builder.url(url).post(form.build());
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    if (e.getValue() instanceof File) {
                        File file = (File) e.getValue();
                        // Each File becomes a part named by the param key, carrying the file's own
                        // name and the generic octet-stream type.
                        multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    } else {
                        multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
                builder.url(url).post(multipart.build());
            }
            // The interceptor runs last, so it sees the fully built builder and can add headers or
            // change the url before build().
            NetInterceptor interceptor = bound(NetInterceptor.class);
            if (interceptor != null) {
                interceptor.onRequest(builder);
            }
            return builder.build();
        }

        private void save(InputStream in) throws IOException {
            File dir = target.getParentFile();
            // getParentFile is null for a bare file name, and then there is nothing to create.
            if (dir != null) {
                dir.mkdirs();
            }
            OutputStream out = new FileOutputStream(target);
            try {
                // The input stream is not closed here; closing the response in run() releases it.
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        }
    }
}
