package logging;

import app.widget.CommonUtils;
import org.json.JSONException;

/** Appends a JSON exception's message to a log line under construction. */
public final class LogFormat {

    private LogFormat() {
    }

    public static String appendMessage(JSONException e, StringBuilder sb) {
        return CommonUtils.appendJsonMessage(e, sb);
    }
}
