/*
 * Adapts CLoggerSinkIf log calls to SdkUtils and prefixes each message with its tag. Because the
 * constructor is private, the static instance is the only one.
 */
package com.gallevo.sdk.utilities;

import android.util.Log;

import com.gallevo.sdk.cdetectorlib.CLoggerSinkIf;
import com.gallevo.sdk.core.SdkUtils;

public class JLoggerSink extends CLoggerSinkIf {
    private JLoggerSink() {}
    private static String format(String tag, String msg) {
        // For example, tag "net" and msg "up" give "[net] up".
        return "[" + tag + "] " + msg;
    }
    public static final JLoggerSink instance = new JLoggerSink();

    @Override
    public void logDebug(String tag, String msg) {
        // Debug goes through SdkUtils.logDebug, while the other levels pass an android.util.Log
        // priority and null to logMessage.
        SdkUtils.logDebug("JLoggerSink", "logDebug", format(tag, msg));
    }

    @Override
    public void logError(String tag, String msg) {
        SdkUtils.logMessage("JLoggerSink", "logError", Log.ERROR, null, format(tag, msg));
    }

    @Override
    public void logInfo(String tag, String msg) {
        SdkUtils.logMessage("JLoggerSink", "logInfo", Log.INFO, null, format(tag, msg));
    }

    @Override
    public void logWarn(String tag, String msg) {
        SdkUtils.logMessage("JLoggerSink", "logWarn", Log.WARN, null, format(tag, msg));
    }
}
