/*
 * Serves the circle addresses of the stub server: register maps each path to a handler, and each
 * handler reads parameters through Req, checks the signed-in user from r.me() and reads or changes
 * the records held in r.st in place, so later requests see every change. Replies are built with
 * ok, fail, needLogin or r.page, except the audit addresses, which answer with an HTML page.
 * Shared helpers turn stored records into reply rows (user, circle, showJson, topicJson), and
 * time() fixes each record's time on its first read, so "ago" values only start counting from
 * then.
 */
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.needLogin;
import static stubserver.Req.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Server replacement: the addresses of circles and membership, my circles, shows with applauds and comments,
 * topics, hot lists, posting. data.json: circle_groups (categories), circles, circle_members (circle_id,
 * user_id, top: pin order, seen: contents seen, for the badge), topics, shows (ago: seconds before the start,
 * pics, applauds and rewards by user id), show_comments (applauds, reply_id: the comment answered); the
 * follows and attachments the profile addresses keep.
 */
class CircleHandlers {
    /**
     * Several paths share one handler, told apart by a flag or key: circleNewList and circleList
     * both go to circles, and the four applaud paths pass either a show or a comment to applaud
     * with add true or false; userCircle reads user_id with 0 when it is absent.
     */
    static void register() {
        String c = "mag/circle/v1/circle/", s = "mag/circle/v1/show/";
        StubServer.on(c + "circleGroup", r -> r.page(r.st.list("circle_groups")));
        StubServer.on(c + "circleNewList", CircleHandlers::circles);
        StubServer.on(c + "circleList", CircleHandlers::circles);
        StubServer.on(c + "CircleIndex", CircleHandlers::myCircles);
        StubServer.on("mag/user/v1/user/userCircle", r -> userCircles(r, r.i("user_id", 0)));
        StubServer.on(c + "toTopMyCircle", CircleHandlers::toTop);
        StubServer.on(s + "circleAttention", r -> join(r, true));
        StubServer.on(s + "circleCancleAttention", r -> join(r, false));
        StubServer.on(s + "circleView", CircleHandlers::circleView);
        StubServer.on(s + "showView", CircleHandlers::showView);
        StubServer.on(s + "showDel", CircleHandlers::showDel);
        StubServer.on(s + "contentAddApplaud", r -> applaud(r, show(r, "content_id"), true));
        StubServer.on(s + "contentCancelApplaud", r -> applaud(r, show(r, "content_id"), false));
        StubServer.on(s + "applaudPage", CircleHandlers::applaudPage);
        StubServer.on(s + "showComment", CircleHandlers::showComment);
        StubServer.on(s + "contentAddComment", CircleHandlers::addComment);
        StubServer.on(s + "applaudComment", r -> applaud(r, comment(r, "show_comments"), true));
        StubServer.on(s + "cancelApplaudComment", r -> applaud(r, comment(r, "show_comments"), false));
        StubServer.on(s + "commentDelete", CircleHandlers::commentDelete);
        StubServer.on(s + "auditContent", CircleHandlers::auditContent);
        StubServer.on(s + "auditComment", CircleHandlers::auditComment);
        StubServer.on(s + "contentHot", r -> r.page(shows(r, "circle_id", r.p("circle_id"), true)));
        StubServer.on(s + "contentTopicNew", r -> r.page(shows(r, "topic_id", r.p("topic_id"), false)));
        StubServer.on(s + "contentTopicHot", r -> r.page(shows(r, "topic_id", r.p("topic_id"), true)));
        StubServer.on(s + "topicInfo", CircleHandlers::topicInfo);
        StubServer.on(s + "topicRecommend", CircleHandlers::topicRecommend);
        StubServer.on(s + "contentAdd", CircleHandlers::contentAdd);
    }

    /**
     * A guest counts as user 0, so lookups made for a guest match only records whose user_id reads
     * as 0.
     */
    static int uid(JSONObject me) {
        return me == null ? 0 : me.getIntValue("user_id");
    }

