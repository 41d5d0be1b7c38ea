package app.pairing;

import com.google.protobuf.GeneratedMessageLite;

public final class SessionInfoBuilder extends GeneratedMessageLite.Builder {
  /**
   * Passes the instance straight to the superclass; no setters of its own.
   */
  public SessionInfoBuilder(GeneratedMessageLite instance) {
    super(instance);
  }
}
