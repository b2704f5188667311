// Stand-in for the Alipay SDK (not served by any registry). There is no Alipay here: every payment
// answers resultStatus "6001" (cancelled), i.e. unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays orderInfo; the answer's "resultStatus" is "9000" when paid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付宝不可用");
        return result;
    }
}