    /**
     * When the id has no user, name and head are empty and sex is 0 instead of failing, so rows
     * for removed users still render.
     */
    static JSONObject user(Req r, int id) {
        JSONObject u = r.st.user(id), o = new JSONObject();
        o.put("id", id);
        o.put("name", u == null ? "" : u.getString("name"));
        o.put("head", u == null ? "" : u.getString("head"));
        o.put("sex", u == null ? 0 : u.getIntValue("sex"));
        return o;
    }

    /**
     * Compares as strings, String.valueOf(value) against getString(field), so a stored integer 5
     * matches the request string "5". The list is new and keeps stored order, but it holds the
     * stored records themselves, so changing them changes the store.
     */
    static List<JSONObject> where(Req r, String list, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : r.st.list(list)) {
            if (String.valueOf(value).equals(((JSONObject) o).getString(field))) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** The membership of user in circle, or null. */
    static JSONObject member(Req r, Object circleId, int user) {
        // Returns the stored membership record itself, so toTop can change its pin order in place.
        for (JSONObject m : where(r, "circle_members", "circle_id", circleId)) {
            if (m.getIntValue("user_id") == user) {
                return m;
            }
        }
        return null;
    }

    /** A circle as the lists show it: joined, latest titles, total and unseen counts. */
    static JSONObject circle(Req r, JSONObject c, JSONObject me) {
        // Titles are the content of the three newest shows at most.
        JSONObject o = Req.pick(c, "id", "name", "icon_small", "simpledes", "link");
        JSONObject m = member(r, c.get("id"), uid(me));
        List<JSONObject> shows = sorted(where(r, "shows", "circle_id", c.get("id")));
        JSONArray titles = new JSONArray();
        for (int i = 0; i < shows.size() && i < 3; i++) {
            JSONObject t = new JSONObject();
            t.put("title", shows.get(i).getString("content"));
            titles.add(t);
        }
        // Unseen is the show count minus the seen mark, never below zero: 5 shows with seen 3
        // gives update_count 2 and has_new_msg true; 4 shows with seen 6 gives 0. A non-member or
        // guest always gets 0.
        int unseen = m == null ? 0 : Math.max(0, shows.size() - m.getIntValue("seen"));
        o.put("joined", m != null);
        o.put("list", titles);
        // totalcount is sent as a string, update_count as a number.
        o.put("totalcount", String.valueOf(shows.size()));
        o.put("update_count", unseen);
        o.put("has_new_msg", unseen > 0);
        return o;
    }

    /** circleNewList and circleList: every circle, newest first. */
    static Object circles(Req r) {
        // Inserting each circle at index 0 reverses the stored order, so "newest" means last
        // stored; circle times are not read.
        List<JSONObject> out = new ArrayList<>();
        for (Object c : r.st.list("circles")) {
            out.add(0, circle(r, (JSONObject) c, r.me()));
        }
        return r.page(out);
    }

    /** CircleIndex: the signed-in user's circles. */
    static Object myCircles(Req r) {
        return r.me() == null ? needLogin() : userCircles(r, uid(r.me()));
    }

    /**
     * userCircle (user_id, for anyone): the circles of user, the last pinned first, then in the order joined;
     * joined and the counts are the asker's (none for a guest).
     */
    static Object userCircles(Req r, int user) {
        // List.sort is stable, so circles with the same top (0 for every unpinned one) keep their
        // join order; tops 0, 2, 1 come out as 2, 1, 0.
        List<JSONObject> mine = where(r, "circle_members", "user_id", user);
        mine.sort(Comparator.comparingInt(m -> -m.getIntValue("top")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : mine) {
            // The row's joined flag and counts come from the asker r.me(), not from the listed
            // user.
            out.add(circle(r, r.st.find("circles", "id", m.getString("circle_id")), r.me()));
        }
        return r.page(out);
    }

    static Object toTop(Req r) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        JSONObject m = member(r, r.p("circle_id"), uid(me));
        if (m == null) {
            return fail("1", "未加入该圈子");
        }
        // The new pin is one above the user's highest: with tops 0, 0 and 3 the chosen circle gets
        // 4, so the last pinned always sorts first.
        int top = 0;
        for (JSONObject o : where(r, "circle_members", "user_id", uid(me))) {
            top = Math.max(top, o.getIntValue("top"));
        }
        m.put("top", top + 1);
        return ok("置顶成功", null);
    }

    /** circleAttention / circleCancleAttention: circle_id. */
    static Object join(Req r, boolean join) {
        JSONObject me = r.me(), c = r.st.find("circles", "id", r.p("circle_id"));
        if (me == null) {
            return needLogin();
        }
        if (c == null) {
            return fail("1", "圈子不存在");
        }
        JSONObject m = member(r, c.get("id"), uid(me));
        // Joining when already a member, or leaving when not, fails without change.
        if (join == (m != null)) {
            return fail("1", join ? "已加入该圈子" : "未加入该圈子");
        }
        if (join) {
            m = new JSONObject();
            m.put("circle_id", c.get("id"));
            m.put("user_id", uid(me));
            m.put("top", 0);
            // seen starts at the circle's current show count, so a new member sees no unseen badge
            // until a later show is added.
            m.put("seen", where(r, "shows", "circle_id", c.get("id")).size());
            r.st.list("circle_members").add(m);
        } else {
            // Leaving deletes the record, so its pin order and seen mark are lost on a later join.
            r.st.list("circle_members").remove(m);
        }
        return ok(join ? "加入成功" : "已退出圈子", null);
    }

    /** circleView: data = the circle's card (ShowInfo). */
    static Object circleView(Req r) {
        JSONObject c = r.st.find("circles", "id", r.p("circle_id"));
        if (c == null) {
            return fail("1", "圈子不存在");
        }
        JSONObject o = Req.pick(c, "id", "name", "des");
        o.put("icon", c.getString("icon_small"));
        o.put("user_count", where(r, "circle_members", "circle_id", c.get("id")).size());
        o.put("content_count", where(r, "shows", "circle_id", c.get("id")).size());
        // joined is false for a guest unless user 0 is a member.
        o.put("joined", member(r, c.get("id"), uid(r.me())) != null);
        return ok("", o);
    }

    static JSONObject show(Req r, String key) {
        return r.st.find("shows", "id", r.p(key));
    }

    /** A record's time (ms), fixed on first use from "ago" (seconds before). */
    static long time(JSONObject o) {
        // The first call stores now minus ago seconds: ago 120 gives two minutes before that first
        // read; later calls return the stored value, so ages grow with real time. A record without
        // ago gets the current time, which is why new comments and shows call this once.
        if (!o.containsKey("time")) {
            o.put("time", System.currentTimeMillis() - o.getLongValue("ago") * 1000);
        }
        return o.getLongValue("time");
    }

    static String ago(JSONObject o) {
        long s = (System.currentTimeMillis() - time(o)) / 1000;
        // Whole units by integer division: 59 s gives 刚刚, 150 s gives 2分钟前, 7200 s gives 2小时前,
        // 90000 s gives 1天前.
        return s < 60 ? "刚刚" : s < 3600 ? s / 60 + "分钟前" : s < 86400 ? s / 3600 + "小时前" : s / 86400 + "天前";
    }

    /** Newest first. */
    static List<JSONObject> sorted(List<JSONObject> records) {
        // Sorts the given list in place and returns it.
        records.sort(Comparator.comparingLong(o -> -time(o)));
        return records;
    }

    static int score(Req r, JSONObject s) {
        // A show's hotness is its applaud count plus its comment count.
        return s.getJSONArray("applauds").size() + where(r, "show_comments", "content_id", s.get("id")).size();
    }

    /**
     * The shows whose field is value, newest first; hot: most applauds and comments first and, by param
     * type, only those of the last day (3), week (2) or month (1).
     */
    static List<JSONObject> shows(Req r, String field, String value, boolean hot) {
        int type = r.i("type", 0);
        // type 3, 2 and 1 give 1, 7 and 30 days; any other type gives 0, which turns the time
        // filter off.
        long days = type == 3 ? 1 : type == 2 ? 7 : type == 1 ? 30 : 0;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : sorted(where(r, "shows", field, value))) {
            // Only hot lists are filtered by age: with type 2 a show stays when it is at most 7 ×
            // 86400000 ms old. Non-hot lists ignore type.
            if (!hot || days == 0 || System.currentTimeMillis() - time(s) <= days * 86400000L) {
                out.add(s);
            }
        }
        if (hot) {
            // The stable sort keeps shows of equal score newest first.
            out.sort(Comparator.comparingInt(s -> -score(r, s)));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : out) {
            rows.add(showJson(r, s));
        }
        return rows;
    }

