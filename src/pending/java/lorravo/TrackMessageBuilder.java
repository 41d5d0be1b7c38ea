/*
 * Builder for a TrackProtos$Message, which carries an event together with session, library,
 * application, device, pageview and timestamp parts. The getters read straight from the builder's
 * current instance without copying it. Every setter first calls copyOnWrite, so a message already
 * built from this builder is left untouched. It then passes the instance and the value to a static
 * helper on the message class. The setters do not depend on each other and can be called in any
 * order.
 */
package lorravo;

import com.google.protobuf.Empty;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Timestamp;

import io.heap.core.common.proto.CommonProtos$ApplicationInfo;
import io.heap.core.common.proto.CommonProtos$DeviceInfo;
import io.heap.core.common.proto.CommonProtos$LibraryInfo;
import io.heap.core.common.proto.CommonProtos$PageviewInfo;
import io.heap.core.common.proto.CommonProtos$SessionInfo;
import io.heap.core.common.proto.TrackProtos$Event;
import io.heap.core.common.proto.TrackProtos$Message;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class TrackMessageBuilder extends
    GeneratedMessageLite.Builder implements
    MessageLiteOrBuilder {
  public TrackMessageBuilder(GeneratedMessageLite parent) {
    super(parent);
  }


  /**
   * Reads the current instance, so it returns whatever setRequestId last stored on this builder.
   */
  public String getRequestId() {
    return ((TrackProtos$Message) instance).B();
  }


  /**
   * No copyOnWrite here, because reading does not change the instance.
   */
  public TrackProtos$Event getEvent() {
    return ((TrackProtos$Message) instance).C();
  }

  public void setEvent(TrackProtos$Event value) {
    copyOnWrite();
    TrackProtos$Message.y((TrackProtos$Message) instance, value);
  }



  public CommonProtos$SessionInfo getSessionInfo() {
    return ((TrackProtos$Message) instance).D();
  }

  public void setSessionInfo(CommonProtos$SessionInfo value) {
    copyOnWrite();
    TrackProtos$Message.t((TrackProtos$Message) instance, value);
  }



  public CommonProtos$LibraryInfo getLibraryInfo() {
    return ((TrackProtos$Message) instance).E();
  }

  public void setLibraryInfo(CommonProtos$LibraryInfo value) {
    copyOnWrite();
    TrackProtos$Message.q((TrackProtos$Message) instance, value);
  }



  public Timestamp getTimestamp() {
    return ((TrackProtos$Message) instance).F();
  }

  public void setTimestamp(Timestamp value) {
    copyOnWrite();
    TrackProtos$Message.o((TrackProtos$Message) instance, value);
  }



  public String getSourceId() {
    return ((TrackProtos$Message) instance).G();
  }

  public void setSourceId(String value) {
    copyOnWrite();
    TrackProtos$Message.m((TrackProtos$Message) instance, value);
  }



  public void setRequestId(String value) {
    copyOnWrite();
    TrackProtos$Message.z((TrackProtos$Message) instance, value);
  }



  /**
   * Adds every entry of values to the object that helper v returns for this instance; copyOnWrite
   * has already run, so the entries go into the builder's own copy.
   */
  public void putAllProperties(
      LinkedHashMap values) {
    copyOnWrite();
    TrackProtos$Message.v((TrackProtos$Message) instance).putAll(values);
  }



  /**
   * Passes the whole list to helper A in a single call after copyOnWrite.
   */
  public void setEvents(ArrayList events) {
    copyOnWrite();
    TrackProtos$Message.A((TrackProtos$Message) instance, events);
  }


  /**
   * Takes the same CommonProtos$LibraryInfo type as setLibraryInfo, but stores it through helper p
   * rather than q.
   */
  public void setLibraryMetadata(
      CommonProtos$LibraryInfo value) {
    copyOnWrite();
    TrackProtos$Message.p((TrackProtos$Message) instance, value);
  }



  public void setApplicationInfo(
      CommonProtos$ApplicationInfo value) {
    copyOnWrite();
    TrackProtos$Message.r((TrackProtos$Message) instance, value);
  }



  public void setDeviceInfo(
      CommonProtos$DeviceInfo value) {
    copyOnWrite();
    TrackProtos$Message.s((TrackProtos$Message) instance, value);
  }



  public void setEventName(String value) {
    copyOnWrite();
    TrackProtos$Message.l((TrackProtos$Message) instance, value);
  }


  public void setProjectId(String value) {
    copyOnWrite();
    TrackProtos$Message.k((TrackProtos$Message) instance, value);
  }


  public void setUserId(String value) {
    copyOnWrite();
    TrackProtos$Message.n((TrackProtos$Message) instance, value);
  }


  public void setEmptyPayload(
      Empty value) {
    copyOnWrite();
    TrackProtos$Message.x((TrackProtos$Message) instance, value);
  }



  public void setPageviewInfo(
      CommonProtos$PageviewInfo value) {
    copyOnWrite();
    TrackProtos$Message.u((TrackProtos$Message) instance, value);
  }



  /**
   * Same parameter type as setEmptyPayload, but stored through helper w instead of x.
   */
  public void setAckPayload(
      Empty value) {
    copyOnWrite();
    TrackProtos$Message.w((TrackProtos$Message) instance, value);
  }
}
