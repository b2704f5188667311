/*
 * Adds nothing to the imported WeChat callback activity; all behaviour is inherited.
 */
package net.duohuo.forums.shanshui.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
