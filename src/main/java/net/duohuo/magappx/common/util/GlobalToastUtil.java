package net.duohuo.magappx.common.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class GlobalToastUtil {

    /** Shows a view as a toast in the middle of the screen, over whatever screen is open. */
    public static void showToast(Context context, View view) {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
