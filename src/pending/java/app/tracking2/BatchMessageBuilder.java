package app.tracking2;

/**
 * Adds nothing to its superclass. The constructor only forwards its argument.
 */
public final class BatchMessageBuilder extends com.google.protobuf.u0_2 {

  public BatchMessageBuilder(com.google.protobuf.x0_2 protoCopy) {
    super(protoCopy);
  }
}
