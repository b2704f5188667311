/*
 * Lists circles in one of two modes, chosen by the user_id extra: all circles, or the circles one
 * user joined. In the joined mode, a custom data builder turns each page into CircleItem objects
 * and sets each badge from the locally stored count for that circle. Both modes load the first
 * page, attach an empty view, and listen on the event bus for circle join changes so they can
 * refresh. The listener is registered under the class's simple name and removed in onDestroy.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.circle.dataview.CircleDataView;
import net.duohuo.magappx.circle.circle.dataview.CircleUserDataView;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.circle.circle.model.CircleUpdateCount;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * Route "showAllCircle": with user_id the circles that user joined (rows CircleUserDataView), without it
 * every circle (rows CircleDataView). Both reload when a circle is joined or left.
 */
@SchemeName("showAllCircle")
public class ShowAllCircleActivity extends MagBaseActivity {

    @Extra
    String user_id;
    @Inject
    EventBus bus;

    DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        MagListView listView = (MagListView) findViewById(R.id.listview);
        // Only a missing user_id selects all circles; any given value selects that user's joined
        // list.
        if (user_id == null) {
            setTitle("全部圈子");
            adapter = new DataPageAdapter(this, API.Circle.circleNormalList, CircleItem.class, CircleDataView.class);
        } else {
            setTitle("加入的圈子");
            adapter = new DataPageAdapter(this, API.User.joinCircle, CircleItem.class, CircleUserDataView.class);
            adapter.param("user_id", user_id);
            // The badge counts the contents since the circle was last opened here: CircleUserDataView
            // stores the total it saw then. A circle never opened keeps the server's count.
            adapter.setDataBuilder(new DataPage.DataBuilder() {
                @Override
                public List buildList(Result result, int page) {
                    // A page without a list yields null rather than an empty list.
                    if (result.getList() == null) {
                        return null;
                    }
                    List<CircleItem> list = JSON.parseArray(result.getList().toJSONString(), CircleItem.class);
                    DhDB db = Ioc.get(DhDB.class);
                    for (CircleItem item : list) {
                        // Takes the first stored row for this circle's id; if there is none, the
                        // circle was never opened here and its server count is kept.
                        CircleUpdateCount seen = db.queryFrist(CircleUpdateCount.class, "catid=?", item.getId());
                        if (seen != null) {
                            // Both counts are strings parsed here: a server total of 12 and a
                            // stored 9 give a badge of 3. A null or non-numeric count throws
                            // NumberFormatException.
                            item.setUpdateCount(Integer.parseInt(item.getTotalcount()) - Integer.parseInt(seen.count));
                        }
                    }
                    return list;
                }
            });
        }
        adapter.next();
        listView.setAdapter(adapter);
        View emptyView = ((ViewStub) findViewById(R.id.empty_box)).inflate();
        ((TextView) emptyView.findViewById(R.id.list_empty_text)).setText("还没有圈子");
        listView.setEmptyView(emptyView);

        // onDestroy removes the listener by this same key, so the two keys must stay equal.
        bus.registerListener(API.Event.circle_join_change, getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // Reloads the list so the rows reflect the new join state.
                adapter.refresh();
                return super.doInUI(event);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregisterListener(API.Event.circle_join_change, getClass().getSimpleName());
    }
}
