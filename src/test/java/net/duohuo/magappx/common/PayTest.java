/*
 * Opens PayPopWindow for a show reward as a signed-in user and drives each payment type. openPay
 * signs in, starts the pay flow with a callback that sets the paid field, and returns the window;
 * toastAfter picks a type, presses pay and returns the toast that follows. The wallet test checks
 * the server's balance, order and reward; the other test checks that a low balance, WeChat and
 * Alipay each leave the order unpaid and the window open.
 */
package net.duohuo.magappx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.forums.shanshui.wxapi.WXEntryActivity;
import net.duohuo.forums.shanshui.wxapi.WXPayEntryActivity;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.common.pay.PayPopWindow;
import net.duohuo.magappx.main.user.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** J52: paying in PayPopWindow (wallet through the server, WeChat and Alipay unpaid); C7: the wxapi entries. */
public class PayTest extends AppTest {

    /**
     * Set only by the success callback given in openPay.
     */
    boolean paid;

    PayPopWindow openPay(String user, String password, String money) throws Exception {
        Activity host = start(SettingActivity.class, new Intent());
        signIn(host, user, password);
        Map<String, Object> params = new HashMap<>();
        params.put("type", "show_reward");
        params.put("content_id", "1");
        params.put("money", money);
        // The params name the order type, the show and the amount; the lambda runs on a successful
        // payment.
        PayPopWindow.pay(host, "打赏", money, params, () -> paid = true);
        return (PayPopWindow) follow();
    }

    static String toastAfter(Activity pay, int typeId) {
        // Clearing toasts first lets the wait below see this payment's toast only.
        ShadowToast.reset();
        pay.findViewById(typeId).performClick();
        idle(); // ButterKnife takes one click per frame
        pay.findViewById(R.id.to_pay).performClick();
        // The wait's outcome is not asserted; a missing toast comes back as null.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void walletPaysTheOrderFromTheBalance() throws Exception {
        PayPopWindow pay = openPay("alice", "alice123", "2");
        assertTrue(visibleTexts(pay).contains("¥2"));
        assertEquals("支付成功", toastAfter(pay, R.id.mag_wallet));
        assertTrue(paid);
        assertTrue(pay.isFinishing());
        // alice's balance falls by the 2 paid, to 98.00.
        assertEquals("98.00", server.state().find("wallets", "user_id", 1).getString("balance"));
        JSONObject order = server.state().find("orders", "user_id", 1);
        assertEquals("show_reward", order.getString("type"));
        assertTrue(order.getBooleanValue("paid"));
        // The show records the reward with its amount.
        assertEquals("2", server.state().find("shows", "id", 1).getJSONArray("rewards").getJSONObject(0).getString("money"));
    }

    @Test
    public void lowBalanceWeChatAndAlipayLeaveItUnpaid() throws Exception {
        PayPopWindow pay = openPay("bob", "bob123", "1");
        assertEquals("钱包余额不足", toastAfter(pay, R.id.mag_wallet));
        assertEquals("微信支付未完成", toastAfter(pay, R.id.wxpay));
        assertEquals("支付宝支付未完成", toastAfter(pay, R.id.alipay));
        assertFalse(paid);
        assertFalse(pay.isFinishing());
        // The flipper still shows its first page.
        assertEquals(0, ((ViewFlipper) pay.findViewById(R.id.viewFlipper)).getDisplayedChild());
        // bob's balance of 0.50 stays as it was.
        assertEquals("0.50", server.state().find("wallets", "user_id", 2).getString("balance"));
    }

    @Test
    public void weChatEntriesOpen() throws Exception {
        assertFalse(start(WXEntryActivity.class, new Intent()).isFinishing());
        Activity entry = start(WXPayEntryActivity.class, new Intent());
        idle();
        assertTrue("an intent that is not WeChat's answer closes the entry", entry.isFinishing());
    }
}
