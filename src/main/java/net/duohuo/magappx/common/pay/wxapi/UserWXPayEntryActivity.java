package net.duohuo.magappx.common.pay.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.pay.PayPopWindow;

/**
 * WeChat opens the app's wxapi.WXPayEntryActivity (a subclass of this) with the answer to a
 * payment: it is passed on to PayPopWindow as the event PayPopWindow.EVENT_WXPAY (errCode, 0 =
 * paid) and the screen closes.
 */
public class UserWXPayEntryActivity extends MagBaseActivity implements IWXAPIEventHandler {

    IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PayPopWindow.wxAppId);
        if (!api.handleIntent(getIntent(), this)) {
            finish(); // not an answer from WeChat
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /** Requests from WeChat are not for this screen. */
    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Ioc.get(EventBus.class).fireEvent(PayPopWindow.EVENT_WXPAY, resp.errCode);
        finish();
    }
}
