/*
 * The server replacement: a user's home page, relations (data.json "follows": user_id follows follow_id),
 * blocks ("blacks"), privacy, activity lists ("activities"), collects ("collects"), member cards and coupons
 * ("cards", "coupons"; expired ones are the history), new avatars and backgrounds, and the OSS uploads:
 * getOssStsInfo hands out made-up STS credentials for the endpoint http://oss.example, an object PUT there is
 * kept and answers the upload callback, and uploadOssPic/uploadOssVideo file it in "attachments" (aid, url).
 * Uploaded files are served back at their address.
 */
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.needLogin;
import static stubserver.Req.ok;
import static stubserver.Req.pick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

class ProfileHandlers {
    static final String OSS = "http://oss.example";

    static void register() {
        String u = "mag/user/v1/";
        StubServer.on(u + "user/userHome", ProfileHandlers::userHome);
        StubServer.on(u + "User/userActivityPage", ProfileHandlers::activities);
        StubServer.on(u + "User/checkChat", ProfileHandlers::checkChat);
        StubServer.on(u + "UserRelation/fansAdd", ProfileHandlers::follow);
        StubServer.on(u + "UserRelation/removeRelation", ProfileHandlers::unfollow);
        StubServer.on(u + "UserRelation/applyFriend", ProfileHandlers::applyFriend);
        StubServer.on(u + "user/blackAdd", ProfileHandlers::blackAdd);
        StubServer.on(u + "User/blacks", ProfileHandlers::blacks);
        StubServer.on(u + "User/blackDelete", ProfileHandlers::blackDelete);
        StubServer.on(u + "user/privacyChatSetting", r -> setting(r, "is_chat", "0|1"));
        StubServer.on(u + "user/homePageSetting", r -> setting(r, "privacy", "[0-4]"));
        StubServer.on(u + "User/userCollectList", ProfileHandlers::collects);
        StubServer.on(u + "User/isCollect", ProfileHandlers::isCollect);
        StubServer.on(u + "User/userCollectAdd", ProfileHandlers::collect);
        StubServer.on(u + "User/cancelCollect", ProfileHandlers::cancelCollect);
        StubServer.on(u + "Card/vipCardPage", r -> cards(r, "cards"));
        StubServer.on(u + "Card/couponPage", r -> cards(r, "coupons"));
        StubServer.on(u + "user/changUserHead", r -> picture(r, "head", "avatar"));
        StubServer.on(u + "User/changeHeadpic", r -> picture(r, "headpic", "headpic"));
        StubServer.on("core/attachment/Attachment/getOssStsInfo", ProfileHandlers::sts);
        StubServer.on("core/attachment/attachment/uploadOssPic", ProfileHandlers::ossPic);
        StubServer.on("core/attachment/Attachment/uploadOssVideo", ProfileHandlers::ossVideo);
    }

    static int id(JSONObject u) {
        return u.getIntValue("user_id");
    }

    /** The record of list whose fields a and b hold the two ids, or null. */
    static JSONObject pair(Req r, String list, String a, int x, String b, int y) {
        for (Object o : r.st.list(list)) {
            JSONObject p = (JSONObject) o;
            if (p.getIntValue(a) == x && p.getIntValue(b) == y) {
                return p;
            }
        }
        return null;
    }

    /** Whether user from follows user to. */
    static boolean follows(Req r, int from, int to) {
        return pair(r, "follows", "user_id", from, "follow_id", to) != null;
    }

    /** Whether owner has blocked user. */
    static boolean blocked(Req r, int owner, int user) {
        return pair(r, "blacks", "user_id", owner, "black_id", user) != null;
    }

    /** Whether viewer (null: a guest) may see owner's activity under owner's privacy (0 all, 1 self, 2 fans, 3 followed, 4 mutual). */
    static boolean visible(Req r, JSONObject owner, JSONObject viewer) {
        int p = owner.getIntValue("privacy"), o = id(owner), v = viewer == null ? 0 : id(viewer);
        boolean fan = follows(r, v, o), followed = follows(r, o, v);
        return p == 0 || o == v || p == 2 && fan || p == 3 && followed || p == 4 && fan && followed;
    }

