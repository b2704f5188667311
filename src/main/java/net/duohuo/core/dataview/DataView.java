package net.duohuo.core.dataview;

import android.content.Context;
import android.view.View;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.ioc.InjectUtil;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * A view bound to one bean: subclasses inflate their layout and call setView, then draw the bean
 * in bindView. In a BeanAdapter each row is a DataView, built by reflection with (Context).
 */
public abstract class DataView<T> {

    protected Context context;

    protected BeanAdapter.OnItemClickListener onItemClickListener;

    private View rootView;
    private T data;
    private BeanAdapter adapter;
    private int position;
    private final Map<String, Object> tags = new HashMap<String, Object>();

    public DataView(Context context) {
        this.context = context;
    }

    /** Wraps an existing view. */
    public DataView(Context context, View view) {
        this.context = context;
        setView(view);
    }

    /** Stores the root view, binds the @BindView fields, then runs the injection. */
    protected void setView(View view) {
        rootView = view;
        ButterKnife.bind(this, view);
        InjectUtil.inject(context, this);
    }

    public View getRootView() {
        return rootView;
    }

    public abstract void bindView(T data);

    /** Stores the data (null allowed) and binds it. */
    public void setData(T data) {
        this.data = data;
        bindView(data);
    }

    public T getData() {
        return data;
    }

    /** Binds the current data again. */
    public void notifyChange() {
        bindView(data);
    }

    /** The adapter showing this view as a row, or null. */
    public BeanAdapter getAdapter() {
        return adapter;
    }

    public int getPosition() {
        return position;
    }

    /** Set by the adapter before each setData. */
    public void setAdapter(BeanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void setOnItemClickListener(BeanAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** A tag of this view, else the adapter's tag of that key. */
    public Object get(String key) {
        if (tags.containsKey(key)) {
            return tags.get(key);
        }
        return adapter != null ? adapter.get(key) : null;
    }

    public void set(String key, Object value) {
        tags.put(key, value);
    }
}
