/*
 * Fetches app configuration from the server and keeps it in CacheManager, where synchronous
 * getters read it back later. loadPage stores each page string under its own key and fires an
 * EventBus event named by that key, and loadPage(String) reads one back. Ad lists are fetched by
 * place with the response cached by the network layer, so listAdFromCache and loadAdFromCache can
 * rebuild them from the same URL and place parameter. Tool menus merge a server catalog with the
 * user's saved selection, which saveUserTools stores as JSON under the key "userstools".
 */
package net.duohuo.magappx.common.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.net.cache.CacheManager;
import net.duohuo.core.net.cache.CachePolicy;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.dataview.model.PicAd;
import net.duohuo.magappx.find.model.ToolItem;

public class ConfigService {

    /**
     * Shared event bus, used by loadPage to announce each page key it has just cached.
     */
    EventBus bus = Ioc.get(EventBus.class);

    /**
     * Asks the server for all page configurations in one request; all the work happens in
     * buildResult, so onResult has nothing left to do.
     */
    public void loadPage(){
        Net request = Net.url("http://app.service.example/mag/index/v1/index/pages");
        request.showProgress(false);
        request.get(new Task<Result>(){


            @Override
            public void onResult(Result result) {

            }

            @Override
            public Object buildResult(Result result) {
                CacheManager cacheManager = Ioc.get(CacheManager.class);
                JSONObject jo = result.json();
                Set<String> keys = jo.keySet();
                // Each top-level key other than "success" names a page. Its string value is stored
                // under that key with null params, matching the lookup in loadPage(String), and
                // then an event with the same key is fired. Empty values are skipped, so an
                // already cached page is left as it was.
                for(String key : jo.keySet()){
                    if(!key.equals("success")){
                        String page = jo.getString(key);
                        if(!TextUtils.isEmpty(page)){
                            cacheManager.create(key,null,page);
                            bus.fireEvent(key);
                        }

                    }
                }
                // Returning null is enough because the only effects are the cache writes and
                // events above.
                return null;
            }
        });
    }


    /**
     * Reads the page string that loadPage cached under the same key with null params.
     */
    public String loadPage(String page) {
        return Ioc.get(CacheManager.class).get(page,null);
    }

    /**
     * 获取广告位置列表
     * @param place
     * @param task
     */
    public void loadAd(String place, final Task<List<PicAd>> task) {
        Net request = Net.url("http://app.service.example/mag/operative/v1/ad/listNotEndByPlace");
        request.showProgress(false);
        request.param("place",place);
        // Caching the response lets listAdFromCache rebuild the list later from this URL plus the
        // place parameter.
        request.cache();
        request.get(new Task<List<PicAd>>(){

            @Override
            public Object buildResult(Result result) {
               List<PicAd> list = null;
                // On a failed response, null is passed on rather than an empty list.
                if(result.success()){
                    list = JSON.parseArray(result.getList().toString(),PicAd.class);
                    List<PicAd> newlist = new ArrayList<PicAd>();
                    // Ad times are compared in seconds, so the clock is divided by 1000. Both
                    // bounds are strict: with now = 1000, an ad with beginTime 900 and endTime
                    // 1000 is dropped, while one ending at 1001 is kept.
                    long time = System.currentTimeMillis()/1000;
                    for(PicAd ad : list){
                        if(ad.beginTime<time && ad.endTime>time){
                            newlist.add(ad);
                        }
                    }
                    list = newlist;
                }
                return list;
            }


            @Override
            public void onResult(List<PicAd> result) {
                // A null task is allowed; the request still runs and its response is still cached.
                if(task!=null){
                    task.onResult(result);
                }
            }
        });

    }


    public List<PicAd> listAdFromCache(String place) {

        CacheManager cache = Ioc.get(CacheManager.class);
        Map<String,Object> params = new HashMap<>();
        params.put("place",place);
        // The lookup must match what loadAd cached: the same URL plus a params map holding only
        // place.
        String cacheStr = cache.get("http://app.service.example/mag/operative/v1/ad/listNotEndByPlace",params);
        if(TextUtils.isEmpty(cacheStr)){
            return null;
        }
        // The cached text is the whole response, so the ads are taken from its "list" array.
        return JSON.parseArray(JSON.parseObject(cacheStr).getJSONArray("list").toString(),PicAd.class);
    }

