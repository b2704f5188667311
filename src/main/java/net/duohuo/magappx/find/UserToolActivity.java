/*
 * Builds the tools screen in code: load fetches the tool list and rebuilds a vertical LinearLayout
 * with one line per tool. load runs once in onCreate and again each time the user_tools_change
 * event fires. The listener is registered under the class's simple name and removed under the same
 * name in onDestroy.
 */
package net.duohuo.magappx.find;

import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.List;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.IconNameItemLineDataView;
import net.duohuo.magappx.common.dataview.model.IconName;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.find.model.ToolItem;

/**
 * Route "user_tools": the user's tools (ConfigService.loadUserTools), one IconNameItemLineDataView
 * line each that opens the tool's link. Reloads when the chosen tools change.
 */
@SchemeName("user_tools")
public class UserToolActivity extends MagBaseActivity {

    @Inject
    EventBus bus;

    LinearLayout toolsV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolsV = new LinearLayout(this);
        toolsV.setOrientation(LinearLayout.VERTICAL);
        setContentView(toolsV);
        setTitle("我的工具");
        load();
        // Registered after the first load; the key must match the one passed to
        // unregisterListener, or the listener outlives the screen.
        bus.registerListener(API.Event.user_tools_change, getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                load();
                return super.doInUI(event);
            }
        });
    }

    void load() {
        new ConfigService().loadUserTools(new Task<List<ToolItem>>() {
            @Override
            public void onResult(List<ToolItem> tools) {
                // A null list leaves the lines already shown untouched.
                if (tools == null) {
                    return;
                }
                // Cleared before adding, so a reload after an event replaces the lines instead of
                // appending a second copy.
                toolsV.removeAllViews();
                for (ToolItem tool : tools) {
                    IconName item = new IconName();
                    item.name = tool.name;
                    item.iconPath = tool.icon;
                    item.link = tool.link;
                    IconNameItemLineDataView line = new IconNameItemLineDataView(UserToolActivity.this);
                    line.setData(item);
                    // The line's root view is what goes into the layout.
                    toolsV.addView(line.getRootView());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregisterListener(API.Event.user_tools_change, getClass().getSimpleName());
    }
}
