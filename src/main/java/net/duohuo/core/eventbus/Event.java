package net.duohuo.core.eventbus;

/**
 * An event fired on the EventBus: its name and the parameters given to fireEvent.
 */
public class Event {

    public String name;

    public Object[] params;

    public Event(String name, Object... params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    /** The i-th parameter, or null when there is none. */
    public Object getParam(int i) {
        return params != null && i < params.length ? params[i] : null;
    }
}
