/*
 * The server replacement: the addresses the start reads (SiteConfig switches and links, pages, ads, tools),
 * from data.json.
 */
package stubserver;

import static stubserver.Req.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class ConfigHandlers {

    /** API.Common.config: data = the SiteConfig fields. */
    static Object config(Req r) {
        return ok("", r.st.db.getJSONObject("config"));
    }

    /** Each page at the top level beside success, with no code/msg (ConfigService caches every other key). */
    static Object pages(Req r) {
        JSONObject o = new JSONObject();
        o.put("success", true);
        o.putAll(r.st.db.getJSONObject("pages"));
        return o;
    }

    /** The ads of param place not ended yet, in the top-level list. */
    static Object ads(Req r) {
        long now = System.currentTimeMillis() / 1000;
        JSONArray list = new JSONArray();
        for (int i = 0; i < r.st.list("ads").size(); i++) {
            JSONObject ad = r.st.list("ads").getJSONObject(i);
            if (ad.getString("place").equals(r.p("place")) && ad.getLongValue("end_time") > now) {
                list.add(ad);
            }
        }
        JSONObject o = ok("", null);
        o.put("list", list);
        return o;
    }

    /** data.all[].items[] (with marking) and data.default[].marking. */
    static Object tools(Req r) {
        return ok("", r.st.db.getJSONObject("tools"));
    }
}
