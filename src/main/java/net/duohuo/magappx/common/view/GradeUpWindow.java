package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells the user of a level up (the server's upgrade_des text).
 */
public class GradeUpWindow {

    String des;

    public GradeUpWindow(Activity activity, String des) {
        this.des = des;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("恭喜升级")
                .setMessage(des)
                .setPositiveButton("知道了", null)
                .show();
    }
}
