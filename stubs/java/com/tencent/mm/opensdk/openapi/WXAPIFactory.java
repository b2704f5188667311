// Stand-in for the WeChat open SDK (not served by any registry). There is no WeChat here, so nothing
// is ever paid: sendReq sends nothing (false) and an intent handed over is answered "cancelled" (-2).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = new BaseResp();
                resp.errCode = -2;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
