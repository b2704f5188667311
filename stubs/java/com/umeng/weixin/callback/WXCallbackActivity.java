// Stand-in for the Umeng WeChat callback (com.umeng.weixin): the activity WeChat would call back.
package com.umeng.weixin.callback;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
