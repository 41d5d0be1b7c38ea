// Stand-in for the attribution SDK's resource class (the SDK is not served here): the one id the
// app's layouts use under its name, given the app's own value.
package com.appsflyer;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int message = com.onstar.guardian.R.id.message;

        private id() {
        }
    }
}
