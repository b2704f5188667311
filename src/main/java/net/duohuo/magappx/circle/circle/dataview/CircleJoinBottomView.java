/*
 * Drives a join/leave button for one circle from a JoinInfo. bindView sets the label and
 * background through reset. A tap, once UserApi.afterLogin invokes its callback, sends a join
 * request directly, or a leave request after a confirmation dialog. The private isjoined field,
 * written only by reset, decides which request is built and is the value broadcast on the event
 * bus after the server answers.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.model.JoinInfo;
import net.duohuo.magappx.main.login.UserApi;

public class CircleJoinBottomView extends DataView<JoinInfo> {

    @BindView(R.id.join)
    @ClickAlpha
    TextView joinV;

    /**
     * Mirrors the button's shown state. It changes only in reset, so it stays unchanged when a
     * request fails.
     */
    private boolean isjoined;
    /**
     * Uses a view supplied by the caller instead of inflating include_join.
     */
    public CircleJoinBottomView(Context context, View v) {
        super(context, v);
    }
    public CircleJoinBottomView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.include_join, null);
        setView(view);
    }

    @Override
    public void bindView(JoinInfo joinInfo) {
        reset(joinInfo.isJoined);
    }

    @OnClick(R.id.join)
    public void joinClick() {
        UserApi.afterLogin((Activity) (context), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // The URL is chosen from isjoined at tap time, before any dialog, and the same
                // request object is posted if the user confirms.
                final Net request = Net.url(isjoined
                        ? "http://app.example/mag/circle/v1/show/circleCancleAttention"
                        : "http://app.example/mag/circle/v1/show/circleAttention");
                request.param("circle_id", getData().circle_id);
                if (isjoined) {
                    // leaving asks for confirmation first
                    Ioc.get(IDialog.class).showDialog(context, "提示", "确定退出圈子？", new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            if (which == Dialog.BUTTON_POSITIVE) {
                                request.post(new Task<Result>() {
                                    @Override
                                    public void onResult(Result result) {
                                        if (result.success()) {
                                            reset(false);
                                        }
                                        // isjoined is read after reset, so on success the event
                                        // carries false, and on failure it still carries true, the
                                        // state the button shows.
                                        Ioc.get(EventBus.class).fireEvent("circle_join_change", getData().circle_id + "", isjoined);
                                    }
                                });
                            }
                        }
                    });

                } else {
                    request.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            if (result.success()) {
                                reset(true);
                            }
                            // This follows the same pattern as leaving: a successful join
                            // broadcasts true, and a failed one broadcasts the unchanged false.
                            Ioc.get(EventBus.class).fireEvent("circle_join_change", getData().circle_id + "", isjoined);
                        }
                    });
                }
            }
        });
    }

    public void reset(boolean isjoin) {
        joinV.setText(isjoin ? "退出圈子" : "加入圈子");
        joinV.setBackgroundResource(isjoin ? R.drawable.btn_round_disable_n : R.drawable.btn_round_link_n);
        isjoined = isjoin;
    }

}
