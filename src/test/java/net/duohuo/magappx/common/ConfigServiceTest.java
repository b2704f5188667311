/*
 * Exercises ConfigService against the test server and its cache: the page config, ads by place and
 * the user's tools, plus the tools screen. Three static helpers carry the checks. load hands a
 * one-shot Task to an asynchronous loader and waits for its first result; fired records the names
 * of one event from the EventBus; sent swaps the bound NetInterceptor for one that logs each
 * request while still running the app's RequestInterceptor. fired and sent only see what happens
 * after they are called, so tests call them before the requests or events they check.
 */
package net.duohuo.magappx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.NetInterceptor;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.API;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.common.dataview.model.PicAd;
import net.duohuo.magappx.common.net.RequestInterceptor;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magapp.R;
import net.duohuo.magappx.find.UserToolActivity;
import net.duohuo.magappx.find.model.ToolItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.FormBody;
import okhttp3.Request;

/** C3-C5: the page config, the ads of a place and the user's tools (and their screen), from the server and the cache. */
public class ConfigServiceTest extends AppTest {

    /**
     * The Task adds its result to the list; waitFor polls until something arrived and only the
     * first result is returned.
     */
    static <T> List<T> load(Consumer<Task<List<T>>> call) {
        List<List<T>> got = new ArrayList<>();
        call.accept(new Task<List<T>>() {
            @Override
            public void onResult(List<T> result) {
                got.add(result);
            }
        });
        assertTrue(waitFor(() -> !got.isEmpty()));
        return got.get(0);
    }

    static List<String> fired(String event) {
        List<String> fired = new ArrayList<>();
        // Registered under the owner key test; every delivery of the event appends its name.
        Ioc.get(EventBus.class).registerListener(event, "test", new OnEventListener() {
            @Override
            public boolean doInUI(Event e) {
                fired.add(e.getName());
                return false;
            }
        });
        return fired;
    }

    /** The addresses the app asks from now on, a post with its form's names: "url name,name" (its own interceptor still runs). */
    static List<String> sent() {
        // A synchronized list, so the interceptor's additions and the test's reads do not race.
        List<String> sent = Collections.synchronizedList(new ArrayList<>());
        RequestInterceptor app = new RequestInterceptor();
        Ioc.bind(NetInterceptor.class, new NetInterceptor() {
            @Override
            public void onRequest(Request.Builder request) {
                // The app's interceptor runs first, so the logged address is the one after its
                // changes, which is how the https check in CommentTest can hold.
                app.onRequest(request);
                Request r = request.build();
                StringBuilder s = new StringBuilder(r.url().toString());
                // Form field names follow after a space and then commas, as in "url
                // content,pics,content_id"; a body that is not a form adds nothing.
                for (int i = 0; r.body() instanceof FormBody && i < ((FormBody) r.body()).size(); i++) {
                    s.append(i == 0 ? " " : ",").append(((FormBody) r.body()).name(i));
                }
                sent.add(s.toString());
            }

            @Override
            public boolean onResult(Result result) {
                // Results go to the app's interceptor unchanged.
                return app.onResult(result);
            }
        });
        return sent;
    }

    @Test
    public void aFailedPageLoadIsNotRepeatedAndALaterOneLoads() {
        // Lets the page load the app starts by itself finish, so it is not logged below.
        settle(300); // the start's own load
        Object pages = server.state().db.remove("pages"); // the server fails the address
        List<String> sent = sent();
        ConfigService config = new ConfigService();
        config.loadPage();
        settle(1000);
        // A single request within the second waited: the failed load is not repeated.
        assertEquals(Arrays.asList("http://app.service.example/mag/index/v1/index/pages"), sent);
        server.state().db.put("pages", pages);
        List<String> fired = fired("find");
        // The same service loads again once the pages are back, and the find event fires.
        config.loadPage();
        assertTrue(waitFor(() -> !fired.isEmpty()));
    }

