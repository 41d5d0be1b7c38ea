package fb;

import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Stand-in for the APM agent's instrumentation callbacks (the agent is not served): the code calls them
 * around a listener's work and around its URL connections. Here the listener brackets mark nothing and
 * the connection calls do the plain connection call.
 */
public final class a_2 {

    private a_2() {}

    /** Entered an item-selected listener for view. */
    public static void k(View view) {}

    /** Left the listener entered with k. */
    public static void l() {}

    /** Hands a new connection to the agent's network monitoring, before it is set up; nothing here. */
    public static void p(URLConnection connection) {}

    public static OutputStream c(URLConnection connection) throws IOException {
        return connection.getOutputStream();
    }

    /** The response code of an HTTP connection, -1 for any other connection. */
    public static int f(URLConnection connection) throws IOException {
        return connection instanceof java.net.HttpURLConnection
                ? ((java.net.HttpURLConnection) connection).getResponseCode() : -1;
    }

    public static InputStream a(URLConnection connection) throws IOException {
        return connection.getInputStream();
    }
}
