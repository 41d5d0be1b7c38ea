package app.pairing;

import com.google.protobuf.GeneratedMessageLite;

public final class PairAcceptBuilder extends GeneratedMessageLite.Builder {
  /**
   * Only passes the instance to the superclass; no setters are added here.
   */
  public PairAcceptBuilder(GeneratedMessageLite instance) {
    super(instance);
  }
}
