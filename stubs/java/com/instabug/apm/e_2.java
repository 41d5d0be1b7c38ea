// Stand-in for a lifecycle event pair of the bug SDK's APM part (that SDK isn't served): b is the
// lifecycle callbacks object, c the activity the event is about.
package com.instabug.apm;

public class e_2 {
    public Object b;
    public Object c;

    public e_2(Object b, Object c) {
        this.b = b;
        this.c = c;
    }
}
