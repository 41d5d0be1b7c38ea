/*
 * Issues network requests described by a RequestHolder and reports each outcome to a
 * ResponseCallback; one variant also takes a string argument.
 */
package app.network4;

import app.network6.RequestHolder;
import app.network6.ResponseCallback;

public interface RequestExecutor {
    void doRequest(String s, int requestType, RequestHolder requestHolder, ResponseCallback requestCallback);
    void doRequestOnSameThread(int requestType, RequestHolder requestHolder, ResponseCallback requestCallback);
}