    /** A picture as pic_arr gives it. */
    static JSONObject pic(Object url) {
        // Every picture reports 800 × 600, and the thumbnail is the full picture.
        JSONObject p = new JSONObject();
        p.put("url", url);
        p.put("tburl", url);
        p.put("width", 800);
        p.put("height", 600);
        return p;
    }

    /** The pictures of param pics (uploaded aids, comma-joined) as pic_arr gives them; null when one is unknown. */
    static JSONArray uploadedPics(Req r) {
        JSONArray pics = new JSONArray();
        // Empty pieces are skipped, so an absent pics param or "3,,4" both work; one unknown aid
        // makes the whole result null.
        for (String aid : r.p("pics", "").split(",")) {
            if (!aid.isEmpty()) {
                String url = attachment(r, aid);
                if (url == null) {
                    return null;
                }
                pics.add(pic(url));
            }
        }
        return pics;
    }

    /** A show as the detail and the lists give it. */
    static JSONObject showJson(Req r, JSONObject s) {
        JSONObject o = Req.pick(s, "id", "content", "location", "video_url", "reason", "reward_open_status",
                "reward_types");
        JSONArray pics = new JSONArray(), applauds = new JSONArray();
        for (Object url : s.getJSONArray("pics")) {
            pics.add(pic(url));
        }
        // Applauders keep stored order, which applaud keeps newest first.
        for (Object id : s.getJSONArray("applauds")) {
            applauds.add(user(r, (Integer) id));
        }
        o.put("pubdate_str", ago(s));
        o.put("pic_arr", pics);
        o.put("applauds", applauds);
        o.put("applaud_count", applauds.size());
        // For a guest this checks user 0.
        o.put("is_applaud", s.getJSONArray("applauds").contains(uid(r.me())));
        o.put("comment_count", where(r, "show_comments", "content_id", s.get("id")).size());
        boolean fans = false;
        // is_fans is true when any follow of the asker points at the show's author.
        for (JSONObject f : where(r, "follows", "user_id", uid(r.me()))) {
            fans |= f.getIntValue("follow_id") == s.getIntValue("user_id");
        }
        o.put("is_fans", fans);
        o.put("user", user(r, s.getIntValue("user_id")));
        o.put("link", "shanshui://showView?id=" + s.get("id"));
        JSONObject share = new JSONObject();
        share.put("title", s.getString("content"));
        share.put("des", s.getString("content"));
        // The share picture is the first picture, or empty when there are none.
        share.put("pic", pics.isEmpty() ? "" : pics.getJSONObject(0).getString("url"));
        share.put("url", "http://forum-site.example/show/" + s.get("id") + ".html");
        o.put("sharedata", share);
        return o;
    }

