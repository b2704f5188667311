// Stand-in for the Umeng push SDK (com.umeng.message). No push service is reached: alias calls succeed,
// and the aliases set are kept (getAliases) so that one can see which user the device would get pushes for.
package com.umeng.message;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class PushAgent {

    private static final PushAgent instance = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return instance;
    }

    private final Set<String> aliases = new HashSet<>();

    public synchronized void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliases.add(type + ":" + alias);
        callBack.onMessage(true, alias);
    }

    public synchronized void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliases.remove(type + ":" + alias);
        callBack.onMessage(true, alias);
    }

    /** The aliases set, as "type:alias". */
    public synchronized Set<String> getAliases() {
        return new HashSet<>(aliases);
    }
}