    @Test
    public void pagesAreCachedAndReadBackWithTheirEvent() {
        List<String> fired = fired("find");
        ConfigService config = new ConfigService();
        config.loadPage();
        assertTrue(waitFor(() -> !fired.isEmpty()));
        // loadPage with a name returns the cached JSON text of that one page, and null for a page
        // the server does not have.
        assertEquals(server.state().db.getJSONObject("pages").getJSONObject("find"), JSON.parseObject(config.loadPage("find")));
        assertNull(config.loadPage("code"));
    }

    @Test
    public void adsOfAPlaceAreTheRunningOnesAndTheCacheKeepsThem() {
        ConfigService config = new ConfigService();
        List<String> sent = sent();
        List<PicAd> ads = load(t -> config.loadAd("index_top", t));
        assertTrue(sent.toString(), sent.contains("http://app.service.example/mag/operative/v1/ad/listNotEndByPlace?place=index_top"));
        // The loader returns one ad of the place, the one beginning at 1500000000.
        assertEquals(1, ads.size());
        assertEquals(1500000000L, ads.get(0).beginTime);
        // the cache keeps the server's list of the place (not ended: the running and the coming one)
        assertEquals(2, config.listAdFromCache("index_top").size());
        assertEquals(1500000000L, config.loadAdFromCache("index_top").beginTime);
        assertNull(config.loadAdFromCache("start"));
        // An unknown place gives an empty list rather than no result; the explicit type argument
        // is needed because the lambda alone does not fix T.
        assertEquals(0, ConfigServiceTest.<PicAd>load(t -> config.loadAd("nowhere", t)).size());
    }

    @Test
    public void userToolsDefaultThenSavedAndReadBack() {
        ConfigService config = new ConfigService();
        // With nothing saved, the defaults are weather and bus.
        assertEquals(Arrays.asList("weather", "bus"), markings(load(config::loadUserTools)));
        List<String> fired = fired(API.Event.user_tools_change);
        ToolItem express = new ToolItem(), gone = new ToolItem();
        express.marking = "express";
        // A marking the server has no tool for.
        gone.marking = "closed";
        config.saveUserTools(Arrays.asList(express, gone));
        idle();
        // Saving fires user_tools_change exactly once.
        assertEquals(1, fired.size());
        // The synchronous read returns the saved list as it was saved, the unknown marking
        // included.
        assertEquals(Arrays.asList("express", "closed"), markings(config.loadUserTools()));
        // from the server only the saved tools it still has, marked added
        List<ToolItem> tools = load(config::loadUserTools);
        assertEquals(Arrays.asList("express"), markings(tools));
        assertTrue(tools.get(0).isAdd);
    }

    @Test
    public void theToolsScreenOpensEachToolAndFollowsTheChoice() throws Exception {
        // Locks the server state while editing it, since the server may be answering from another
        // thread.
        synchronized (server.state()) { // a site path, made absolute when opened
            server.state().db.getJSONObject("tools").getJSONArray("all").getJSONObject(0).getJSONArray("items")
                    .getJSONObject(0).put("link", "/tool/weather.html");
        }
        UserToolActivity a = start(UserToolActivity.class, new Intent());
        assertTrue(waitFor(() -> visibleTexts(a).containsAll(Arrays.asList("天气", "公交"))));
        idle(); // ButterKnife takes one click per frame
        a.findViewById(R.id.item_view).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The site path was prefixed with the site's host when opened.
        assertEquals("http://forum-site.example/tool/weather.html", web.getStringExtra("url"));
        ToolItem express = new ToolItem();
        express.marking = "express";
        new ConfigService().saveUserTools(Arrays.asList(express));
        // A save made elsewhere refreshes the open screen's list.
        assertTrue(waitFor(() -> visibleTexts(a).contains("快递") && !visibleTexts(a).contains("天气")));
        // Restores the tools entry edited above for later tests.
        reset("tools");
    }

    /**
     * Collects each item's marking in list order, for comparing lists of tools.
     */
    static List<String> markings(List<ToolItem> items) {
        List<String> m = new ArrayList<>();
        for (ToolItem i : items) {
            m.add(i.marking);
        }
        return m;
    }
}
