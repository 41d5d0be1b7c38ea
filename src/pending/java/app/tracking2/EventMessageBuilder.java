package app.tracking2;

/**
 * Adds nothing to its superclass. The constructor only forwards its argument.
 */
public final class EventMessageBuilder extends com.heapanalytics.__shaded__.com.google.protobuf.u0_2 {

  public EventMessageBuilder(com.heapanalytics.__shaded__.com.google.protobuf.x0_2 protoCopy) {
    super(protoCopy);
  }
}
