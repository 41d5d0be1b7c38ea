package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;
import com.gallevo.sdk.core.DataType;
import java.util.HashMap;
import java.util.Map;

/**
 * The uploader's watermarks: per data type, up to when its points were uploaded (sensor data and
 * event data apart) and the newest point saved; plus the trip and trip-summary join watermarks.
 * A type never uploaded reads 0.
 */
public class ClientSnapshot extends DataPoint {

  public final Map<DataType, Long> uploadWatermarks = new HashMap<>();
  public final Map<DataType, Long> eventDataUploadWatermarks = new HashMap<>();
  public final Map<DataType, Long> maxSavedTimestamps = new HashMap<>();
  public long tripWatermark;
  public long tripSummarySensorJoinWatermark;

  public ClientSnapshot() {
  }

  public long getUploadWatermark(DataType dataType) {
    Long value = uploadWatermarks.get(dataType);
    return value == null ? 0L : value;
  }

  public void setUploadWatermark(DataType dataType, long timestamp) {
    uploadWatermarks.put(dataType, timestamp);
  }

  public long getEventDataUploadWatermark(DataType dataType) {
    Long value = eventDataUploadWatermarks.get(dataType);
    return value == null ? 0L : value;
  }

  public void setEventDataUploadWatermark(DataType dataType, long timestamp) {
    eventDataUploadWatermarks.put(dataType, timestamp);
  }

  public long getMaxSavedTimestamp(DataType dataType) {
    Long value = maxSavedTimestamps.get(dataType);
    return value == null ? 0L : value;
  }

  public void setMaxSavedTimestamp(DataType dataType, long timestamp) {
    maxSavedTimestamps.put(dataType, timestamp);
  }

  @Override
  public int uploadSizeBytes() {
    return 24 + 16 * (uploadWatermarks.size() + eventDataUploadWatermarks.size());
  }
}
