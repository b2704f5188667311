package net.duohuo.magappx.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.util.IUtil;

/**
 * The app's list. Its first header is the pull-to-refresh row. With a DataPageAdapter it pages:
 * a pull down at the top reloads (autoRefresh),
 * the bottom row "加载更多" loads the next page, or setAutoLoad() loads it when the list is
 * scrolled to the bottom. hideTopBottom() turns off the pull and the bottom row.
 * A page is taken as full at 20 rows (the paging step), so a short last page ends the paging.
 */
public class MagListView extends ListView {

    static final int STEP = 20;

    DataPageAdapter adapter;
    OnScrollListener scrollListener;
    boolean autoLoad;
    boolean topBottom = true;
    boolean loading;
    boolean end;
    int countAtLoad;
    float downY = -1;

    TextView headV;
    FrameLayout footBoxV;
    TextView footV;

    public MagListView(Context context) {
        this(context, null);
    }

    public MagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (autoLoad && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        // The pull-to-refresh row is the list's first header: rows start at position 1.
        FrameLayout headBoxV = new FrameLayout(context);
        headV = new TextView(context);
        headV.setText("释放刷新");
        headV.setTextColor(0xff999999);
        headV.setGravity(Gravity.CENTER);
        headV.setVisibility(View.GONE);
        headBoxV.addView(headV, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, IUtil.dip2px(context, 40)));
        addHeaderView(headBoxV, null, false);
        footBoxV = new FrameLayout(context);
        footV = new TextView(context);
        footV.setText("加载更多");
        footV.setTextColor(0xff999999);
        footV.setGravity(Gravity.CENTER);
        footV.setPadding(0, IUtil.dip2px(context, 12), 0, IUtil.dip2px(context, 12));
        footV.setVisibility(View.GONE);
        footV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        footBoxV.addView(footV, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof DataPageAdapter) {
            this.adapter = (DataPageAdapter) adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    int count = MagListView.this.adapter.getCount();
                    // A load of ours that brought nothing new is the end of the list.
                    end = loading && count == countAtLoad;
                    loading = false;
                    footV.setText("加载更多");
                    footV.setVisibility(canLoad() ? View.VISIBLE : View.GONE);
                }
            });
            if (topBottom && !autoLoad && getFooterViewsCount() == 0) {
                addFooterView(footBoxV, null, false);
            }
        }
        super.setAdapter(adapter);
    }

    private boolean canLoad() {
        int count = adapter.getCount();
        return !loading && !end && count > 0 && count % STEP == 0;
    }

    private void loadMore() {
        if (adapter == null || !canLoad()) {
            return;
        }
        loading = true;
        countAtLoad = adapter.getCount();
        footV.setText("加载中...");
        adapter.next();
    }

    /** Loads the next page whenever the list reaches its bottom. */
    public void setAutoLoad() {
        autoLoad = true;
        removeFooterView(footBoxV);
    }

    /** No pull-to-refresh and no bottom row. */
    public void hideTopBottom() {
        topBottom = false;
        removeFooterView(footBoxV);
    }

    /** Reloads the list from its first page. */
    public void autoRefresh() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (topBottom) {
            boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downY = atTop ? ev.getY() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                headV.setVisibility(downY >= 0 && ev.getY() - downY > IUtil.dip2px(getContext(), 80) ? View.VISIBLE : View.GONE);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                headV.setVisibility(View.GONE);
                if (downY >= 0 && atTop && ev.getY() - downY > IUtil.dip2px(getContext(), 80)) {
                    autoRefresh();
                }
                downY = -1;
            }
        }
        return super.onTouchEvent(ev);
    }
}
