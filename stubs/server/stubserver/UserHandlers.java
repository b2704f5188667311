/*
 * The server replacement: sign-in and account addresses (picture and SMS codes, password, phone, QQ and
 * WeChat logins, register, bindings, user info, logout, my info / my center / update).
 */
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.needLogin;
import static stubserver.Req.ok;
import static stubserver.Req.pick;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class UserHandlers {

    /** captcha.html: a PNG of a new 4-digit code, kept per session cookie, per device id and as the last one. */
    static Object captcha(Req r) throws Exception {
        String code = r.st.digits(4), sid = r.cookie("sid");
        if (sid == null) {
            sid = UUID.randomUUID().toString();
            r.setCookie("sid", sid);
        }
        r.st.captchas.put("sid:" + sid, code);
        if (!r.device().isEmpty()) {
            r.st.captchas.put("dev:" + r.device(), code);
        }
        r.st.captchas.put("last", code);
        System.out.println("[stub] picture code " + code);
        return StubServer.png(code);
    }

    static boolean captchaOk(Req r) {
        String code = r.st.captchas.get("sid:" + r.cookie("sid"));
        if (code == null) {
            code = r.st.captchas.get("dev:" + r.device());
        }
        if (code == null) {
            code = r.st.captchas.get("last");
        }
        return code != null && code.equalsIgnoreCase(r.p("security_code"));
    }

    static boolean smsOk(Req r) {
        String code = r.st.sms.get(r.p("phone"));
        return code != null && code.equals(r.p("code"));
    }

    /** Sends (logs) a new SMS code to param phone. */
    static Object sendSms(Req r) {
        if (!r.has("phone")) {
            return fail("1", "请输入手机号");
        }
        String code = r.st.digits(6);
        r.st.sms.put(r.p("phone"), code);
        System.out.println("[stub] sms code for " + r.p("phone") + ": " + code);
        return ok("验证码已发送", null);
    }

    /** Password change code: only for a phone that has an account. */
    static Object passwordSms(Req r) {
        if (r.st.find("users", "phone", r.p("phone")) == null) {
            return fail("1006", "该手机号未绑定账号");
        }
        return sendSms(r);
    }

    /** registerPhoneCodeValidate: picture code (when sent), SMS code, then 1005 if the phone has an account. */
    static Object checkSms(Req r) {
        if (r.p("security_code") != null && !captchaOk(r)) {
            return fail("1", "图片验证码错误");
        }
        if (!smsOk(r)) {
            return fail("1", "短信验证码错误");
        }
        if (r.st.find("users", "phone", r.p("phone")) != null) {
            return fail("1005", "手机号已存在");
        }
        return ok("验证通过", null);
    }

    /** Checks the SMS code and gives params phone to u; answers a failure, or null when done. */
    static JSONObject givePhone(Req r, JSONObject u) {
        if (!smsOk(r)) {
            return fail("1", "短信验证码错误");
        }
        JSONObject other = r.st.find("users", "phone", r.p("phone"));
        if (other != null && other != u) {
            return fail("1005", "手机号已绑定其他账号");
        }
        u.put("phone", r.p("phone"));
        return null;
    }

    /** A new token for u, with the fields UserPreference takes; 1004 when a phone is required and u has none. */
    static JSONObject signIn(Req r, JSONObject u) {
        if (r.st.server().getBooleanValue("phoneRequired") && u.getString("phone").isEmpty()) {
            return fail("1004", "账号未绑定手机号");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        r.st.tokens.put(token, u.getInteger("user_id"));
        JSONObject d = pick(u, "user_id", "name", "head", "is_manage");
        d.put("token", token);
        d.put("chat_token", "im-" + u.getString("user_id"));
        d.put("group_level", u.getString("group_level"));
        return ok("登录成功", d);
    }

    /** Name (or phone) and password; with phone+code it binds that phone first. */
    static Object login(Req r) {
        JSONObject u = r.st.find("users", "name", r.p("account"));
        if (u == null) {
            u = r.st.find("users", "phone", r.p("account"));
        }
        if (u == null) {
            return fail("1006", "用户不存在");
        }
        if (r.p("security_code") != null && !captchaOk(r)) {
            return fail("1", "图片验证码错误");
        }
        if (!u.getString("password").equals(r.p("password"))) {
            return fail("1", "密码错误");
        }
        JSONObject err = r.has("phone") ? givePhone(r, u) : null;
        return err != null ? err : signIn(r, u);
    }

    static Object phoneLogin(Req r) {
        if (!smsOk(r)) {
            return fail("1", "短信验证码错误");
        }
        JSONObject u = r.st.find("users", "phone", r.p("phone"));
        return u == null ? fail("1006", "该手机号对应的账号不存在") : signIn(r, u);
    }

    static Object qqLogin(Req r) {
        return socialLogin(r, "qq_openid");
    }

    static Object wxLogin(Req r) {
        return socialLogin(r, "weixin_openid");
    }

    /** 1006 for an openid no account holds; with phone+code it binds that phone first. */
    static Object socialLogin(Req r, String field) {
        JSONObject u = r.st.find("users", field, r.p("openid"));
        if (u == null) {
            return fail("1006", "未注册");
        }
        JSONObject err = r.has("phone") ? givePhone(r, u) : null;
        return err != null ? err : signIn(r, u);
    }

    /** Adds a user (type register, qq_register or wx_register) from the newUser template; signs in unless autoLogin=false. */
    static Object register(Req r) {
        String name = r.p("nickname"), type = r.p("type", "register");
        String field = "qq_register".equals(type) ? "qq" : "wx_register".equals(type) ? "weixin" : null;
        if (!r.has("nickname")) {
            return fail("1", "请输入昵称");
        }
        if (r.st.find("users", "name", name) != null) {
            return fail("1", "该昵称已被使用");
        }
        if (r.has("security_code") && !captchaOk(r)) {
            return fail("1", "图片验证码错误");
        }
        if (!smsOk(r)) {
            return fail("1", "短信验证码错误");
        }
        if (r.st.find("users", "phone", r.p("phone")) != null) {
            return fail("1005", "手机号已存在");
        }
        if (field != null && (!r.has("openid") || r.st.find("users", field + "_openid", r.p("openid")) != null)) {
            return fail("1", "该账号已注册");
        }
        JSONObject u = (JSONObject) r.st.server().getJSONObject("newUser").clone();
        u.put("user_id", r.st.nextId("users", "user_id"));
        u.put("name", name);
        u.put("phone", r.p("phone"));
        u.put("password", r.p("password", ""));
        u.put("sex", r.p("sex", "0"));
        if (field != null) {
            u.put(field + "_openid", r.p("openid"));
            u.put(field + "_name", name);
        }
        r.st.list("users").add(u);
        return "false".equals(r.p("autoLogin")) ? ok("注册成功", null) : signIn(r, u);
    }

    static Object bindQQ(Req r) {
        return bind(r, "qq", "QQ用户");
    }

    static Object bindWx(Req r) {
        return bind(r, "weixin", "微信用户");
    }

    /** Links param openid to the signed-in user unless another account holds it. */
    static Object bind(Req r, String field, String nick) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        JSONObject other = r.st.find("users", field + "_openid", r.p("openid"));
        if (!r.has("openid") || other != null && other != me) {
            return fail("1", "该账号已绑定其他用户");
        }
        me.put(field + "_openid", r.p("openid"));
        me.put(field + "_name", nick);
        return ok("绑定成功", null);
    }

    /** The QQ web login page: hands out a one-time token for the server's QQ identity (server.qqConnectOpenid). */
    static Object qqConnectJump(Req r) {
        String token = UUID.randomUUID().toString().replace("-", "");
        r.st.connectTokens.put(token, r.st.server().getString("qqConnectOpenid"));
        String check = "http://forum-site.example/mag/user/v1/user/loginByQQConnectCheck?token=" + token;
        return "<html><head><meta charset=\"utf-8\"><title>QQ登录</title></head><body><h3>QQ登录</h3>"
                + "<a id=\"login\" href=\"" + check + "\">授权并登录</a></body></html>";
    }

    static Object qqConnectCheck(Req r) {
        JSONObject u = r.st.find("users", "qq_openid", r.st.connectTokens.remove(r.p("token")));
        return u == null ? fail("1006", "用户不存在") : signIn(r, u);
    }

    /** The signed-in user's phone, with an SMS code sent to it (1005 if another account has it). */
    static Object bindPhone(Req r) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        JSONObject err = givePhone(r, me);
        return err != null ? err : ok("绑定成功", null);
    }

    /** phone + code (changePswdPhoneCode) + the new password in new_password, else in password. */
    static Object changePassword(Req r) {
        String pwd = r.p("new_password", r.p("password"));
        if (pwd == null || pwd.isEmpty()) {
            return fail("1", "请输入新密码");
        }
        if (!smsOk(r)) {
            return fail("1", "短信验证码错误");
        }
        JSONObject u = r.st.find("users", "phone", r.p("phone"));
        if (u == null) {
            return fail("1006", "该手机号未绑定账号");
        }
        u.put("password", pwd);
        return ok("密码修改成功", null);
    }

    /** User id (param id, else the signed-in user) with data.extra as UserApi.getUserInfor reads it. */
    static Object getUserInfo(Req r) {
        JSONObject u = r.has("id") ? r.st.user(r.i("id", 0)) : r.me();
        if (u == null) {
            return fail("1006", "用户不存在");
        }
        JSONObject extra = pick(u, "is_chat", "phone", "privacy", "name", "group_level", "qq_openid",
                "weixin_openid", "qq_name", "weixin_name");
        extra.put("upgrade_des", "恭喜升级到" + u.getString("group_name"));
        JSONObject d = pick(u, "user_id", "name", "head");
        d.put("extra", extra);
        return ok("", d);
    }

    static Object logout(Req r) {
        r.st.tokens.remove(r.token());
        return ok("已退出", null);
    }

    static Object myInfo(Req r) {
        JSONObject me = r.me();
        return me == null ? needLogin() : ok("", pick(me, "user_id", "head", "name", "sign", "sex", "birth"));
    }

    static Object myCenter(Req r) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        JSONObject d = pick(me, "user_id", "head", "name", "sign", "group_icon_src", "group_name", "score");
        d.put("coin_name", r.st.server().getString("coinName"));
        return ok("", d);
    }

    /** Changes the params present among sex, birth, sign and name (a name no one else has). */
    static Object updateUser(Req r) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        JSONObject other = r.st.find("users", "name", r.p("name"));
        if (r.p("name") != null && (!r.has("name") || other != null && other != me)) {
            return fail("1", "该昵称不可用");
        }
        for (String k : new String[]{"sex", "birth", "sign", "name"}) {
            if (r.p(k) != null) {
                me.put(k, r.p(k));
            }
        }
        return ok("修改成功", pick(me, "user_id", "head", "name", "sign", "sex", "birth"));
    }
}
