/*
 * Each registered route reads and changes the shared records reached through r.st, so writes from
 * addComment, applaud, commentDelete and threadAdd show in later reads. Those records are data in
 * this stub, not a stored service. The share link in contentView always points at a fixed example
 * host, and pubdate_str is stamped as month-day hour:minute at write time.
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

/**
 * Server replacement: the addresses of clock-ins with applauds and comments, tasks, forums with their sorts,
 * posted threads. data.json: punch_circles, punch_contents (applauds = user ids), punch_comments (applauds,
 * reply_* copied from the comment replied to), punch_tasks, forums (with their sort types), threads.
 */
class ClockHandlers {
    static void register() {
        String p = "mag/circle/v1/PunchCard/";
        StubServer.on(p + "contentView", ClockHandlers::contentView);
        StubServer.on(p + "showComment", ClockHandlers::showComment);
        StubServer.on(p + "contentAddComment", ClockHandlers::addComment);
        StubServer.on(p + "contentAddApplaud", r -> applaud(r, content(r), true));
        StubServer.on(p + "contentCancelApplaud", r -> applaud(r, content(r), false));
        StubServer.on(p + "applaudComment", r -> applaud(r, comment(r), true));
        StubServer.on(p + "cancelApplaudComment", r -> applaud(r, comment(r), false));
        StubServer.on(p + "commentDelete", ClockHandlers::commentDelete);
        StubServer.on(p + "getTaskList", ClockHandlers::tasks);
        StubServer.on("mag/circle/v1/forum/forumView", ClockHandlers::forumView);
        StubServer.on("mag/circle/v1/forum/forumClassified", ClockHandlers::forumClassified);
        StubServer.on("mag/circle/v1/Forum/threadAdd", ClockHandlers::threadAdd);
    }

    static JSONObject content(Req r) {
        return r.st.find("punch_contents", "id", r.p("content_id"));
    }

    /** The comment comment_id of the content content_id. */
    static JSONObject comment(Req r) {
        JSONObject c = r.st.find("punch_comments", "id", r.p("comment_id"));
        return c != null && c.getString("content_id").equals(r.p("content_id")) ? c : null;
    }

    static JSONObject user(Req r, int id) {
        JSONObject u = r.st.user(id), o = new JSONObject();
        o.put("id", id);
        o.put("name", u == null ? "" : u.getString("name"));
        o.put("head", u == null ? "" : u.getString("head"));
        o.put("sex", u == null ? 0 : u.getIntValue("sex"));
        return o;
    }

    static boolean has(JSONObject record, String list, JSONObject me) {
        return me != null && record.getJSONArray(list).contains(me.getIntValue("user_id"));
    }

