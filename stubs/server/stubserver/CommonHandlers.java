package stubserver;

/** Server replacement: the addresses of comments' shared actions, reports, audit pages, orders and the wallet. */
class CommonHandlers {
    static void register() {
    }
}
