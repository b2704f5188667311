package net.duohuo.core.net;

/**
 * Callback of a Net request. buildResult runs on a worker thread and its return value is what
 * onResult receives; onResult and onError run on the UI thread.
 */
public abstract class Task<T> {

    Result result;

    public abstract void onResult(T result);

    /** IO or parse failure. Nothing by default. */
    public void onError() {
    }

    /** Turns the response into what onResult gets. Returns the Result itself by default. */
    public Object buildResult(Result result) {
        return result;
    }

    /** The Result of the last response delivered to this task. */
    public Result getResult() {
        return result;
    }
}