    /** showView: show, reward (the rewarders) and circle at the top level. */
    static Object showView(Req r) {
        JSONObject s = show(r, "content_id");
        if (s == null) {
            return fail("1", "内容不存在");
        }
        JSONArray rewards = new JSONArray();
        for (Object o : s.getJSONArray("rewards")) {
            // Each rewarder row renames the user row's id to user_id and adds the stored money.
            JSONObject w = (JSONObject) o, u = user(r, w.getIntValue("user_id"));
            u.put("user_id", u.remove("id"));
            u.put("money", w.getString("money"));
            rewards.add(u);
        }
        JSONObject o = ok("", null);
        o.put("show", showJson(r, s));
        o.put("reward", rewards);
        o.put("circle", Req.pick(r.st.find("circles", "id", s.getString("circle_id")), "id", "name", "icon_small"));
        return o;
    }

    static boolean mayChange(JSONObject me, JSONObject record) {
        // Callers check the login first; this dereferences me.
        return record.getIntValue("user_id") == uid(me) || me.getBooleanValue("is_manage");
    }

    /** Show/showDel: id; by its author or a manager. */
    static Object showDel(Req r) {
        JSONObject me = r.me(), s = show(r, "id");
        if (me == null) {
            return needLogin();
        }
        if (s == null) {
            return fail("1", "内容不存在");
        }
        if (!mayChange(me, s)) {
            return fail("1", "没有权限");
        }
        r.st.list("shows").remove(s);
        // The show's comments go with it, matched by content_id as a string.
        r.st.list("show_comments").removeAll(where(r, "show_comments", "content_id", s.get("id")));
        return ok("删除成功", null);
    }

