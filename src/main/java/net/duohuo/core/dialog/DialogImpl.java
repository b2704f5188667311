/*
 * Implements IDialog with Toast and AlertDialog. The shorter showDialog fills in the two button
 * labels, and both buttons share one listener that passes which on to the callback.
 */
package net.duohuo.core.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import net.duohuo.core.ioc.Ioc;

/**
 * Default IDialog: android.app.AlertDialog and Toast.
 */
public class DialogImpl implements IDialog {

    @Override
    public void showToastShort(Context context, String msg) {
        // A null context falls back to the application context held by Ioc.
        Toast.makeText(context != null ? context : Ioc.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Dialog showDialog(Context context, String title, String msg, DialogCallBack callBack) {
        return showDialog(context, title, msg, "取消", "确定", callBack);
    }

    @Override
    public Dialog showDialog(Context context, String title, String msg, String negativeText, String positiveText, final DialogCallBack callBack) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no callback, a button press only closes the dialog, which is AlertDialog's
                // default behaviour.
                if (callBack != null) {
                    callBack.onClick(which);
                }
            }
        };
        // show() both creates and displays the dialog, and the shown instance is returned so the
        // caller can dismiss it.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(negativeText, listener)
                .setPositiveButton(positiveText, listener)
                .show();
    }
}
