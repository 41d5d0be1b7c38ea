// Stand-in for the survey SDK's custom-view accessibility helper (that SDK isn't served): q is the
// helper's host, whose view gives the resources the action labels come from.
package com.instabug.survey.ui.custom;

import android.view.View;

public class f_2 {
    public final Host q;

    public f_2(View view) {
        this.q = new Host(view);
    }

    public static final class Host {
        public final View view;

        public Host(View view) {
            this.view = view;
        }
    }
}
