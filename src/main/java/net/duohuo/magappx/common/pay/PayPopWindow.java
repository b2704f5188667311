/*
 * Runs the pay screen as an activity: pay() stores the callback statically and passes title, money
 * and order params as extras. toPay flips to the waiting page, creates the order with the chosen
 * pay_type, then branches. The wallet pays over a second request, Alipay runs its SDK on a worker
 * thread, and WeChat answers later through EVENT_WXPAY. Every path ends either in paid(), which
 * fires the callback once and closes, or in unpaid(), which toasts and returns to the choice page.
 * Because the callback and the WeChat app id are static, a second pay screen replaces those of the
 * first.
 */
package net.duohuo.magappx.common.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * Pays an order: API.Common.orderCreate makes it from the caller's params plus pay_type
 * (wallet / wxpay / alipay), then the wallet pays it through API.Common.orderPay, or WeChat /
 * Alipay are handed the order. Open it with pay(); the callback runs once paid.
 */
public class PayPopWindow extends MagBaseActivity {

    /** Fired by UserWXPayEntryActivity with WeChat's errCode (0 = paid). */
    public static final String EVENT_WXPAY = "wxpay_result";

    /**
     * Static because the activity is started by intent; it is cleared after success and on
     * destroy, so it fires at most once.
     */
    static PayCallBack payCallBack;

    /** The WeChat app id of the order being paid (for UserWXPayEntryActivity). */
    public static String wxAppId;

    @BindView(net.duohuo.core.R.id.title)
    TextView title;

    @BindView(R.id.box)
    LinearLayout box;

    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;

    /**
     * Starts as wallet, and onCreate also selects the wallet row.
     */
    String payType = "wallet";
    JSONObject params;

    /** Opens the pay screen for an order of money (yuan) made from params. */
    public static void pay(Activity activity, String title, String money, Map<String, Object> params, PayCallBack callBack) {
        payCallBack = callBack;
        Intent it = new Intent(activity, PayPopWindow.class);
        it.putExtra("title", title);
        it.putExtra("money", money);
        // The params travel as a JSON string and are parsed back into a JSONObject in onCreate.
        it.putExtra("params", JSON.toJSONString(params));
        activity.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_pop_window);
        setTitle("支付");
        title.setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.money)).setText("¥" + getIntent().getStringExtra("money"));
        params = JSON.parseObject(getIntent().getStringExtra("params"));
        payTypeChange(findViewById(R.id.mag_wallet));
        EventBus bus = Ioc.get(EventBus.class);
        bus.clearEvents(EVENT_WXPAY);
        bus.registerListener(EVENT_WXPAY, getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // The errCode arrives as the first event param; only 0 counts as paid, and any
                // other value returns to the choice page.
                if (Integer.valueOf(0).equals(event.getParam(0))) {
                    paid();
                } else {
                    unpaid("微信支付未完成");
                }
                return super.doInUI(event);
            }
        });
    }

    @OnClick({R.id.mag_wallet, R.id.wxpay, R.id.alipay})
    public void payTypeChange(View view) {
        // Any view other than the wxpay or alipay rows selects the wallet.
        payType = view.getId() == R.id.wxpay ? "wxpay" : view.getId() == R.id.alipay ? "alipay" : "wallet";
        for (int i = 0; i < box.getChildCount(); i++) {
            // Assumes every child of box is a TextView pay row; the selected row gets the
            // highlight colour and a check icon.
            TextView typeV = (TextView) box.getChildAt(i);
            typeV.setTextColor(typeV == view ? Color.parseColor("#3A7CDB") : Color.parseColor("#333333"));
            typeV.setCompoundDrawablesWithIntrinsicBounds(0, 0, typeV == view ? android.R.drawable.checkbox_on_background : 0, 0);
        }
    }

    @OnClick(R.id.to_pay)
    public void toPay() {
        // Child 1 is the waiting page, and unpaid switches back to child 0.
        viewFlipper.setDisplayedChild(1);
        Net net = Net.url(API.Common.orderCreate);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            net.param(e.getKey(), e.getValue());
        }
        net.param("pay_type", payType);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (!result.success()) {
                    unpaid(result.msg());
                    return;
                }
                // The order data differs by type: WeChat signing fields, an order_info string for
                // Alipay, or an order_id for the wallet.
                JSONObject order = result.getData();
                if ("wxpay".equals(payType)) {
                    wxPay(order);
                } else if ("alipay".equals(payType)) {
                    aliPay(order.getString("order_info"));
                } else {
                    walletPay(order.getString("order_id"));
                }
            }

            @Override
            public void onError() {
                unpaid("网络异常，请重试");
            }
        });
    }

    private void walletPay(String orderId) {
        Net net = Net.url(API.Common.orderPay);
        net.param("order_id", orderId);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    paid();
                } else {
                    unpaid(result.msg());
                }
            }

            @Override
            public void onError() {
                unpaid("网络异常，请重试");
            }
        });
    }

    /** The answer comes through EVENT_WXPAY. */
    private void wxPay(JSONObject order) {
        PayReq req = new PayReq();
        req.appId = order.getString("appid");
        req.partnerId = order.getString("partnerid");
        req.prepayId = order.getString("prepayid");
        req.packageValue = order.getString("package");
        req.nonceStr = order.getString("noncestr");
        req.timeStamp = order.getString("timestamp");
        req.sign = order.getString("sign");
        // Kept static so the WeChat entry screen can build its API with the same app id.
        wxAppId = req.appId;
        // If the request cannot be handed to WeChat, no event will come, so the screen returns to
        // the choice page at once.
        if (!WXAPIFactory.createWXAPI(this, req.appId).sendReq(req)) {
            unpaid("微信支付未完成");
        }
    }

    private void aliPay(final String orderInfo) {
        ThreadWorker.execute(new net.duohuo.core.thread.Task(this) {
            Map<String, String> answer;

            @Override
            public void doInBackground() {
                // payV2 blocks until the Alipay flow ends, so it runs on the worker thread, and
                // its result map is read back in doInUI.
                answer = new PayTask(PayPopWindow.this).payV2(orderInfo, true);
            }

            @Override
            public void doInUI(Object obj, Integer what) {
                // Only resultStatus "9000" counts as paid; any other status shows the failure
                // toast.
                if ("9000".equals(answer.get("resultStatus"))) {
                    paid();
                } else {
                    unpaid("支付宝支付未完成");
                }
            }
        });
    }

    private void paid() {
        showToast("支付成功");
        if (payCallBack != null) {
            payCallBack.onPaySuccess();
            // Nulled so that a late duplicate answer cannot fire the callback twice.
            payCallBack = null;
        }
        finish();
    }

    private void unpaid(String msg) {
        showToast(msg);
        viewFlipper.setDisplayedChild(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also cleared when the screen closes unpaid, so a later pay() starts without the old
        // callback.
        payCallBack = null;
        Ioc.get(EventBus.class).unregisterListener(EVENT_WXPAY, getClass().getSimpleName());
    }

    public interface PayCallBack {
        void onPaySuccess();
    }
}
