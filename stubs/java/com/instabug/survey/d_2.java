// Stand-in for the survey SDK's survey manager (that SDK isn't served): the one instance once the
// SDK started, and k(), which closes any survey shown before a new one shows.
package com.instabug.survey;

public class d_2 {
    private static volatile d_2 instance;
    public boolean closedShown;

    public static d_2 g() {
        return instance;
    }

    public static void start() {
        instance = new d_2();
    }

    public void k() {
        closedShown = true;
    }
}
