package net.duohuo.core.eventbus;

/**
 * Listener of an EventBus event; doInUI runs on the UI thread.
 */
public abstract class OnEventListener {

    public boolean doInUI(Event event) {
        return false;
    }
}
