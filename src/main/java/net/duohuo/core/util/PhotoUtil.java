package net.duohuo.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image file helpers.
 */
public class PhotoUtil {

    /** True when the file starts with the GIF signature. */
    public static boolean isGifFile(File file) {
        byte[] head = new byte[4];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return in.read(head) == 4 && "GIF8".equals(new String(head, "US-ASCII"));
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
        }
    }

    /**
     * Scales the image at path down to fit width x height and writes it back to path as a JPEG of
     * the given quality. Returns that file.
     */
    public static File onPhotoZoom(String path, int width, int height, int quality) {
        File file = new File(path);
        Bitmap bitmap = getLocalImage(file, width, height);
        if (bitmap == null) {
            return file;
        }
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            close(out);
        }
        return file;
    }

    /** Decodes the file, subsampled by powers of two while it stays at least maxWidth x maxHeight; null if unreadable. */
    public static Bitmap getLocalImage(File file, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
