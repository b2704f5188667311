/*
 * The server replacement: one request (path, params from the query and an urlencoded or multipart body,
 * cookies, the User-Agent fields) and the envelope the handlers answer with.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {

    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    public final HttpExchange ex;
    public final State st;
    /** The path with "//" collapsed and no leading '/'. */
    public final String path;
    /** The path in lower case: the route key. */
    final String key;
    public final Map<String, String> params = new HashMap<>();
    /** Multipart file parts by field name. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The raw request body. */
    public final byte[] body;
    private final String[] ua;

    Req(HttpExchange ex, State st) throws IOException {
        this.ex = ex;
        this.st = st;
        path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/").replaceFirst("^/", "");
        key = path.toLowerCase();
        form(ex.getRequestURI().getRawQuery());
        body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase().startsWith("multipart/")) {
            multipart(body, "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.toLowerCase().contains("urlencoded")) {
            form(new String(body, StandardCharsets.ISO_8859_1));
        }
        ua = String.valueOf(ex.getRequestHeaders().getFirst("User-Agent")).split("\\|", -1);
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int i = part.indexOf("\r\n\r\n");
            Matcher m = PART_NAME.matcher(i < 0 ? "" : part.substring(0, i));
            if (!m.find()) {
                continue;
            }
            String v = part.substring(i + 4);
            byte[] bytes = (v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, i).contains("filename=")) {
                files.put(m.group(1), bytes);
            } else {
                params.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    public String p(String k) {
        return params.get(k);
    }

    public String p(String k, String def) {
        return has(k) ? params.get(k) : def;
    }

    /** True when the param is present and not empty. */
    public boolean has(String k) {
        String v = params.get(k);
        return v != null && !v.isEmpty();
    }

    public int i(String k, int def) {
        try {
            return Integer.parseInt(params.get(k).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The token: field 7 of the User-Agent split on "|" ("" for a guest). */
    public String token() {
        return ua.length > 7 ? ua[7] : "";
    }

    /** The device id: field 4 of the User-Agent. */
    public String device() {
        return ua.length > 4 ? ua[4] : "";
    }

    /** The signed-in user's record, or null. */
    public JSONObject me() {
        Integer id = st.tokens.get(token());
        return id == null ? null : st.user(id);
    }

    public String cookie(String name) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
            for (String c : h.split(";\\s*")) {
                if (c.startsWith(name + "=")) {
                    return c.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    public void setCookie(String name, String value) {
        ex.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
    }

    /** One page of all by params page (1-based) and step (default 20) in the top-level list. */
    public JSONObject page(List<?> all) {
        int step = Math.max(1, i("step", 20)), from = (Math.max(1, i("page", 1)) - 1) * step;
        JSONObject o = ok("", null);
        o.put("list", new JSONArray(new ArrayList<Object>(
                all.subList(Math.min(from, all.size()), Math.min(from + step, all.size())))));
        return o;
    }

    public static JSONObject ok(String msg, Object data) {
        JSONObject o = new JSONObject();
        o.put("success", true);
        o.put("code", "0");
        o.put("msg", msg);
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    public static JSONObject fail(String code, String msg) {
        JSONObject o = new JSONObject();
        o.put("success", false);
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    /** The answer for a guest on an address that needs a user (the app then opens the login). */
    public static JSONObject needLogin() {
        return fail("1001", "请先登录");
    }

    /** The given keys of a record ("" for a missing one). */
    public static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            o.put(k, src.containsKey(k) ? src.get(k) : "");
        }
        return o;
    }
}
