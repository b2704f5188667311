/*
 * The server replacement: reports, orders (wallet, WeChat, Alipay) paid from the wallet balance (data.json
 * "wallets"), a placeholder video file and a GIF picture. (The audit pages are CircleHandlers'.)
 */
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.needLogin;
import static stubserver.Req.ok;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

class CommonHandlers {
    static void register() {
        StubServer.on("mag/user/v1/User/userReport", CommonHandlers::report);
        StubServer.on("core/pay/pay/payOrder", CommonHandlers::payOrder);
        StubServer.on("core/pay/pay/walletPay", CommonHandlers::walletPay);
        StubServer.on("upload/video/1.mp4", CommonHandlers::video);
        StubServer.on("upload/pic/anim.gif", CommonHandlers::gif);
    }

    /** Keeps a report of param user_id's content (type, content_id, comment_id) with its reason. */
    static Object report(Req r) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        if (!r.has("reason")) {
            return fail("1", "请选择举报原因");
        }
        JSONObject o = new JSONObject();
        o.put("id", r.st.nextId("reports", "id"));
        o.put("reporter", me.getIntValue("user_id"));
        for (String k : new String[]{"user_id", "type", "content_id", "comment_id", "reason"}) {
            o.put(k, r.p(k, ""));
        }
        r.st.list("reports").add(o);
        return ok("举报成功", null);
    }

    /** A new unpaid order of param money for pay_type; data has order_id and what the pay type needs. */
    static Object payOrder(Req r) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        BigDecimal money;
        try {
            money = new BigDecimal(r.p("money", ""));
        } catch (NumberFormatException e) {
            return fail("1", "金额不正确");
        }
        String type = r.p("pay_type", "");
        if (money.signum() <= 0) {
            return fail("1", "金额不正确");
        }
        if (!type.matches("wallet|wxpay|alipay")) {
            return fail("1", "不支持的支付方式");
        }
        JSONObject order = new JSONObject();
        String id = String.valueOf(r.st.nextId("orders", "order_id"));
        order.put("order_id", id);
        order.put("user_id", me.getIntValue("user_id"));
        order.put("type", r.p("type", ""));
        order.put("content_id", r.p("content_id", ""));
        order.put("money", money.toPlainString());
        order.put("pay_type", type);
        order.put("paid", false);
        r.st.list("orders").add(order);
        JSONObject data = new JSONObject();
        data.put("order_id", id);
        if (type.equals("wxpay")) {
            // appid, partnerid and package are fixed values here. noncestr and sign are random
            // digits, not a signature computed over the other fields as WeChat Pay defines it.
            data.put("appid", "wx-app-id");
            data.put("partnerid", "1900000001");
            data.put("prepayid", "prepay-" + id);
            data.put("package", "Sign=WXPay");
            data.put("noncestr", r.st.digits(16));
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("sign", r.st.digits(32));
        } else if (type.equals("alipay")) {
            // The order string carries only the trade number and amount, with no app id or
            // signature as an Alipay order string has.
            data.put("order_info", "out_trade_no=" + id + "&total_amount=" + money.toPlainString());
        }
        return ok("", data);
    }

    /** Pays the signed-in user's order param order_id from his wallet balance; a show reward joins the show's rewards. */
    static Object walletPay(Req r) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        JSONObject order = r.st.find("orders", "order_id", r.p("order_id"));
        if (order == null || order.getIntValue("user_id") != me.getIntValue("user_id")) {
            return fail("1", "订单不存在");
        }
        if (order.getBooleanValue("paid")) {
            return fail("1", "订单已支付");
        }
        JSONObject wallet = r.st.find("wallets", "user_id", me.getIntValue("user_id"));
        BigDecimal left = new BigDecimal(wallet == null ? "0" : wallet.getString("balance"))
                .subtract(new BigDecimal(order.getString("money")));
        if (left.signum() < 0) {
            return fail("1", "钱包余额不足");
        }
        wallet.put("balance", left.toPlainString());
        order.put("paid", true);
        JSONObject show = order.getString("type").equals("show_reward") ? r.st.find("shows", "id", order.getString("content_id")) : null;
        if (show != null) {
            JSONObject reward = new JSONObject();
            reward.put("user_id", me.getIntValue("user_id"));
            reward.put("money", order.getString("money"));
            show.getJSONArray("rewards").add(0, reward);
        }
        return ok("支付成功", null);
    }

    /** A placeholder video file (the start of an MP4 header), as the app downloads it. */
    static Object video(Req r) {
        // Only the first bytes of an MP4 header are returned, not a playable video.
        return "\0\0\0\u0018ftypmp42".getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A one-pixel GIF picture. */
    static Object gif(Req r) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "gif", out);
        return out.toByteArray();
    }
}