    static int count(Req r, String field, int id) {
        int n = 0;
        for (Object o : r.st.list("follows")) {
            n += ((JSONObject) o).getIntValue(field) == id ? 1 : 0;
        }
        return n;
    }

    /** user_id's header; privacy is 0 when the viewer may see the activity, else the owner's setting. */
    static Object userHome(Req r) {
        JSONObject u = r.st.user(r.i("user_id", 0)), me = r.me();
        if (u == null) {
            return fail("1006", "用户不存在");
        }
        if (me != null && blocked(r, id(u), id(me))) {
            return fail("1", "对方已将你拉黑");
        }
        JSONObject d = pick(u, "user_id", "name", "head", "headpic", "sign", "sex", "group_icon_src", "group_name");
        d.put("privacy", visible(r, u, me) ? 0 : u.getIntValue("privacy"));
        d.put("relation_status", me != null && follows(r, id(me), id(u)) ? 1 : -1);
        d.put("is_chat", u.getIntValue("is_chat") == 1);
        d.put("fans_count", count(r, "follow_id", id(u)));
        d.put("follow_count", count(r, "user_id", id(u)));
        return ok("", d);
    }

    /** Type 1: the activity of user_id (when visible); type 2: of the users user_id (default: me) follows. Newest first. */
    static Object activities(Req r) {
        JSONObject me = r.me();
        int uid = r.i("user_id", me == null ? 0 : id(me));
        List<JSONObject> out = new ArrayList<>();
        for (Object o : r.st.list("activities")) {
            JSONObject a = (JSONObject) o, owner = r.st.user(a.getIntValue("user_id"));
            if (("2".equals(r.p("type")) ? follows(r, uid, id(owner)) : id(owner) == uid) && visible(r, owner, me)) {
                JSONObject row = pick(a, "id", "des", "content", "pic", "link", "pubdate_str");
                JSONObject user = pick(owner, "name", "head", "sex");
                user.put("id", id(owner));
                row.put("user", user);
                out.add(row);
            }
        }
        Collections.reverse(out);
        return r.page(out);
    }

    static Object checkChat(Req r) {
        JSONObject u = r.st.user(r.i("user_id", 0));
        return u == null ? fail("1006", "用户不存在") : ok("", pick(u, "is_chat"));
    }

    static Object follow(Req r) {
        JSONObject me = r.me(), u = r.st.user(r.i("user_id", 0));
        if (me == null) {
            return needLogin();
        }
        if (u == null || u == me || blocked(r, id(u), id(me))) {
            return fail("1", "不能关注该用户");
        }
        if (follows(r, id(me), id(u))) {
            return fail("1", "已关注");
        }
        JSONObject f = new JSONObject();
        f.put("user_id", id(me));
        f.put("follow_id", id(u));
        r.st.list("follows").add(f);
        return ok("关注成功", null);
    }

