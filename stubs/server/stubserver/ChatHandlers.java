/*
 * The server replacement: chat groups (the signed-in user's groups, details, announcements, members,
 * silenced users), friend requests, friends, and the fans and visitor lists of the people rows.
 * data.json: chat_groups (members, managers, silenced = user ids), friend_applies (status 1: agreed,
 * the two users are friends), follows, visitors.
 */
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.needLogin;
import static stubserver.Req.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ChatHandlers {
    static void register() {
        String g = "mag/easemob/ChatGroups/";
        StubServer.on(g + "listJoinedChatGroups", ChatHandlers::groups);
        StubServer.on(g + "getChatGroupInfo", ChatHandlers::info);
        StubServer.on(g + "getChatGroupAnnouncement", ChatHandlers::announcement);
        StubServer.on(g + "publicAnnouncement", ChatHandlers::publish);
        StubServer.on(g + "pageChatGroupUser", r -> people(r, "members"));
        StubServer.on(g + "listChatGroupBlocksUser", r -> people(r, "silenced"));
        String u = "mag/user/v1/";
        StubServer.on(u + "UserRelation/listFriendApply", ChatHandlers::applies);
        StubServer.on(u + "UserRelation/applyAgree", ChatHandlers::agree);
        StubServer.on(u + "UserRelation/delFriendApply", ChatHandlers::delApply);
        StubServer.on(u + "UserRelation/listMyFriend", ChatHandlers::friends);
        StubServer.on(u + "UserNotify/searchIndex", ChatHandlers::searchIndex);
        StubServer.on(u + "UserNotify/myFansList", ChatHandlers::fans);
        StubServer.on(u + "User/listUserVisitor", ChatHandlers::visitors);
    }

    /** The group of param groupid when the signed-in user is one of its members, else null. */
    static JSONObject group(Req r) {
        JSONObject grp = r.st.find("chat_groups", "groupId", r.p("groupid"));
        return grp != null && grp.getJSONArray("members").contains(r.me().getInteger("user_id")) ? grp : null;
    }

    /** A people row: user_id, name, head, level (the level icon). */
    static JSONObject person(JSONObject u) {
        JSONObject o = new JSONObject();
        o.put("user_id", u.getIntValue("user_id"));
        o.put("name", u.getString("name"));
        o.put("head", u.getString("head"));
        o.put("level", u.getString("group_icon_src"));
        return o;
    }

    /** The groups the signed-in user is a member of, all in one list. */
    static Object groups(Req r) {
        if (r.me() == null) {
            return needLogin();
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < r.st.list("chat_groups").size(); i++) {
            JSONObject grp = r.st.list("chat_groups").getJSONObject(i);
            if (grp.getJSONArray("members").contains(r.me().getInteger("user_id"))) {
                list.add(Req.pick(grp, "groupId", "groupName", "pic_tburl"));
            }
        }
        JSONObject o = ok("", null);
        o.put("list", list);
        return o;
    }

    static Object info(Req r) {
        if (r.me() == null) {
            return needLogin();
        }
        JSONObject grp = group(r);
        if (grp == null) {
            return fail("1", "群组不存在");
        }
        JSONObject d = Req.pick(grp, "announcement");
        d.put("members_number", grp.getJSONArray("members").size());
        return ok("", d);
    }

    /** The announcement with its publisher; is_manager for the signed-in user. */
    static Object announcement(Req r) {
        if (r.me() == null) {
            return needLogin();
        }
        JSONObject grp = group(r);
        if (grp == null) {
            return fail("1", "群组不存在");
        }
        JSONObject pub = r.st.user(grp.getIntValue("public_user_id"));
        JSONObject d = Req.pick(grp, "announcement", "public_user_id", "public_time_str");
        d.put("public_user_name", pub == null ? "" : pub.getString("name"));
        d.put("public_user_head", pub == null ? "" : pub.getString("head"));
        d.put("is_manager", grp.getJSONArray("managers").contains(r.me().getInteger("user_id")));
        d.put("is_all_silence", grp.getIntValue("all_silence"));
        return ok("", d);
    }

    /** A manager replaces the announcement with param content. */
    static Object publish(Req r) {
        if (r.me() == null) {
            return needLogin();
        }
        JSONObject grp = group(r);
        if (grp == null || !grp.getJSONArray("managers").contains(r.me().getInteger("user_id"))) {
            return fail("1", "只有群管理员可以发布公告");
        }
        grp.put("announcement", r.p("content", ""));
        grp.put("public_user_id", r.me().getIntValue("user_id"));
        grp.put("public_time_str", new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
        return ok("发布成功", null);
    }

    /** One page of the group's members or silenced users; members_number counts them all. */
    static Object people(Req r, String key) {
        if (r.me() == null) {
            return needLogin();
        }
        JSONObject grp = group(r);
        if (grp == null) {
            return fail("1", "群组不存在");
        }
        List<JSONObject> all = new ArrayList<>();
        for (Object id : grp.getJSONArray(key)) {
            all.add(person(r.st.user((Integer) id)));
        }
        JSONObject o = r.page(all);
        o.put("members_number", all.size());
        return o;
    }

    /** One page of the friend requests sent to the signed-in user. */
    static Object applies(Req r) {
        if (r.me() == null) {
            return needLogin();
        }
        List<JSONObject> all = new ArrayList<>();
        for (int i = 0; i < r.st.list("friend_applies").size(); i++) {
            JSONObject a = r.st.list("friend_applies").getJSONObject(i);
            if (a.getIntValue("to_user_id") == r.me().getIntValue("user_id")) {
                JSONObject o = Req.pick(a, "id", "apply_message", "status");
                JSONObject from = r.st.user(a.getIntValue("user_id"));
                o.put("name", from.getString("name"));
                o.put("head", from.getString("head"));
                all.add(o);
            }
        }
        return r.page(all);
    }

    /** The request of param id, when it was sent to the signed-in user. */
    static JSONObject apply(Req r) {
        JSONObject a = r.st.find("friend_applies", "id", r.p("id"));
        return a != null && a.getIntValue("to_user_id") == r.me().getIntValue("user_id") ? a : null;
    }

    static Object agree(Req r) {
        if (r.me() == null) {
            return needLogin();
        }
        JSONObject a = apply(r);
        if (a == null || a.getIntValue("status") != 0) {
            return fail("1", "申请不存在");
        }
        a.put("status", 1);
        return ok("已同意", null);
    }

    static Object delApply(Req r) {
        if (r.me() == null) {
            return needLogin();
        }
        JSONObject a = apply(r);
        if (a == null) {
            return fail("1", "申请不存在");
        }
        r.st.list("friend_applies").remove(a);
        return ok("已删除", null);
    }

    /** One page of the signed-in user's friends: the users with an agreed request from or to them. */
    static Object friends(Req r) {
        if (r.me() == null) {
            return needLogin();
        }
        int me = r.me().getIntValue("user_id");
        List<JSONObject> all = new ArrayList<>();
        for (int i = 0; i < r.st.list("users").size(); i++) {
            JSONObject u = r.st.list("users").getJSONObject(i);
            int id = u.getIntValue("user_id");
            for (int j = 0; j < r.st.list("friend_applies").size(); j++) {
                JSONObject a = r.st.list("friend_applies").getJSONObject(j);
                int from = a.getIntValue("user_id"), to = a.getIntValue("to_user_id");
                if (a.getIntValue("status") == 1 && (from == me && to == id || from == id && to == me)) {
                    all.add(person(u));
                    break;
                }
            }
        }
        return r.page(all);
    }

    /** The friend list's header: apply_count, the pending requests sent to the signed-in user. */
    static Object searchIndex(Req r) {
        if (r.me() == null) {
            return needLogin();
        }
        int n = 0;
        for (int i = 0; i < r.st.list("friend_applies").size(); i++) {
            JSONObject a = r.st.list("friend_applies").getJSONObject(i);
            n += a.getIntValue("to_user_id") == r.me().getIntValue("user_id") && a.getIntValue("status") == 0 ? 1 : 0;
        }
        JSONObject d = new JSONObject();
        d.put("apply_count", n);
        return ok("", d);
    }

    /** One page of the users following param user_id (the signed-in user by default). */
    static Object fans(Req r) {
        if (r.me() == null) {
            return needLogin();
        }
        int uid = r.i("user_id", r.me().getIntValue("user_id"));
        List<JSONObject> all = new ArrayList<>();
        for (int i = 0; i < r.st.list("follows").size(); i++) {
            JSONObject f = r.st.list("follows").getJSONObject(i);
            if (f.getIntValue("follow_id") == uid) {
                all.add(person(r.st.user(f.getIntValue("user_id"))));
            }
        }
        return r.page(all);
    }

    /** One page of the signed-in user's visitors, each with the visitor's user id as id. */
    static Object visitors(Req r) {
        if (r.me() == null) {
            return needLogin();
        }
        List<JSONObject> all = new ArrayList<>();
        for (int i = 0; i < r.st.list("visitors").size(); i++) {
            JSONObject v = r.st.list("visitors").getJSONObject(i);
            if (v.getIntValue("user_id") == r.me().getIntValue("user_id")) {
                JSONObject u = r.st.user(v.getIntValue("visitor_id")), o = person(u);
                o.put("id", o.remove("user_id"));
                o.put("sign", u.getString("sign"));
                all.add(o);
            }
        }
        return r.page(all);
    }
}
