package surveys;

import app.network6.ResponseCallback;

import network.CarouselFragment;

import java.io.IOException;

/**
 * The answer to a surveys or announcements fetch: the server's response goes to the fetch's
 * callbacks, a failure as its exception.
 */
public final class SurveysResponseCallback implements ResponseCallback {
    public final CarouselFragment callbacks;

    public SurveysResponseCallback(CarouselFragment callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onSucceeded(Object response) {
        callbacks.onSucceeded(response);
    }

    @Override
    public void parseResponse(Object response) {
        callbacks.onSucceeded(response);
    }

    @Override
    public void onFailure2(IOException e) {
        callbacks.onFailed(e);
    }
}
