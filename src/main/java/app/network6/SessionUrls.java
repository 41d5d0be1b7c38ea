/*
 * Derives the session endpoints from ApiUrls.apmUrl during class initialization, so they use
 * whatever host ApiUrls chose.
 */
package app.network6;

import android.support.v4.media.StringHelpers;

import com.microsoft.identity.common.internal.commands.a_2;

public abstract class SessionUrls {
    public static final String sessionLogsUrl;
    public static final String sessionAttachmentsUrl;
    public static final String sessionsUrl;
    static {
        StringBuilder sb = new StringBuilder();
        String apm = ApiUrls.apmUrl;
        sessionsUrl = a_2.n(sb, apm, "/sessions/v3");
        // The literal :session_id segment stays in the stored string and is not filled in here.
        sessionLogsUrl = StringHelpers.n(apm, "/sessions/:session_id/logs");
        sessionAttachmentsUrl = StringHelpers.n(apm, "/sessions/:session_id/attachments");
    }
}
