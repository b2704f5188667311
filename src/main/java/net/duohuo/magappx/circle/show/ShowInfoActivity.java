/*
 * Shows a circle's details: setDataTop stacks an info view and a join bar inside the show_top
 * layout, then requests the circle by circle_id and fills both views from one parsed ShowInfo.
 * When the screen is destroyed it fires the "showInfo" event on the shared event bus for any
 * registered listeners.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.dataview.CircleJoinBottomView;
import net.duohuo.magappx.circle.circle.model.JoinInfo;
import net.duohuo.magappx.circle.show.dataview.ShowInfoDataView;
import net.duohuo.magappx.circle.show.model.ShowInfo;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * 秀场圈子详情
 */
@SchemeName("showInfodetail")
public class ShowInfoActivity extends MagBaseActivity {
    @Extra
    String circle_id;
    @BindView(R.id.show_top)
    LinearLayout showTopV;
    CircleJoinBottomView joinBottomView;
    ShowInfoDataView showInfoDataView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_info);
        setDataNavi();
        setDataTop();
    }
    private void setDataNavi() {
        getNavigator().setTitle("详情");

    }
    private void setDataTop() {
        // The order of addView sets the layout: info view on top, join bar beneath it.
        showInfoDataView = new ShowInfoDataView(this);
        showTopV.addView(showInfoDataView.getRootView());
        joinBottomView = new CircleJoinBottomView(this);
        showTopV.addView(joinBottomView.getRootView());
        Net net = Net.url("http://app.showcircle.example/mag/circle/v1/show/circleView");
        net.param("circle_id", circle_id);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On a failed result neither view receives data and both stay empty.
                if (result.success()) {
                    ShowInfo showInfo = JSON.parseObject(result.getData().toJSONString(),ShowInfo.class);
                    // The join bar gets the joined flag from the response and the circle id it was
                    // opened with, so join actions target the same circle.
                    joinBottomView.setData(new JoinInfo(showInfo.isjoined(),circle_id));
                    showInfoDataView.setData(showInfo);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fired after super.onDestroy so listeners hear about it once this screen has closed.
        Ioc.get(EventBus.class).fireEvent("showInfo");
    }
}
