// Stand-in for the bug SDK's current-report holder (that SDK isn't served): d() is the one holder,
// a the bug report being made (null once it was sent or dropped).
package com.instabug.bug;

import bugs.BugReport;

public final class j_2 {
    private static final j_2 INSTANCE = new j_2();
    public volatile BugReport a;

    public static j_2 d() {
        return INSTANCE;
    }
}
