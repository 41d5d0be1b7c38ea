/*
 * Builder for a CommonProtos$ApplicationInfo message: each setter first calls copyOnWrite so the
 * builder works on its own copy of the message, then passes that instance and the new string to a
 * static helper on the message class.
 */
package lorravo;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import io.heap.core.common.proto.CommonProtos$ApplicationInfo;

public final class ApplicationInfoBuilder extends
    GeneratedMessageLite.Builder implements
    MessageLiteOrBuilder {
  public ApplicationInfoBuilder(GeneratedMessageLite parent) {
    super(parent);
  }


  public void setAppName(String value) {
    copyOnWrite();
    CommonProtos$ApplicationInfo.l((CommonProtos$ApplicationInfo) instance, value);
  }


  public void setAppVersion(String value) {
    copyOnWrite();
    CommonProtos$ApplicationInfo.k((CommonProtos$ApplicationInfo) instance, value);
  }


  public void setAppIdentifier(String value) {
    copyOnWrite();
    CommonProtos$ApplicationInfo.m((CommonProtos$ApplicationInfo) instance, value);
  }
}