    static String now() {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date());
    }

    /** contentView: the clock-in (show) with its author, applauders and counts, and its circle. */
    static Object contentView(Req r) {
        JSONObject c = content(r), me = r.me();
        if (c == null) {
            return fail("1", "内容不存在");
        }
        JSONObject show = Req.pick(c, "id", "content", "pubdate_str", "location", "video_url", "pic_arr");
        JSONArray applauds = new JSONArray();
        for (Object id : c.getJSONArray("applauds")) {
            applauds.add(user(r, (Integer) id));
        }
        show.put("applauds", applauds);
        show.put("applaud_count", applauds.size());
        show.put("is_applaud", has(c, "applauds", me));
        show.put("comment_count", comments(r, c.getString("id")).size());
        show.put("is_fans", me != null && ProfileHandlers.follows(r, me.getIntValue("user_id"), c.getIntValue("user_id")));
        show.put("user", user(r, c.getIntValue("user_id")));
        JSONObject share = new JSONObject();
        share.put("title", c.getString("content"));
        share.put("des", c.getString("content"));
        share.put("pic", "");
        share.put("url", "http://forum-site.example/punchCard/" + c.getString("id") + ".html");
        show.put("sharedata", share);
        JSONObject o = ok("", null);
        o.put("show", show);
        o.put("circle", r.st.find("punch_circles", "id", c.getString("circle_id")));
        return o;
    }

    /** The content's comments, newest first. */
    static List<JSONObject> comments(Req r, String contentId) {
        List<JSONObject> all = new ArrayList<>();
        JSONArray list = r.st.list("punch_comments");
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.getJSONObject(i).getString("content_id").equals(contentId)) {
                all.add(list.getJSONObject(i));
            }
        }
        return all;
    }

    /** showComment: the content's comments, newest first, paged. */
    static Object showComment(Req r) {
        JSONObject me = r.me();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : comments(r, r.p("content_id", ""))) {
            JSONObject o = Req.pick(c, "id", "content_id", "user_id", "content", "pubdate_str", "reply_id",
                    "reply_name", "reply_content");
            JSONObject u = user(r, c.getIntValue("user_id"));
            o.put("name", u.getString("name"));
            o.put("user", u);
            o.put("is_reply", c.getIntValue("reply_id") > 0);
            o.put("reply_info", c.getString("reply_name"));
            o.put("applaud_count", c.getJSONArray("applauds").size());
            o.put("is_applaud", has(c, "applauds", me));
            o.put("pic_arr", c.getOrDefault("pic_arr", new JSONArray()));
            out.add(o);
        }
        return r.page(out);
    }

    /** contentAddComment: content, content_id, pics (uploaded aids), and comment_id when it answers a comment. */
    static Object addComment(Req r) {
        JSONObject me = r.me(), c = content(r);
        JSONArray pics = CircleHandlers.uploadedPics(r);
        if (me == null) {
            return needLogin();
        }
        if (c == null) {
            return fail("1", "内容不存在");
        }
        if (!r.has("content")) {
            return fail("1", "评论内容不能为空");
        }
        JSONObject to = r.has("comment_id") ? comment(r) : null;
        if (r.has("comment_id") && to == null) {
            return fail("1", "评论不存在");
        }
        if (pics == null) {
            return fail("1", "图片不存在");
        }
        JSONObject n = new JSONObject();
        n.put("id", r.st.nextId("punch_comments", "id"));
        n.put("content_id", c.getString("id"));
        n.put("user_id", me.getIntValue("user_id"));
        n.put("content", r.p("content"));
        n.put("pubdate_str", now());
        n.put("reply_id", to == null ? 0 : to.getIntValue("id"));
        n.put("reply_name", to == null ? "" : r.st.user(to.getIntValue("user_id")).getString("name"));
        n.put("reply_content", to == null ? "" : to.getString("content"));
        n.put("applauds", new JSONArray());
        n.put("pic_arr", pics);
        r.st.list("punch_comments").add(n);
        return ok("评论成功", null);
    }

    /** Adds or takes back the signed-in user's applaud of a content or comment. */
    static Object applaud(Req r, JSONObject record, boolean add) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        if (record == null) {
            return fail("1", "内容不存在");
        }
        Integer id = me.getIntValue("user_id");
        JSONArray applauds = record.getJSONArray("applauds");
        if (add == applauds.contains(id)) {
            return fail("1", add ? "已经赞过了" : "还没有赞过");
        }
        if (add) {
            applauds.add(id);
        } else {
            applauds.remove(id);
        }
        return ok(add ? "点赞成功" : "已取消", null);
    }

    /** commentDelete: by its author or a manager. */
    static Object commentDelete(Req r) {
        JSONObject me = r.me(), c = comment(r);
        if (me == null) {
            return needLogin();
        }
        if (c == null) {
            return fail("1", "评论不存在");
        }
        if (c.getIntValue("user_id") != me.getIntValue("user_id") && !me.getBooleanValue("is_manage")) {
            return fail("1", "没有权限");
        }
        r.st.list("punch_comments").remove(c);
        return ok("删除成功", null);
    }

    /** getTaskList: the tasks of type type_value. */
    static Object tasks(Req r) {
        List<Object> out = new ArrayList<>();
        for (Object t : r.st.list("punch_tasks")) {
            if (((JSONObject) t).getString("type_value").equals(r.p("type_value"))) {
                out.add(Req.pick((JSONObject) t, "id", "title", "link"));
            }
        }
        return r.page(out);
    }

    /** The forum fid, else the first forum of circle circle_id. */
    static JSONObject forum(Req r) {
        JSONObject f = r.st.find("forums", "fid", r.p("fid"));
        return f != null ? f : r.st.find("forums", "circle_id", r.p("circle_id"));
    }

    /** forumView: the forum's circle with its sorts (circle.sorts.types), and its threads, newest first, paged. */
    static Object forumView(Req r) {
        JSONObject f = forum(r);
        if (f == null) {
            return fail("1", "版块不存在");
        }
        List<Object> threads = new ArrayList<>();
        for (Object t : r.st.list("threads")) {
            if (((JSONObject) t).getString("fid").equals(f.getString("fid"))) {
                threads.add(0, t);
            }
        }
        JSONObject o = r.page(threads), circle = Req.pick(f, "fid", "circle_id", "name"), sorts = new JSONObject();
        sorts.put("types", f.getJSONArray("types"));
        circle.put("sorts", sorts);
        o.put("circle", circle);
        return o;
    }

    /** forumClassified: the forums (sections) of category id. */
    static Object forumClassified(Req r) {
        List<Object> out = new ArrayList<>();
        for (Object f : r.st.list("forums")) {
            if (((JSONObject) f).getString("classify_id").equals(r.p("id"))) {
                out.add(Req.pick((JSONObject) f, "fid", "name", "des", "icon"));
            }
        }
        return r.page(out);
    }

    /** threadAdd: fid, typeid (one of the forum's sorts when it has some), title, content, pics (uploaded aids). */
    static Object threadAdd(Req r) {
        JSONObject me = r.me(), f = forum(r);
        if (me == null) {
            return needLogin();
        }
        if (f == null) {
            return fail("1", "版块不存在");
        }
        if (!r.has("title") || !r.has("content")) {
            return fail("1", "标题和内容不能为空");
        }
        JSONArray types = f.getJSONArray("types");
        boolean typeOk = types.isEmpty();
        for (int i = 0; i < types.size(); i++) {
            typeOk |= types.getJSONObject(i).getString("id").equals(r.p("typeid"));
        }
        if (!typeOk) {
            return fail("1", "分类不存在");
        }
        for (String aid : r.p("pics", "").split(",")) {
            if (!aid.isEmpty() && r.st.find("attachments", "aid", aid) == null) {
                return fail("1", "图片不存在");
            }
        }
        JSONObject t = new JSONObject();
        for (String k : new String[]{"typeid", "title", "content", "pics"}) {
            t.put(k, r.p(k, ""));
        }
        t.put("tid", r.st.nextId("threads", "tid"));
        t.put("fid", f.getString("fid"));
        t.put("user_id", me.getIntValue("user_id"));
        t.put("pubdate_str", now());
        r.st.list("threads").add(t);
        JSONObject data = new JSONObject();
        data.put("tid", t.get("tid"));
        return ok("发布成功", data);
    }
}