    /** Adds or takes back the signed-in user's applaud of a show or comment (the newest applauder first). */
    static Object applaud(Req r, JSONObject record, boolean add) {
        JSONObject me = r.me();
        if (me == null) {
            return needLogin();
        }
        if (record == null) {
            return fail("1", "内容不存在");
        }
        // Boxed on purpose: JSONArray.remove(Integer) removes that value, while an int would call
        // remove(int) and remove by index.
        Integer id = uid(me);
        JSONArray applauds = record.getJSONArray("applauds");
        // Applauding twice, or taking back an applaud that was never given, fails without change.
        if (add == applauds.contains(id)) {
            return fail("1", add ? "已经赞过了" : "还没有赞过");
        }
        if (add) {
            // Index 0 keeps the newest applauder first.
            applauds.add(0, id);
        } else {
            applauds.remove(id);
        }
        return ok(add ? "点赞成功" : "已取消", null);
    }

    /** applaudPage: the applauders of content_id (user_id, user). */
    static Object applaudPage(Req r) {
        JSONObject s = show(r, "content_id");
        List<JSONObject> out = new ArrayList<>();
        // An unknown show gives an empty page, not a failure.
        for (Object id : s == null ? new JSONArray() : s.getJSONArray("applauds")) {
            JSONObject o = new JSONObject();
            o.put("user_id", id);
            o.put("user", user(r, (Integer) id));
            out.add(o);
        }
        return r.page(out);
    }

    /** The comment comment_id of the content content_id in list. */
    static JSONObject comment(Req r, String list) {
        JSONObject c = r.st.find(list, "id", r.p("comment_id"));
        // The comment must also belong to param content_id, compared as strings, so a comment id
        // from another show is rejected.
        return c != null && c.getString("content_id").equals(r.p("content_id")) ? c : null;
    }

