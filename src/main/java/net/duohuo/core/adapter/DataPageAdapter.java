package net.duohuo.core.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A BeanAdapter filled page by page from a list url: each load is a GET with the params plus
 * page (1-based) and step (page size). Without a DataBuilder the top-level "list" is parsed into
 * beanClass. A page with fewer than step items ends the list.
 */
public class DataPageAdapter extends BeanAdapter {

    private static final Map<String, Class[]> types = new HashMap<String, Class[]>();

    private final int step = 20;
    private String url;
    private final Class beanClass;
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();
    private boolean cache;
    private boolean singlePage;
    private boolean showProgress = true;
    private DataPage.DataBuilder dataBuilder;
    private final List<DataPage.OnLoadSuccessCallBack> callBacks = new ArrayList<DataPage.OnLoadSuccessCallBack>();

    /** Last page shown; 0 before the first load. */
    private int page;
    private boolean hasMore = true;
    private boolean loading;
    /** Counts the loads started; only the response of the latest one is used. */
    private int loadId;

    /** Registers the bean and view classes for the (Context, url, type) constructor. */
    public static void register(String type, Class beanClass, Class<? extends DataView> viewClass) {
        types.put(type, new Class[]{beanClass, viewClass});
    }

    public DataPageAdapter(Context context, String url, Class beanClass, Class<? extends DataView> viewClass) {
        super(context, viewClass);
        this.url = url;
        this.beanClass = beanClass;
    }

    /** Classes of a type given to register. */
    @SuppressWarnings("unchecked")
    public DataPageAdapter(Context context, String url, String type) {
        this(context, url, types.get(type)[0], (Class<? extends DataView>) types.get(type)[1]);
    }

    /** A null value removes the param. */
    public void param(String key, Object value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Loads use Net.cache(): the stored page when the network fails. */
    public void cache() {
        cache = true;
    }

    /** The first page is the only one. */
    public void singlePage() {
        singlePage = true;
    }

    /** No progress dialog for the following loads. */
    public void hideProgress() {
        showProgress = false;
    }

    public void setDataBuilder(DataPage.DataBuilder dataBuilder) {
        this.dataBuilder = dataBuilder;
    }

    public void addOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack callBack) {
        callBacks.add(callBack);
    }

    public Object getTItem(int position) {
        return values.get(position);
    }

    /** Loads the next page, unless a load is running or the last page was reached. */
    public void next() {
        if (loading || !hasMore) {
            return;
        }
        load(page + 1);
    }

    /** Loads page 1 again and replaces the data. A load still running is dropped. */
    public void refresh() {
        load(1);
    }

    /** Removes all items and stops paging until refresh(). */
    public void clear() {
        loadId++;
        loading = false;
        hasMore = false;
        values.clear();
        notifyDataSetChanged();
    }

    private void load(final int p) {
        final int id = ++loadId;
        loading = true;
        Net net = Net.url(url);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            net.param(e.getKey(), e.getValue());
        }
        net.param("page", p);
        net.param("step", step);
        net.showProgress(showProgress);
        if (cache) {
            net.cache();
        }
        net.get(new Task<List>() {
            @Override
            public Object buildResult(Result result) {
                if (dataBuilder != null) {
                    return dataBuilder.buildList(result, p);
                }
                JSONArray list = result.getList();
                return list == null ? null : JSON.parseArray(list.toJSONString(), beanClass);
            }

            @Override
            public void onResult(List list) {
                if (id != loadId) {
                    return;
                }
                loading = false;
                if (getResult().success()) {
                    if (p == 1) {
                        values.clear();
                    }
                    if (list != null) {
                        values.addAll(list);
                    }
                    page = p;
                    hasMore = !singlePage && list != null && list.size() >= step;
                    notifyDataSetChanged();
                }
                for (DataPage.OnLoadSuccessCallBack callBack : new ArrayList<DataPage.OnLoadSuccessCallBack>(callBacks)) {
                    callBack.onLoadSuccess(this, p);
                }
            }

            @Override
            public void onError() {
                if (id == loadId) {
                    loading = false;
                }
            }
        });
    }
}
