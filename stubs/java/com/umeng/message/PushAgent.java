// Stand-in for the Umeng push SDK (com.umeng.message). No push service is reached: alias calls succeed.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static final PushAgent instance = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return instance;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(true, alias);
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(true, alias);
    }
}
