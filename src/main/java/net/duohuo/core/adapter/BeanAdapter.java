/*
 * Backs a list with DataView rows. getView picks the view class per item: the constructor's class,
 * or for a TypeBean the class set for its type, in which case the wrapped bean is what gets bound.
 * It reuses convertView when its tag is a DataView of exactly that class, and otherwise builds one
 * by reflection. Each row receives the adapter, its position and the click listener before
 * setData, so its get() can fall back to the adapter's tags.
 */
package net.duohuo.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter whose rows are DataViews: the view class given for plain items, or the one set
 * with setDataView(type, cls) for TypeBean items. Tags set here are readable from every row.
 */
public class BeanAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(Object bean, int position);
    }

    protected Context context;
    /**
     * Subclasses fill this list; getCount, getItem and getView all read it by index.
     */
    protected List<Object> values = new ArrayList<Object>();
    protected Class<? extends DataView> viewClass;
    protected OnItemClickListener onItemClickListener;
    private final Map<String, Class<? extends DataView>> typeViews = new HashMap<String, Class<? extends DataView>>();
    private final Map<String, Object> tags = new HashMap<String, Object>();

    public BeanAdapter(Context context, Class<? extends DataView> viewClass) {
        this.context = context;
        this.viewClass = viewClass;
    }

    public void setDataView(String type, Class<? extends DataView> cls) {
        typeViews.put(type, cls);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void set(String key, Object value) {
        tags.put(key, value);
    }

    public Object get(String key) {
        return tags.get(key);
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = values.get(position);
        Class<? extends DataView> cls = viewClass;
        if (item instanceof TypeBean) {
            cls = typeViews.get(((TypeBean) item).getType());
            item = ((TypeBean) item).getBean();
        }
        DataView dataView = null;
        // An exact class match is required, not instanceof, so a row built for a subclass is never
        // reused for its parent class or the other way round.
        if (convertView != null && convertView.getTag() instanceof DataView && convertView.getTag().getClass() == cls) {
            dataView = (DataView) convertView.getTag();
        } else {
            try {
                // Only a constructor declared on cls itself that takes exactly one Context is
                // found; setAccessible lets it be private.
                Constructor<? extends DataView> constructor = cls.getDeclaredConstructor(Context.class);
                constructor.setAccessible(true);
                dataView = constructor.newInstance(context);
            } catch (Exception e) {
                throw new RuntimeException("cannot create " + cls, e);
            }
            // Storing the DataView as the root view's tag is what lets a later convertView be
            // recognised and reused.
            dataView.getRootView().setTag(dataView);
        }
        // These are set before setData so that bindView already sees the current position,
        // listener and adapter tags.
        dataView.setAdapter(this, position);
        dataView.setOnItemClickListener(onItemClickListener);
        dataView.setData(item);
        return dataView.getRootView();
    }
}