    /** showComment: the show's comments, newest first, paged. */
    static Object showComment(Req r) {
        int me = uid(r.me());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : sorted(where(r, "show_comments", "content_id", r.p("content_id")))) {
            JSONObject o = Req.pick(c, "id", "user_id", "content", "reply_id"), u = user(r, c.getIntValue("user_id"));
            // reply_id 0, as stored for plain comments, normally finds no comment, so is_reply is
            // false and the reply fields are empty.
            JSONObject to = r.st.find("show_comments", "id", c.getString("reply_id"));
            String toName = to == null ? "" : user(r, to.getIntValue("user_id")).getString("name");
            o.put("content_id", c.getString("content_id"));
            o.put("name", u.getString("name"));
            o.put("user", u);
            o.put("is_reply", to != null);
            o.put("reply_name", toName);
            o.put("reply_info", toName);
            o.put("reply_content", to == null ? "" : to.getString("content"));
            o.put("applaud_count", c.getJSONArray("applauds").size());
            o.put("is_applaud", c.getJSONArray("applauds").contains(me));
            o.put("pubdate_str", ago(c));
            // Comments stored without pictures get an empty pic_arr.
            o.put("pic_arr", c.getOrDefault("pic_arr", new JSONArray()));
            out.add(o);
        }
        return r.page(out);
    }

    /** contentAddComment: content, content_id, pics (uploaded aids), and comment_id when it answers a comment. */
    static Object addComment(Req r) {
        JSONObject me = r.me(), s = show(r, "content_id");
        // Pictures are resolved before any check, but an unknown picture is only reported after
        // login, show, content and reply target pass, in that order.
        JSONArray pics = uploadedPics(r);
        if (me == null) {
            return needLogin();
        }
        if (s == null) {
            return fail("1", "内容不存在");
        }
        if (!r.has("content")) {
            return fail("1", "评论内容不能为空");
        }
        // The answered comment must belong to the same show, through comment().
        JSONObject to = r.has("comment_id") ? comment(r, "show_comments") : null;
        if (r.has("comment_id") && to == null) {
            return fail("1", "评论不存在");
        }
        if (pics == null) {
            return fail("1", "图片不存在");
        }
        JSONObject n = new JSONObject();
        // nextId gives the new comment's id from the existing ones.
        n.put("id", r.st.nextId("show_comments", "id"));
        n.put("content_id", s.getIntValue("id"));
        n.put("user_id", uid(me));
        n.put("content", r.p("content"));
        n.put("reply_id", to == null ? 0 : to.getIntValue("id"));
        n.put("applauds", new JSONArray());
        n.put("pic_arr", pics);
        // Fixes the comment's time to now, so it sorts first and shows 刚刚.
        time(n);
        r.st.list("show_comments").add(n);
        return ok("评论成功", null);
    }

    /** Show/commentDelete: content_id, comment_id; by its author or a manager. */
    static Object commentDelete(Req r) {
        // Author or manager only, as in showDel; the comment must match both content_id and
        // comment_id.
        JSONObject me = r.me(), c = comment(r, "show_comments");
        if (me == null) {
            return needLogin();
        }
        if (c == null) {
            return fail("1", "评论不存在");
        }
        if (!mayChange(me, c)) {
            return fail("1", "没有权限");
        }
        r.st.list("show_comments").remove(c);
        return ok("删除成功", null);
    }

    static String html(String body) {
        return "<html><head><meta charset=\"utf-8\"><title>审核</title></head><body>" + body + "</body></html>";
    }

    /** A manager's audit page of a record: its author and text, and a link deleting it (do=delete). */
    static Object audit(Req r, String list, JSONObject record) {
        JSONObject me = r.me();
        // Only a signed-in user with is_manage sees the page; any other asker gets a refusal page,
        // not a JSON failure.
        if (me == null || !me.getBooleanValue("is_manage")) {
            return html("<p>没有权限</p>");
        }
        if (record == null) {
            return html("<p>内容不存在</p>");
        }
        // The page's own link repeats the current raw query with do=delete appended, so following
        // it runs this branch and removes the record.
        if ("delete".equals(r.p("do"))) {
            r.st.list(list).remove(record);
            return html("<p>已删除</p>");
        }
        return html("<p>" + user(r, record.getIntValue("user_id")).getString("name") + "：" + record.getString("content")
                + "</p><a href=\"?" + r.ex.getRequestURI().getRawQuery() + "&do=delete\">删除</a>");
    }

    /** auditContent: type show or punchCard (clock-ins), content_id. */
    static Object auditContent(Req r) {
        // Any type other than "show", including none, selects the clock-in list.
        String list = "show".equals(r.p("type")) ? "shows" : "punch_contents";
        return audit(r, list, r.st.find(list, "id", r.p("content_id")));
    }

    /** auditComment: type show or punchCard, content_id, comment_id. */
    static Object auditComment(Req r) {
        // The comment is looked up in the same list chosen for the type, by comment_id and
        // content_id.
        return audit(r, "show".equals(r.p("type")) ? "show_comments" : "punch_comments",
                comment(r, "show".equals(r.p("type")) ? "show_comments" : "punch_comments"));
    }

    static JSONObject topicJson(Req r, JSONObject t) {
        JSONObject o = Req.pick(t, "id", "name", "circle_id", "icon", "pic", "des", "create_time");
        List<Integer> users = new ArrayList<>();
        // Counts distinct authors of the topic's shows: shows by users 4, 4 and 7 give "2人参与".
        for (JSONObject s : where(r, "shows", "topic_id", t.get("id"))) {
            if (!users.contains(s.getIntValue("user_id"))) {
                users.add(s.getIntValue("user_id"));
            }
        }
        // The topic's circle is looked up by its circle_id for the name.
        o.put("circle_name", r.st.find("circles", "id", t.getString("circle_id")).getString("name"));
        o.put("info", users.size() + "人参与");
        return o;
    }

    /** topicInfo: data = the topic of topic_id. */
    static Object topicInfo(Req r) {
        JSONObject t = r.st.find("topics", "id", r.p("topic_id"));
        // Unknown topic ids fail instead of giving empty data.
        return t == null ? fail("1", "话题不存在") : ok("", topicJson(r, t));
    }

    /** Show/topicRecommend: the topics of circle_id. */
    static Object topicRecommend(Req r) {
        List<JSONObject> out = new ArrayList<>();
        // Topics are listed in stored order, without paging by time or hotness.
        for (JSONObject t : where(r, "topics", "circle_id", r.p("circle_id"))) {
            out.add(topicJson(r, t));
        }
        return r.page(out);
    }

    /** The address of an uploaded attachment (the upload addresses keep them in "attachments"), or null. */
    static String attachment(Req r, String aid) {
        JSONObject a = r.st.find("attachments", "aid", aid);
        return a == null ? null : a.getString("url");
    }

    /**
     * Show/contentAdd: circle_id, content, pics (aids, comma-joined), video_aid and video_pic_aid, topic
     * (its name, with or without #), location; data.id = the new show.
     */
    static Object contentAdd(Req r) {
        // The circle is looked up before the login check, but failures are still reported in the
        // order login, circle, content.
        JSONObject me = r.me(), c = r.st.find("circles", "id", r.p("circle_id"));
        if (me == null) {
            return needLogin();
        }
        if (c == null) {
            return fail("1", "圈子不存在");
        }
        if (!r.has("content")) {
            return fail("1", "请输入内容");
        }
        JSONArray pics = new JSONArray();
        // Unlike uploadedPics, this keeps bare URLs, since showJson turns them into picture rows
        // when the show is read.
        for (String aid : r.p("pics", "").split(",")) {
            if (!aid.isEmpty()) {
                String url = attachment(r, aid);
                if (url == null) {
                    return fail("1", "图片不存在");
                }
                pics.add(url);
            }
        }
        String video = "";
        // A video needs both its own aid and a cover aid; the cover URL is appended after the
        // pictures, so with pictures it is last in pic_arr.
        if (r.has("video_aid")) {
            video = attachment(r, r.p("video_aid"));
            String pic = attachment(r, r.p("video_pic_aid"));
            if (video == null || pic == null) {
                return fail("1", "视频不存在");
            }
            pics.add(pic);
        }
        JSONObject s = new JSONObject();
        s.put("id", r.st.nextId("shows", "id"));
        s.put("circle_id", c.getIntValue("id"));
        s.put("user_id", uid(me));
        s.put("content", r.p("content"));
        s.put("location", r.p("location", ""));
        s.put("pics", pics);
        s.put("video_url", video);
        s.put("applauds", new JSONArray());
        s.put("rewards", new JSONArray());
        s.put("reward_types", new JSONArray());
        s.put("reward_open_status", 0);
        s.put("reason", "");
        // The topic name is compared with every # removed, only among the circle's topics; if
        // names repeat, the last match wins, and with no match the show has no topic_id and
        // appears in no topic list.
        for (JSONObject t : where(r, "topics", "circle_id", c.get("id"))) {
            if (t.getString("name").equals(r.p("topic", "").replace("#", ""))) {
                s.put("topic_id", t.getIntValue("id"));
            }
        }
        // Fixes the creation time to now, so the new show is first in newest-first lists.
        time(s);
        r.st.list("shows").add(s);
        JSONObject data = new JSONObject();
        data.put("id", s.get("id"));
        return ok("发布成功", data);
    }
}
