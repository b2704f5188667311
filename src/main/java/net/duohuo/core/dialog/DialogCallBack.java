package net.duohuo.core.dialog;

/**
 * Button click of a dialog; which is DialogInterface.BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2).
 */
public interface DialogCallBack {
    void onClick(int which);
}
