/*
 * Builder for a TrackProtos$MessageBatch message; its only setter calls copyOnWrite, then passes
 * the whole list to the message class's static helper k.
 */
package lorravo;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import io.heap.core.common.proto.TrackProtos$MessageBatch;

import java.util.ArrayList;

public final class MessageBatchBuilder extends
    GeneratedMessageLite.Builder implements
    MessageLiteOrBuilder {
  public MessageBatchBuilder(GeneratedMessageLite parent) {
    super(parent);
  }


  public void setMessagesList(ArrayList values) {
    copyOnWrite();
    TrackProtos$MessageBatch.k((TrackProtos$MessageBatch) instance, values);
  }
}
