package stubserver;

/** Server replacement: the addresses of circles and membership, my circles, shows with applauds and comments, topics, hot lists, posting. */
class CircleHandlers {
    static void register() {
    }
}
