package net.duohuo.core.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * A response body: {"success":true,"code":"0","msg":"...","data":{...},"list":[...]}.
 * Every getter reads the live JSON, so changes made through json() are seen.
 */
public class Result {

    private final String plain;
    private final JSONObject json;

    /** Throws when the body is not a JSON object. */
    public Result(String plain) {
        this.plain = plain;
        this.json = JSON.parseObject(plain);
        if (json == null) {
            throw new JSONException("empty body");
        }
    }

    public JSONObject json() {
        return json;
    }

    public boolean success() {
        return json.getBooleanValue("success");
    }

    public String code() {
        return json.getString("code");
    }

    public String msg() {
        return json.getString("msg");
    }

    /** The "data" object, or null when it is absent or not an object. */
    public JSONObject getData() {
        Object data = json.get("data");
        return data instanceof JSONObject ? (JSONObject) data : null;
    }

    /** The "list" array, or null when it is absent or not an array. */
    public JSONArray getList() {
        Object list = json.get("list");
        return list instanceof JSONArray ? (JSONArray) list : null;
    }

    public Object get(String key) {
        return json.get(key);
    }

    public String plain() {
        return plain;
    }
}
