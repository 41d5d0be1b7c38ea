/*
 * Receives a request's outcome: implementers must handle success and parsing, while the completion
 * and IOException failure hooks default to doing nothing.
 */
package app.network6;

import java.io.IOException;

import org.json.JSONException;

public interface ResponseCallback {
    default void onComplete2() {
    }

    default void onFailure2(IOException e) {
    }

    void onSucceeded(Object response);

    void parseResponse(Object response)
            throws JSONException;
}
