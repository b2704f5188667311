/*
 * Shows the user's saved items as a paged list and reloads it whenever a "collect" event arrives
 * on the injected bus. onCreate builds a DataPageAdapter for the collection endpoint that uses
 * UserCollectDataView for each item. It then loads with next(), inflates the empty box and
 * registers the listener. onDestroy unregisters that listener under the same key pair.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.dataview.UserCollectDataView;
import net.duohuo.magappx.main.user.model.UserCollectItem;

@SchemeName("userCollect")
public class UserCollectActivity extends MagBaseActivity {


    @BindView(R.id.listview)
    MagListView listView;
    List<UserCollectItem> list = new ArrayList<>();
    @BindColor(R.color.grey_bg)
    int grey_bg;
    @Inject
    EventBus bus;
    @Extra
    String userId; // 用户id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        getNavigator().setNaviBackTitle("首页");
        setTitle("我的收藏");
        listView.setBackgroundColor(grey_bg);
        final DataPageAdapter adapter = new DataPageAdapter(this, "http://app.magdemo.example/mag/user/v1/User/userCollectList", UserCollectItem.class, UserCollectDataView.class);
        // next() starts the first load before the adapter is attached; the collect listener later
        // calls refresh() instead.
        adapter.next();
        listView.setAdapter(adapter);

        ViewStub stub = (ViewStub) findViewById(R.id.empty_box);
        stub.inflate();
        View emptyView = findViewById(R.id.listview_empty);
        ImageView emptyImageV =(ImageView)findViewById(R.id.list_empty_image);
        TextView emptyTextV =(TextView)findViewById(R.id.list_empty_text);
        emptyImageV.setImageResource(R.drawable.defaultpage_collection);
        emptyTextV.setText("看到喜欢的内容可以收藏起来哦");
        // The inflated empty box replaces the list whenever the adapter has no rows.
        listView.setEmptyView(emptyView);

        // The listener uses the final adapter captured above, first calling hideProgress and then
        // refresh.
        bus.registerListener("collect", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event what) {
                adapter.hideProgress();
                adapter.refresh();
                return super.doInUI(what);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks for a bus that injection left null; the key pair matches the one registered in
        // onCreate.
        if (bus != null) {
            bus.unregisterListener("collect", getClass().getSimpleName());
        }
    }
}