    /** Unfollows user_id; remove_his=1 also takes me off user_id's follow list. */
    static Object unfollow(Req r) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        int uid = r.i("user_id", 0);
        if (r.st.list("follows").remove(pair(r, "follows", "user_id", id(me), "follow_id", uid)) && "1".equals(r.p("remove_his"))) {
            r.st.list("follows").remove(pair(r, "follows", "user_id", uid, "follow_id", id(me)));
        }
        return ok("已取消关注", null);
    }

    /** A friend request (ChatHandlers lists them) with param apply_message. */
    static Object applyFriend(Req r) {
        JSONObject me = r.me(), u = r.st.user(r.i("user_id", 0));
        if (me == null) {
            return needLogin();
        }
        if (!r.has("apply_message")) {
            return fail("1", "请输入申请内容");
        }
        if (u == null || u == me || blocked(r, id(u), id(me))) {
            return fail("1", "无法向该用户申请");
        }
        JSONObject a = new JSONObject();
        a.put("id", r.st.nextId("friend_applies", "id"));
        a.put("user_id", id(me));
        a.put("to_user_id", id(u));
        a.put("apply_message", r.p("apply_message"));
        a.put("status", 0);
        r.st.list("friend_applies").add(a);
        return ok("申请已发送", null);
    }

    static Object blackAdd(Req r) {
        JSONObject me = r.me(), u = r.st.user(r.i("black_id", 0));
        if (me == null) {
            return needLogin();
        }
        if (u == null || u == me) {
            return fail("1", "不能拉黑该用户");
        }
        if (!blocked(r, id(me), id(u))) {
            JSONObject b = new JSONObject();
            b.put("user_id", id(me));
            b.put("black_id", id(u));
            r.st.list("blacks").add(b);
            r.st.list("follows").remove(pair(r, "follows", "user_id", id(u), "follow_id", id(me)));
        }
        return ok("拉黑成功", null);
    }

    /** The signed-in user's blocked users (user_id, name, head) in the top-level list. */
    static Object blacks(Req r) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        JSONArray list = new JSONArray();
        for (Object o : r.st.list("blacks")) {
            JSONObject b = (JSONObject) o;
            if (b.getIntValue("user_id") == id(me)) {
                list.add(pick(r.st.user(b.getIntValue("black_id")), "user_id", "name", "head"));
            }
        }
        JSONObject out = ok("", null);
        out.put("list", list);
        return out;
    }

    static Object blackDelete(Req r) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        return r.st.list("blacks").remove(pair(r, "blacks", "user_id", id(me), "black_id", r.i("black_id", 0)))
                ? ok("已移出黑名单", null) : fail("1", "该用户不在黑名单中");
    }

    /** Sets the signed-in user's field to the param of that name when it matches values. */
    static Object setting(Req r, String field, String values) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        if (!r.p(field, "").matches(values)) {
            return fail("1", "设置无效");
        }
        me.put(field, Integer.parseInt(r.p(field)));
        return ok("设置成功", null);
    }

    /** The signed-in user's collects, newest first. */
    static Object collects(Req r) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        List<JSONObject> out = new ArrayList<>();
        for (Object o : r.st.list("collects")) {
            if (((JSONObject) o).getIntValue("user_id") == id(me)) {
                out.add(0, (JSONObject) o);
            }
        }
        return r.page(out);
    }

    /** The signed-in user's collect of param key, or null. */
    static JSONObject mine(Req r, JSONObject me) {
        for (Object o : r.st.list("collects")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("user_id") == id(me) && c.getString("key").equals(r.p("key"))) {
                return c;
            }
        }
        return null;
    }

    static Object isCollect(Req r) {
        JSONObject me = r.me(), d = new JSONObject();
        d.put("is_collect", me != null && mine(r, me) != null);
        return ok("", d);
    }

    /** Collects the content of param key (title, pic, link, cat_name; user_id is its author). */
    static Object collect(Req r) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        if (!r.has("key")) {
            return fail("1", "收藏内容不存在");
        }
        if (mine(r, me) != null) {
            return fail("1", "已收藏");
        }
        JSONObject c = new JSONObject();
        c.put("id", r.st.nextId("collects", "id"));
        c.put("user_id", id(me));
        c.put("author_id", r.i("user_id", 0));
        for (String k : new String[]{"key", "title", "pic", "link", "cat_name"}) {
            c.put(k, r.p(k, ""));
        }
        r.st.list("collects").add(c);
        return ok("收藏成功", null);
    }

    static Object cancelCollect(Req r) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        return r.st.list("collects").remove(mine(r, me)) ? ok("已取消收藏", null) : fail("1", "未收藏");
    }

    /** One page of the signed-in user's live cards (coupons) in data.list; the expired ones in data.historylist on page 1. */
    static Object cards(Req r, String list) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        List<JSONObject> live = new ArrayList<>();
        JSONArray history = new JSONArray();
        for (Object o : r.st.list(list)) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("user_id") == id(me)) {
                if (!c.getBooleanValue("expired")) {
                    live.add(c);
                } else if (r.i("page", 1) == 1) {
                    history.add(c);
                }
            }
        }
        JSONObject d = new JSONObject();
        d.put("list", r.page(live).get("list"));
        d.put("historylist", history);
        return ok("", d);
    }

    /** Keeps the multipart part image as the signed-in user's field; data = its address. */
    static Object picture(Req r, String field, String dir) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        byte[] image = r.files.get("image");
        if (image == null || image.length == 0) {
            return fail("1", "请选择图片");
        }
        String path = "upload/" + dir + "/" + id(me) + "_" + System.currentTimeMillis() + ".jpg";
        store(r, path, image);
        me.put(field, "http://forum-site.example/" + path);
        return ok("上传成功", me.getString(field));
    }

    /** The uploaded files by path (lower case). */
    static JSONObject files(State st) {
        JSONObject f = st.db.getJSONObject("uploads");
        if (f == null) {
            st.db.put("uploads", f = new JSONObject());
        }
        return f;
    }

    static void store(Req r, String path, byte[] body) {
        files(r.st).put(path.toLowerCase(), body);
    }

    /** StubServer's fallback for a path with no route: an OSS object PUT, or an uploaded file; else null. */
    static StubServer.Handler object(Req r) {
        if ("PUT".equals(r.ex.getRequestMethod())) {
            return ProfileHandlers::put;
        }
        return files(r.st).containsKey(r.key) ? q -> files(q.st).get(q.key) : null;
    }

    /** Made-up STS credentials (the token is remembered) for the bucket on the endpoint OSS. */
    static Object sts(Req r) {
        JSONObject d = new JSONObject();
        d.put("AccessKeyId", "STS.stub");
        d.put("AccessKeySecret", "stub-secret");
        d.put("SecurityToken", UUID.randomUUID().toString());
        d.put("bucket", "shanshui");
        d.put("host", OSS);
        d.put("callbackUrl", "http://forum-site.example/core/attachment/Attachment/ossCallback");
        d.put("callbackBody", "object=${object}&size=${size}&width=${imageInfo.width}&height=${imageInfo.height}");
        r.st.list("oss_tokens").add(d.getString("SecurityToken"));
        return ok("", d);
    }

    /**
     * An object PUT with a token sts handed out: kept at its path, answered as the upload callback would be,
     * data = its width and height (0 when not a picture) and size.
     */
    static Object put(Req r) throws Exception {
        if (!r.st.list("oss_tokens").contains(r.ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
            throw new SecurityException("OSS: unknown security token");
        }
        byte[] body = r.body;
        store(r, r.path, body);
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(body));
        JSONObject d = new JSONObject();
        d.put("width", img == null ? 0 : img.getWidth());
        d.put("height", img == null ? 0 : img.getHeight());
        d.put("size", body.length);
        r.ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"");
        JSONObject out = new JSONObject();
        out.put("data", d);
        return out;
    }

    /** Files the object of param key as an attachment; its aid, or null when no such object was put. */
    static String attach(Req r, String key, String width, String height, String size) {
        if (key == null || !files(r.st).containsKey(key.toLowerCase())) {
            return null;
        }
        JSONObject a = new JSONObject();
        a.put("aid", String.valueOf(r.st.nextId("attachments", "aid")));
        a.put("url", OSS + "/" + key);
        a.put("width", width);
        a.put("height", height);
        a.put("size", size);
        r.st.list("attachments").add(a);
        return a.getString("aid");
    }

    static Object ossPic(Req r) {
        String aid = attach(r, r.p("key"), r.p("width"), r.p("height"), r.p("size"));
        return aid == null ? fail("1", "文件不存在") : ok("", aid);
    }

    static Object ossVideo(Req r) {
        String video = attach(r, r.p("video_key"), "0", "0", "0");
        String pic = attach(r, r.p("pic_key"), r.p("pic_width"), r.p("pic_height"), r.p("pic_size"));
        if (video == null || pic == null) {
            return fail("1", "文件不存在");
        }
        JSONObject out = ok("", null);
        out.put("video_aid", video);
        out.put("pic_aid", pic);
        return out;
    }
}
