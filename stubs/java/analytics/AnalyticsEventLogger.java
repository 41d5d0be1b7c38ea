// Stand-in for the crash reporter's analytics-event logger interface (Firebase Crashlytics is not
// served here): what the crash reporter hands its breadcrumb events to.
package analytics;

import android.os.Bundle;

public interface AnalyticsEventLogger {
    void logEvent(Bundle params);
}
