package stubserver;

/** Server replacement: the addresses of chat groups, members, silenced users, announcements and friend requests. */
class ChatHandlers {
    static void register() {
    }
}
