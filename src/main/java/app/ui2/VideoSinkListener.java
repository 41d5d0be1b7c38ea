/*
 * Start, stop and end callbacks; NONE is every VideoSinkWrapper's initial listener.
 */
package app.ui2;

import app.compat.AppUtils;

public interface VideoSinkListener {
    AppUtils NONE = new AppUtils();

    void onEnded();

    void onStart();

    void onStop();
}
