/*
 * Builder for a CommonProtos$LibraryInfo message, with three string setters and a bulk metadata
 * add. Each method calls copyOnWrite before it reaches the builder's instance through a static
 * helper on the message class.
 */
package lorravo;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import io.heap.core.common.proto.CommonProtos$LibraryInfo;

import java.util.LinkedHashMap;

public final class LibraryInfoBuilder extends
    GeneratedMessageLite.Builder implements
    MessageLiteOrBuilder {
  public LibraryInfoBuilder(GeneratedMessageLite parent) {
    super(parent);
  }


  public void setLibraryPlatform(String value) {
    copyOnWrite();
    CommonProtos$LibraryInfo.n((CommonProtos$LibraryInfo) instance, value);
  }


  public void setLibraryVersion(String value) {
    copyOnWrite();
    CommonProtos$LibraryInfo.k((CommonProtos$LibraryInfo) instance, value);
  }


  public void setLibraryName(String value) {
    copyOnWrite();
    CommonProtos$LibraryInfo.m((CommonProtos$LibraryInfo) instance, value);
  }


  public void putAllMetadata(LinkedHashMap values) {
    copyOnWrite();
    // Copies every entry of values into the object that helper l returns for this instance;
    // copyOnWrite has already run, so the entries go into the builder's own copy.
    CommonProtos$LibraryInfo.l((CommonProtos$LibraryInfo) instance).putAll(values);
  }
}
