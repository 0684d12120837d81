package com.ansen.http.net;

/**
 * Stand-in for the ansen HTTP helper library, which is not available here: receives the parsed reply
 * of an {@link HTTPCaller} request on the main thread, or null when the request or the parsing failed.
 */
public interface RequestDataCallback<T> {

    void dataCallback(T object);
}
