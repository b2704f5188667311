package net.duohuo.magappx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import net.duohuo.magapp.R;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.login.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: mvn test -Dtest=StartRunner [-Dstart.url=shanshui://route?k=v]
 * [-Dstart.login=name:password]. It does the host's part only: launches the launcher, follows the
 * activities the app starts, prints the top activity and its visible texts, and saves a
 * screenshot to target/start.png. With start.login it first signs in on the login screen the
 * launcher shows a guest, typing the name and password and tapping 登录 as a user would, then
 * launches the launcher again with toUrl from start.url.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner extends AppTest {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent();
        String url = System.getProperty("start.url"), login = System.getProperty("start.login", "");
        if (login.contains(":")) {
            start(IndexTabActivity.class, new Intent());
            Activity form = run();
            ((EditText) form.findViewById(R.id.name)).setText(login.substring(0, login.indexOf(':')));
            ((EditText) form.findViewById(R.id.password)).setText(login.substring(login.indexOf(':') + 1));
            form.findViewById(R.id.login).performClick();
            System.out.println("signed in: " + !(run() instanceof LoginActivity));
        }
        if (url != null && url.length() > 0) intent.putExtra("toUrl", url);
        start(IndexTabActivity.class, intent);
        Activity top = run();
        System.out.println("top activity: " + top.getClass().getName());
        System.out.println("visible texts: " + visibleTexts(top));
        View decor = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        settle(500);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("buildDir", "target"), "start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** Follows the activities the app starts until none has come for 3 s; answers the top one. */
    private Activity run() throws Exception {
        Activity top = null;
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            settle(300);
            Activity now = follow();
            if (now != top) {
                top = now;
                end = System.currentTimeMillis() + 3000;
            }
        }
        return top;
    }
}
