/*
 * Holds upload conditions for one data type, copied from a builder's four untyped slots, with
 * value equality and hashing over all four fields. Any field may be null. equals treats two nulls
 * as equal, and hashCode gives a null field 0.
 */
package com.gallevo.sdk.core;

public final class DataTypeUploadConfig {
  public final DataType dataType;

  // whether or not to upload over WIFI network only
  public final Boolean onlyOnWifi;

  // whether or not to upload only when phone is charging
  public final Boolean onlyWhenCharging;

  // whether or not to upload only on a debug upload
  public final Boolean onlyOnDebugUpload;

  /**
   * Copies the slots in order: primaryValue to dataType, secondaryValue to onlyOnWifi,
   * tertiaryValue to onlyWhenCharging, and helper to onlyOnDebugUpload. A slot holding another
   * type throws ClassCastException, while a null slot passes through as null.
   */
  public DataTypeUploadConfig(final ServiceHandlers.ServiceHandler builder) {
    this.dataType = (DataType) builder.primaryValue;
    this.onlyOnWifi = (Boolean) builder.secondaryValue;
    this.onlyWhenCharging = (Boolean) builder.tertiaryValue;
    this.onlyOnDebugUpload = (Boolean) builder.helper;
  }

  @Override
  public final boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (!(o instanceof DataTypeUploadConfig)) {
      return false;
    }
    final DataTypeUploadConfig other = (DataTypeUploadConfig) o;
    // A field matches when both sides are the same reference, including both null, or when this
    // side is non-null and equals the other. A null here against a non-null value there is
    // unequal.
    return
      (
        dataType == other.dataType ||
        (dataType != null && dataType.equals(other.dataType))
      ) &&
      (
        onlyOnWifi == other.onlyOnWifi ||
        (onlyOnWifi != null && onlyOnWifi.equals(other.onlyOnWifi))
      ) &&
      (
        onlyWhenCharging == other.onlyWhenCharging ||
        (onlyWhenCharging != null && onlyWhenCharging.equals(other.onlyWhenCharging))
      ) &&
      (
        onlyOnDebugUpload == other.onlyOnDebugUpload ||
        (onlyOnDebugUpload != null && onlyOnDebugUpload.equals(other.onlyOnDebugUpload))
      );
  }

  @Override
  public final int hashCode() {
    // Folds the fields in declaration order: XOR in the field's hash (0 for null), then multiply,
    // letting int overflow wrap. Changing the order or the set of fields changes every hash, so
    // keep it in step with equals.
    int hash = 0x1000193;
    hash = (hash ^ (dataType == null ? 0 : dataType.hashCode())) * -2128831035;
    hash = (hash ^ (onlyOnWifi == null ? 0 : onlyOnWifi.hashCode())) * -2128831035;
    hash = (hash ^ (onlyWhenCharging == null ? 0 : onlyWhenCharging.hashCode())) * -2128831035;
    hash = (hash ^ (onlyOnDebugUpload == null ? 0 : onlyOnDebugUpload.hashCode())) * -2128831035;
    return hash;
  }

  @Override
  public final String toString() {
    // Produces, for example, DataTypeUploadConfig{dataType=X, only_on_wifi=true,
    // only_when_charging=null, only_on_debug_upload=false}, with null fields printed as "null".
    StringBuilder sb = new StringBuilder("DataTypeUploadConfig");
    sb.append("{");
    sb.append("dataType=").append(dataType);
    sb.append(", ").append("only_on_wifi=").append(onlyOnWifi);
    sb.append(", ").append("only_when_charging=").append(onlyWhenCharging);
    sb.append(", ").append("only_on_debug_upload=").append(onlyOnDebugUpload);
    sb.append("}");
    return sb.toString();
  }
}
