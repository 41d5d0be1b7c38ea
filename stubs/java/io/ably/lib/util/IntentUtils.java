// Replacement for the realtime messaging client (io.ably, not served here); see ErrorInfo.
// Reads the error a push-activation broadcast carries, if any.
package io.ably.lib.util;

import android.content.Intent;
import io.ably.lib.types.ErrorInfo;

public class IntentUtils {
    public static void addErrorInfo(Intent intent, ErrorInfo error) {
        if (error == null) return;
        intent.putExtra("hasError", true);
        intent.putExtra("error.message", error.message);
        intent.putExtra("error.statusCode", error.statusCode);
        intent.putExtra("error.code", error.code);
    }

    public static ErrorInfo getErrorInfo(Intent intent) {
        if (!intent.getBooleanExtra("hasError", false)) return null;
        return new ErrorInfo(intent.getStringExtra("error.message"),
                intent.getIntExtra("error.statusCode", 0), intent.getIntExtra("error.code", 0));
    }
}
