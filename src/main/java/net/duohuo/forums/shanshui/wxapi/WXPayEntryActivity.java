/*
 * Adds nothing to the imported pay-entry activity; every behaviour comes from that parent.
 */
package net.duohuo.forums.shanshui.wxapi;

import net.duohuo.magappx.common.pay.wxapi.UserWXPayEntryActivity;

public class WXPayEntryActivity extends UserWXPayEntryActivity {
}
