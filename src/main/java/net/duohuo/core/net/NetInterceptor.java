package net.duohuo.core.net;

import okhttp3.Request;

/**
 * Hook bound in Ioc: onRequest runs on the worker before each request is sent, onResult on the UI
 * thread before Task.onResult (false stops the delivery).
 */
public interface NetInterceptor {

    void onRequest(Request.Builder request);

    boolean onResult(Result result);
}
