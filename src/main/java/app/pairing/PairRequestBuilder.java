package app.pairing;

import com.google.protobuf.GeneratedMessageLite;

public final class PairRequestBuilder extends GeneratedMessageLite.Builder {
  /**
   * Wraps the given instance through the superclass; this builder adds no setters of its own.
   */
  public PairRequestBuilder(GeneratedMessageLite instance) {
    super(instance);
  }
}
