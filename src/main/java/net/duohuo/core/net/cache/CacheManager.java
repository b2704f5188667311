/*
 * Stores response bodies as UTF-8 files in a net_cache folder under the app's cache dir. Each file
 * name comes from StrUtil.md5 over the key followed by the params sorted by name. Every public
 * method is synchronized on the instance, so reads and writes through one CacheManager don't
 * interleave.
 */
package net.duohuo.core.net.cache;

import android.content.Context;

import net.duohuo.core.util.StrUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stores strings (response bodies) in files under the app's cache dir, one file per key and
 * params (the params sorted by name). Safe to use from any thread.
 */
public class CacheManager {

    private final File dir;

    public CacheManager(Context context) {
        dir = new File(context.getCacheDir(), "net_cache");
    }

    /** The stored value, or null. */
    public synchronized String get(String key, Map<String, Object> params) {
        File file = file(key, params);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length read up front. The loop is needed because a read
            // can return fewer bytes, and an early -1 keeps only the n bytes actually read.
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(bytes, 0, n, "UTF-8");
        } catch (IOException e) {
            // A read failure counts as a miss.
            return null;
        }
    }

    public synchronized void create(String key, Map<String, Object> params, String value) {
        // The folder is created on demand before each write. A write failure is ignored, and the
        // caller sees only a later miss.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file(key, params))) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            // the cache is best effort
        }
    }

    public synchronized void deleteAll() {
        // listFiles returns null when the folder does not exist yet, for example before the first
        // create().
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File file(String key, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(key);
        if (params != null) {
            // Sorting makes the name independent of param order. Example: key "u" with {b=2, a=1}
            // hashes "u\na=1\nb=2", the same text as {a=1, b=2}.
            for (Map.Entry<String, Object> e : new TreeMap<String, Object>(params).entrySet()) {
                sb.append('\n').append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return new File(dir, StrUtil.md5(sb.toString()));
    }
}
