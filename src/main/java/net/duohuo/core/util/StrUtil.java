/*
 * Static string helpers: camel case to underscores, MD5 hex digests, joining an array with a
 * separator, and HTML to styled text.
 */
package net.duohuo.core.util;

import android.text.Html;
import android.text.Spanned;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers.
 */
public class StrUtil {

    /** "qqWx" gives "qq_wx"; a name without capitals is returned unchanged. */
    public static String camel2Underline(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c)) {
                // A leading capital gets no underscore, so "QqWx" also gives "qq_wx". Each capital
                // counts on its own: "ABc" gives "a", then "_b", then "c", which makes "a_bc".
                if (i > 0) {
                    sb.append('_');
                }
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** MD5 of the UTF-8 bytes, as lower-case hex. */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so each byte prints as
                // exactly two hex digits. The 16-byte digest therefore always gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so this line is not expected to
            // run. It is wrapped only because both exceptions are checked.
            throw new RuntimeException(e);
        }
    }

    public static String join(String[] array, String sep) {
        StringBuilder sb = new StringBuilder();
        // An empty array gives "". A null element is appended as the text "null".
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(sep);
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }

    public static Spanned htmlToSpan(String html, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        // A null html is turned into "", so Html.fromHtml never receives null.
        return Html.fromHtml(html == null ? "" : html, imageGetter, tagHandler);
    }
}
