// Stand-in for the performance-monitoring SDK's URL connection instrumentation (not served):
// the connection is handed back as it is, unmeasured.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {
  private FirebasePerfUrlConnection() {}

  public static Object instrument(Object connection) {
    return (URLConnection) connection;
  }
}
