/*
 * Helpers for the user-area Robolectric tests, built on AppTest's start, follow, waitFor, idle,
 * signIn and server. as() signs a user in after clearing the stored UserPreference. View helpers
 * walk the tree depth first to find a TextView by exact text, then climb to a row or clickable
 * ancestor; pick() looks through shown dialogs newest first. deliver(), album() and jpeg() take
 * the system's part: deliver() returns a finished screen's result, album() registers a "media"
 * provider that answers with one picture path, and jpeg() writes real JPEG files into the cache
 * directory.
 */
package net.duohuo.magappx.main.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.Predicate;

/** Helpers of the user area's tests: sign-in, sheet rows, dialogs, results, pictures. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public abstract class UserAreaTest extends AppTest {

    /** Signs the user in from a plain screen. */
    void as(String name) {
        // Reset comes first, so the new sign-in does not start from the previous user's
        // preference.
        Ioc.get(UserPreference.class).reset();
        // The password is the name plus "123", e.g. "bob123".
        signIn(start(AccountSecurityActivity.class, new Intent()), name, name + "123");
    }

    static JSONObject user(int id) {
        // The server state's record for this id; tests read it and also put fields into it before
        // a screen loads.
        return server.state().user(id);
    }

    static boolean shows(Activity a, String text) {
        return visibleTexts(a).contains(text);
    }

    static boolean toasted(String text) {
        // Toasts follow asynchronous answers, so the latest toast's text is polled until it
        // matches.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The first view under v that passes p, or null. */
    static View find(View v, Predicate<View> p) {
        // Pre-order search: v itself is tested before its children, and children in index order,
        // so the first match in layout order wins.
        if (p.test(v)) {
            return v;
        }
        // The instanceof test in the loop condition means a plain View has no children to search
        // and falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Taps the list row (item_view) showing text; answers the screen its link opened. */
    Activity openRow(Activity a, String text) throws Exception {
        // contentEquals compares the text as a CharSequence, so styled or spanned text still
        // matches plain text.
        View v = find(a.getWindow().getDecorView(), x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()));
        // The text view itself has no click handler, so parents are climbed to the row whose id is
        // item_view.
        while (v.getId() != R.id.item_view) {
            v = (View) v.getParent();
        }
        v.performClick();
        return follow();
    }

    /** Taps the row showing text in the latest dialog (an action sheet); false when there is none. */
    static boolean pick(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Iterates from the newest shown dialog back, and skips dismissed ones via isShowing, so
        // an older sheet with the same text loses to the current one.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && tap(shown.get(i).getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the clickable view around the text under root. */
    static boolean tap(View root, String text) {
        View v = find(root, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()));
        // Climbs to the first ancestor with a click listener. The result is false when the text is
        // absent or nothing above it is clickable.
        while (v != null && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v != null && v.performClick();
    }

    static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    static void confirm() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Hands callee's result to caller, as the system does when callee finishes. */
    static void deliver(Activity caller, Activity callee) {
        // The request is the callee's own starting intent, together with the result code and data
        // the callee set before finishing.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** A w x h JPEG in f. */
    static File jpeg(File f, int w, int h) throws Exception {
        // A blank ARGB_8888 bitmap of w by h is compressed at quality 90, so decoding the file
        // gives back the same width and height.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // try-with-resources closes the stream, so the file is complete before any screen reads
        // it.
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** The device's media store holds one picture, path. */
    static void album(final String path) {
        ContentProvider media = new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
                // The cursor takes the caller's projection but each row holds one value, so a
                // query must ask for exactly one column; MatrixCursor rejects rows of another
                // length.
                MatrixCursor c = new MatrixCursor(projection);
                c.addRow(new Object[]{path});
                return c;
            }

            /** MediaStore.scanFile of a camera's file output: it stays that file. */
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle out = new Bundle();
                // Answers any call with the Uri of the file named by arg under EXTRA_STREAM.
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
                return out;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String s, String[] a) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String s, String[] a) {
                return 0;
            }
        };
        ProviderInfo info = new ProviderInfo();
        // "media" is MediaStore's authority, so the app's queries for media content URIs reach
        // this provider.
        info.authority = "media";
        media.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal("media", media);
    }

    static File cacheFile(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }
}
