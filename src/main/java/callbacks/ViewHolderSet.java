package callbacks;

import com.instabug.library.networkv2.RequestResponse;

import app.network6.ResponseCallback;
import crash.CrashLogsRequest;
import network.CarouselFragment;
import network2.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The answer to a crash report: the id the server gives the crash becomes the request's token (the
 * state logs and attachments are sent under it) and the request goes to the callbacks; a failure
 * goes to them as its exception. handled says whether the report was a non-fatal one.
 */
public final class ViewHolderSet implements ResponseCallback {
    public final ApiRequests requests;
    public final CarouselFragment callbacks;
    public final boolean handled;
    public final CrashLogsRequest request;

    public ViewHolderSet(ApiRequests requests, CarouselFragment callbacks, boolean handled, CrashLogsRequest request) {
        this.requests = requests;
        this.callbacks = callbacks;
        this.handled = handled;
        this.request = request;
    }

    @Override
    public void onSucceeded(Object response) {
        try {
            parseResponse(response);
        } catch (JSONException e) {
            callbacks.onFailed(e);
            return;
        }
        callbacks.onSucceeded(request);
    }

    @Override
    public void parseResponse(Object response) throws JSONException {
        String body = response instanceof RequestResponse ? ((RequestResponse) response).getResponseBody() : null;
        if (body != null && !body.isEmpty()) {
            String id = new JSONObject(body).optString("id", null);
            if (id != null) {
                request.token = id;
            }
        }
    }

    @Override
    public void onFailure2(IOException e) {
        callbacks.onFailed(e);
    }
}