    /**
     * Returns the first cached ad for the place, or null when nothing is cached or the cached list
     * is empty.
     */
    public PicAd loadAdFromCache(String place) {
        List<PicAd> list = listAdFromCache(place);
        if(list==null||list.size()<=0){
            return null;
        }
        return list.get(0);
    }

    /**
     * 获取用户自己选择的信息查询工具item
     * @return
     */
    public List<ToolItem> loadUserTools(){
        CacheManager cacheManager = Ioc.get(CacheManager.class);
       // Returns an empty list, not null, when the user has not saved a selection.
       String userSaveds =  cacheManager.get("userstools",null);
       if(!TextUtils.isEmpty(userSaveds)){
           return JSON.parseArray(userSaveds,ToolItem.class);
       }
       return new ArrayList<>();
    }

    /**
     * 保存用户自己选择的信息查询工具item
     */
    public void saveUserTools(List<ToolItem> items){
        String tools = JSON.toJSONString(items);
        // Overwrites the whole saved selection in one write.
        Ioc.get(CacheManager.class).create("userstools",null,tools);
        //保存后发送通知
        Ioc.get(EventBus.class).fireEvent(API.Event.user_tools_change);
    }

    /**
     * Fetches the full tool catalog and returns the tools to show as chosen. They follow the order
     * of the user's saved list or, when nothing is saved, the server's "default" list.
     */
    public void loadUserTools(final Task<List<ToolItem>> task){
        Net net = Net.url( "http://app.service.example/mag/config/v1/Tools/toolsAllGet");
        net.cache(CachePolicy.POLICY_BEFORE_AND_AFTER_NET);
        net.get(new Task<List<ToolItem>>(){

            @Override
            public Object buildResult(Result result) {
                List<ToolItem> toolItems = null;
                if(result.success()){
                    // Index of every catalog item by its marking, across all groups; if two items
                    // share a marking, the later one wins.
                    Map<String,JSONObject> items = new HashMap<>();

                    JSONArray all = result.getData().getJSONArray("all");


                    for(int i = 0;i<all.size();i++){
                        JSONObject jo = all.getJSONObject(i);
                        JSONArray itemarray = jo.getJSONArray("items");
                        for(int j = 0;j<itemarray.size();j++){
                            JSONObject item = itemarray.getJSONObject(j);
                            items.put(item.getString("marking"),item);
                        }
                    }

                    // Only the marking of each saved entry is used, so saved tools pick up current
                    // catalog data and markings gone from the catalog are dropped. For example,
                    // saved A, X, B with catalog A and B gives A, B.
                    String userSaved = Ioc.get(CacheManager.class).get("userstools",null);
                    JSONArray usersDefaults = new JSONArray();


                    if(TextUtils.isEmpty(userSaved)){
                        //缓存中没有选择的菜单则使用默认的菜单
                        JSONArray defaults = result.getData().getJSONArray("default");
                        for(int i = 0;i<defaults.size();i++){
                            JSONObject jo = defaults.getJSONObject(i);
                            String marking = jo.getString("marking");
                            JSONObject item = items.get(marking);
                            if(item!=null){
                                // Every item that is returned carries isAdd set to true.
                                item.put("isAdd",true);
                                usersDefaults.add(item);
                            }
                        }
                    }else{
                        JSONArray defaults = JSONArray.parseArray(userSaved);
                        for(int i = 0;i<defaults.size();i++){
                            JSONObject jo = defaults.getJSONObject(i);
                            String marking = jo.getString("marking");
                            JSONObject item = items.get(marking);
                            if(item!=null){
                                item.put("isAdd",true);
                                usersDefaults.add(item);
                            }
                        }
                    }
                    // Round-tripping through JSON text turns the JSONObjects into ToolItem
                    // instances.
                    toolItems = JSON.parseArray(usersDefaults.toJSONString(),ToolItem.class);
                }

                return toolItems;
            }

            @Override
            public void onResult(List<ToolItem> result) {
                task.onResult(result);
            }
        });
    }
}
