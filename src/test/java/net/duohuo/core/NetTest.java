/*
 * Sends real requests through Net to a local HttpServer on a free port. Its handler records each
 * query string and answers with the current body or, for /list, a page of ids out of 45. Tests
 * bind a recording NetInterceptor in Ioc that can veto, and the app's RequestInterceptor is put
 * back after each test. The tests cover the order and threads of buildResult, the interceptor and
 * onResult; sign-out on an expired session; caching by URL and params; and DataPageAdapter paging
 * and refresh.
 */
package net.duohuo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.NetInterceptor;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.net.cache.CacheManager;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.common.net.RequestInterceptor;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/** The Net pipeline and the interceptor's veto, cache keys, and DataPageAdapter paging. */
public class NetTest extends AppTest {
    HttpServer local;
    String base;
    /**
     * Filled from the server thread and from the app's threads, hence synchronized.
     */
    final List<String> steps = Collections.synchronizedList(new ArrayList<>());
    final List<String> queries = Collections.synchronizedList(new ArrayList<>());
    /**
     * The server thread reads this while the test thread sets it, hence volatile.
     */
    volatile String body;

    @Before
    public void startLocal() throws Exception {
        // Port 0 takes any free port; base reads the real one after start.
        local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", ex -> {
            String q = ex.getRequestURI().getQuery();
            queries.add(q);
            String out = body;
            if (ex.getRequestURI().getPath().equals("/list")) {
                // Takes the page number out of the query; "page=3&step=20" gives 3.
                int page = Integer.parseInt(q.replaceAll(".*page=(\\d+).*", "$1"));
                StringBuilder list = new StringBuilder();
                // Page 1 gives ids 1–20 and page 2 gives 21–40. Page 3 gives 41–45, since min(60,
                // 45) is 45. Page 4 gives an empty list, since it starts at 61.
                for (int i = (page - 1) * 20 + 1; i <= Math.min(page * 20, 45); i++) {
                    list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(i).append("}");
                }
                out = "{\"success\":true,\"code\":\"0\",\"list\":[" + list + "]}";
            }
            byte[] b = out.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        local.start();
        base = "http://127.0.0.1:" + local.getAddress().getPort();
    }

    @After
    public void stopLocal() {
        local.stop(0);
        // Puts the app's own interceptor back so later tests run with normal behaviour.
        Ioc.bind(NetInterceptor.class, new RequestInterceptor());
    }

    void interceptor(final boolean pass) {
        Ioc.bind(NetInterceptor.class, new NetInterceptor() {
            @Override
            public void onRequest(Request.Builder request) {
                request.addHeader("X-Test", "1");
            }

            @Override
            public boolean onResult(Result result) {
                // Only results whose code recording() rewrote are recorded and can be vetoed;
                // every other result passes.
                if (!"rewritten".equals(result.code())) return true; // the app's own start-up calls
                steps.add("interceptor:" + result.code() + ":" + (Looper.myLooper() == Looper.getMainLooper()));
                return pass;
            }
        });
    }

    Task<Result> recording() {
        return new Task<Result>() {
            @Override
            public Object buildResult(Result result) {
                steps.add("build:" + (Looper.myLooper() == Looper.getMainLooper()));
                // Rewriting code here shows that the interceptor and onResult both see what
                // buildResult returned.
                result.json().put("code", "rewritten");
                return result;
            }

            @Override
            public void onResult(Result result) {
                steps.add("result:" + result.code());
            }

            @Override
            public void onError() {
                steps.add("error");
            }
        };
    }

