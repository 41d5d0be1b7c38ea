/*
 * Builder for a TrackProtos$NotificationInteraction message, with one InteractionKind setter and
 * five string setters. Each setter calls copyOnWrite first, so its change lands in the builder's
 * own copy of the message. It then passes that instance and the value to a static helper on the
 * message class. The setters are independent and can be called in any order.
 */
package lorravo;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import io.heap.core.common.proto.TrackProtos$NotificationInteraction;

public final class NotificationInteractionBuilder extends
    GeneratedMessageLite.Builder implements
    MessageLiteOrBuilder {
  public NotificationInteractionBuilder(GeneratedMessageLite parent) {
    super(parent);
  }


  /**
   * Takes the InteractionKind constant itself rather than its number.
   */
  public void setInteractionKind(
      InteractionKind value) {
    copyOnWrite();
    TrackProtos$NotificationInteraction.k((TrackProtos$NotificationInteraction) instance, value);
  }

  public void setCampaignId(String value) {
    copyOnWrite();
    TrackProtos$NotificationInteraction.l((TrackProtos$NotificationInteraction) instance, value);
  }



  public void setBody(String value) {
    copyOnWrite();
    TrackProtos$NotificationInteraction.o((TrackProtos$NotificationInteraction) instance, value);
  }



  public void setActionId(String value) {
    copyOnWrite();
    TrackProtos$NotificationInteraction.p((TrackProtos$NotificationInteraction) instance, value);
  }


  public void setNotificationId(String value) {
    copyOnWrite();
    TrackProtos$NotificationInteraction.n((TrackProtos$NotificationInteraction) instance, value);
  }


  public void setTitle(String value) {
    copyOnWrite();
    TrackProtos$NotificationInteraction.m((TrackProtos$NotificationInteraction) instance, value);
  }
}
