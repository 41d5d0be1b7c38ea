package logging;

import app.widget.CommonUtils;
import org.json.JSONException;

/** Appends a JSON exception's message to a log line under construction. */
public final class LogText {

    private LogText() {
    }

    public static String appendException(JSONException e, StringBuilder sb) {
        return CommonUtils.appendJsonMessage(e, sb);
    }
}
