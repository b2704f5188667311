package stubserver;

/** Server replacement: the addresses of profiles, relations, blocks, collects, cards, coupons, activity lists and uploads (OSS). */
class ProfileHandlers {
    static void register() {
    }
}
