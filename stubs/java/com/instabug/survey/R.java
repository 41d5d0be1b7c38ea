// Stand-in for the survey SDK's resource ids (that SDK isn't served): its strings are the app's.
package com.instabug.survey;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int ib_action_select = com.onstar.guardian.R.string.ib_action_select;
    }
}
