/*
 * Checks a set of form fields for text.
 */
package net.duohuo.magappx.common.util;

import android.text.TextUtils;
import android.widget.EditText;

public class FormUtil {

    /** True when every field holds some text. */
    public static boolean isNotEmpyt(EditText... fields) {
        for (EditText field : fields) {
            // A field with null or zero-length text fails, and with no fields the result is true.
            if (TextUtils.isEmpty(field.getText())) {
                return false;
            }
        }
        return true;
    }
}
