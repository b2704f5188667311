/*
 * The server replacement's state: stubs/server/data.json (users, config, pages, ads, tools, ...) held in
 * memory and changed in place, plus the tokens and codes it hands out.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class State {

    public final JSONObject db;
    /** UA token -> user_id. */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** phone -> the last SMS code sent to it (it stays valid after a check). */
    public final Map<String, String> sms = new HashMap<>();
    /** "sid:<cookie>", "dev:<device id>" or "last" -> the picture code shown. */
    public final Map<String, String> captchas = new HashMap<>();
    /** QQ web-login token -> openid. */
    public final Map<String, String> connectTokens = new HashMap<>();
    private final Random rnd = new Random();

    State(JSONObject db) {
        this.db = db;
    }

    /** Reads the file named by -Dstubserver.data, by default stubs/server/data.json (from the project root). */
    static State load() {
        String path = System.getProperty("stubserver.data", "stubs/server/data.json");
        try {
            return new State(JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The named array of data.json (created empty when absent). */
    public JSONArray list(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) {
            db.put(name, a = new JSONArray());
        }
        return a;
    }

    /** The first record of the list whose field equals value as text; null for a null or empty value. */
    public JSONObject find(String list, String field, Object value) {
        if (value == null || value.toString().isEmpty()) {
            return null;
        }
        for (int i = 0; i < list(list).size(); i++) {
            JSONObject o = list(list).getJSONObject(i);
            if (value.toString().equals(o.getString(field))) {
                return o;
            }
        }
        return null;
    }

    public int nextId(String list, String field) {
        int max = 0;
        for (int i = 0; i < list(list).size(); i++) {
            max = Math.max(max, list(list).getJSONObject(i).getIntValue(field));
        }
        return max + 1;
    }

    public JSONObject user(int id) {
        return find("users", "user_id", id);
    }

    /** The server's own settings (data.json "server"). */
    public JSONObject server() {
        return db.getJSONObject("server");
    }

    public String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(rnd.nextInt(10));
        }
        return b.toString();
    }
}
