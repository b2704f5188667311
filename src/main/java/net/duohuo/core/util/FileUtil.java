package net.duohuo.core.util;

import android.content.Context;
import android.os.Environment;

import net.duohuo.core.ioc.Ioc;

import java.io.File;

/**
 * The app's directories: on external storage when there is one, else in the app's own storage.
 */
public class FileUtil {

    public static File getCacheDir() {
        Context context = Ioc.getApplicationContext();
        File dir = context.getExternalCacheDir();
        return mkdirs(dir != null ? dir : context.getCacheDir());
    }

    public static File getImageDir() {
        Context context = Ioc.getApplicationContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return mkdirs(dir != null ? dir : new File(context.getFilesDir(), "images"));
    }

    /** A directory under the app's files dir, e.g. getDirVideo("/.video/"); not created here. */
    public static File getDirVideo(String sub) {
        Context context = Ioc.getApplicationContext();
        File dir = context.getExternalFilesDir(null);
        return new File(dir != null ? dir : context.getFilesDir(), sub);
    }

    /** Deletes the file, or the directory with all its content. */
    public static void deleteDir(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }

    private static File mkdirs(File dir) {
        dir.mkdirs();
        return dir;
    }
}
