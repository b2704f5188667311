// Stand-in for the Easemob chat SDK (com.hyphenate.chat). No chat service is reached: login and logout
// succeed at once (the signed-in user is kept, as getCurrentUser() of the SDK gives it), and there is
// nothing stored locally to load.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient instance = new EMClient();

    public static EMClient getInstance() {
        return instance;
    }

    private String currentUser;

    public void login(String user, String password, EMCallBack callBack) {
        currentUser = user;
        callBack.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        currentUser = null;
        callBack.onSuccess();
    }

    /** The user of the last login, null after logout. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMGroupManager groupManager() {
        return new EMGroupManager();
    }

    public EMChatManager chatManager() {
        return new EMChatManager();
    }

    public EMPushManager pushManager() {
        return new EMPushManager();
    }

    public static class EMGroupManager {
        public void loadAllGroups() {
        }
    }

    public static class EMChatManager {
        public void loadAllConversations() {
        }
    }

    public static class EMPushManager {
        public boolean updatePushNickname(String nickname) {
            return true;
        }
    }
}
