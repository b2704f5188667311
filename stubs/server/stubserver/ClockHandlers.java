package stubserver;

/** Server replacement: the addresses of clock-ins with applauds and comments, tasks, forums with their sorts, posted threads. */
class ClockHandlers {
    static void register() {
    }
}