    @Test
    public void buildResultRunsOnAWorkerBeforeTheInterceptorWhichMayVeto() {
        body = "{\"success\":true,\"code\":\"1004\"}";
        interceptor(true);
        Net.url(base + "/a").showProgress(false).param("k", "v").get(recording());
        assertTrue(waitFor(() -> steps.size() == 3));
        // buildResult runs off the main thread and the interceptor on it, then onResult follows.
        // The query holds only the given param.
        assertEquals("[build:false, interceptor:rewritten:true, result:rewritten]", steps.toString());
        assertEquals("k=v", queries.get(0));

        steps.clear();
        interceptor(false);
        Net.url(base + "/a").showProgress(false).post(recording());
        assertTrue(waitFor(() -> steps.size() == 2));
        // The wait gives a vetoed onResult time to appear. Neither "result" nor "error" shows, so
        // a veto is silent.
        settle(200);
        assertEquals("[build:false, interceptor:rewritten:true]", steps.toString());

        steps.clear();
        body = "not json";
        Net.url(base + "/a").showProgress(false).get(recording());
        // A body that is not JSON ends in onError.
        assertTrue(waitFor(() -> steps.contains("error")));
    }

    @Test
    public void anExpiredSessionWithNoScreenOpenStillSignsOut() {
        UserPreference preference = Ioc.get(UserPreference.class);
        preference.token = "expired";
        // This host is reached through the http.proxyHost that AppTest points at its stub server.
        Net.url("http://app.sample.example/mag/user/v1/user/myCenter").showProgress(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
            }
        });
        // The token is cleared with no activity started in this test.
        assertTrue(waitFor(() -> preference.token == null));
    }

    @Test
    public void cacheKeepsTheBodyUnderTheUrlAndTheGivenParams() {
        body = "{\"success\":true,\"code\":\"0\",\"list\":[1]}";
        Net n = Net.url(base + "/ad").showProgress(false).param("place", "top");
        // Caching is switched on before get, so the answer is stored.
        n.cache();
        n.get(recording());
        assertTrue(waitFor(() -> steps.contains("result:rewritten")));
        Map<String, Object> params = new HashMap<>();
        params.put("place", "top");
        CacheManager cache = Ioc.get(CacheManager.class);
        // The entry is keyed by URL plus params and holds the raw server body, not the rewritten
        // JSON. Another place value finds nothing.
        assertEquals(body, cache.get(base + "/ad", params));
        params.put("place", "bottom");
        assertNull(cache.get(base + "/ad", params));

        steps.clear();
        // With the server stopped the request fails, and the cached body still passes through
        // buildResult to onResult.
        local.stop(0);
        n.get(recording());
        assertTrue("the kept body answers when the network fails", waitFor(() -> steps.contains("result:rewritten")));
    }

    /**
     * A row view that binds nothing, enough for the adapter to build rows.
     */
    public static class Row extends DataView<Object> {
        public Row(android.content.Context context) {
            super(context);
            setView(new android.view.View(context));
        }

        @Override
        public void bindView(Object data) {
        }
    }

    @Test
    public void pagesUntilAShortPageThenRefreshStartsAgain() {
        DataPageAdapter adapter = new DataPageAdapter(RuntimeEnvironment.getApplication(), base + "/list", Map.class, Row.class);
        adapter.param("type", 3);
        // Setting type to null removes it; the refreshed query below carries no type.
        adapter.param("type", null);
        adapter.next();
        assertTrue(waitFor(() -> adapter.getCount() == 20));
        adapter.next();
        assertTrue(waitFor(() -> adapter.getCount() == 40));
        adapter.next();
        assertTrue(waitFor(() -> adapter.getCount() == 45));
        // After the short page (5 < 20) this call sends nothing, so only 3 queries exist.
        adapter.next();
        settle(300);
        assertEquals(3, queries.size());
        // The adapter pages with step=20, and type is already gone.
        assertEquals("page=1&step=20", queries.get(0));
        assertEquals("page=3&step=20", queries.get(2));
        adapter.refresh();
        assertTrue(waitFor(() -> adapter.getCount() == 20));
        // Refresh starts again at page 1 (count 20) and sends a fourth query.
        assertFalse(queries.get(3).contains("type"));
    }
}
