package net.duohuo.magappx.common.util;

/** Request codes for startActivityForResult, shared between screens. */
public class IntentUtils {
    public static final int code_start_userinfo = 5001;
    public static final int code_start_simple_edit = 5002;
    public static final int code_bg_pick = 5003;
    public static final int code_bg_came = 5004;
}
