package net.duohuo.core.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Toasts and confirm dialogs. showDialog shows the dialog and returns it.
 */
public interface IDialog {

    void showToastShort(Context context, String msg);

    /** Buttons "取消" (negative) and "确定" (positive). */
    Dialog showDialog(Context context, String title, String msg, DialogCallBack callBack);

    Dialog showDialog(Context context, String title, String msg, String negativeText, String positiveText, DialogCallBack callBack);
}
