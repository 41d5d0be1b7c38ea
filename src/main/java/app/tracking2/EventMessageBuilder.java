/*
 * Protobuf lite builder that simply forwards a message copy to the base builder constructor.
 */
package app.tracking2;

public final class EventMessageBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {

  public EventMessageBuilder(com.google.protobuf.GeneratedMessageLite protoCopy) {
    super(protoCopy);
  }
}
