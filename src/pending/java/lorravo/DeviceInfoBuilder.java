/*
 * Builder for a CommonProtos$DeviceInfo message, with five string setters and one DeviceType
 * setter. Every setter calls copyOnWrite before it passes the builder's instance and the value to
 * a static helper on the message class, so a message already built from this builder is not
 * changed by later calls.
 */
package lorravo;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import io.heap.core.common.proto.CommonProtos$DeviceInfo;

public final class DeviceInfoBuilder extends
    GeneratedMessageLite.Builder implements
    MessageLiteOrBuilder {
  public DeviceInfoBuilder(GeneratedMessageLite parent) {
    super(parent);
  }


  public void setDeviceModel(String value) {
    copyOnWrite();
    CommonProtos$DeviceInfo.p((CommonProtos$DeviceInfo) instance, value);
  }


  public void setOsVersion(String value) {
    copyOnWrite();
    CommonProtos$DeviceInfo.n((CommonProtos$DeviceInfo) instance, value);
  }


  public void setDeviceId(String value) {
    copyOnWrite();
    CommonProtos$DeviceInfo.k((CommonProtos$DeviceInfo) instance, value);
  }


  public void setManufacturer(String value) {
    copyOnWrite();
    CommonProtos$DeviceInfo.l((CommonProtos$DeviceInfo) instance, value);
  }

  public void setDeviceType(DeviceType value) {
    copyOnWrite();
    CommonProtos$DeviceInfo.m((CommonProtos$DeviceInfo) instance, value);
  }

  public void setOsName(String value) {
    copyOnWrite();
    CommonProtos$DeviceInfo.o((CommonProtos$DeviceInfo) instance, value);
  }
}
