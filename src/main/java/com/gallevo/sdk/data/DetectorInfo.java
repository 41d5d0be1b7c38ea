/*
 * Records which detector produced results: its id, its model id and environment, and whether it is
 * production. Equality is field by field. The three-argument constructor leaves modelId and
 * modelEnvironment null for direct assignment later, and equals and hashCode treat two nulls as
 * matching.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;
import com.gallevo.sdk.core.EndpointType;

public class DetectorInfo extends DataPoint {

  public String detectorId;
  public EndpointType modelEnvironment;
  public String modelId;
  public boolean isProd;

  public DetectorInfo() {
  }

  public DetectorInfo(String detectorId, long timestamp, boolean isProd) {
    this.detectorId = detectorId;
    this.timestamp = timestamp;
    this.isProd = isProd;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof DetectorInfo)) return false;
    if (!super.equals(o)) return false;

    DetectorInfo that = (DetectorInfo) o;

    if (isProd != that.isProd) return false;
    if (detectorId != null ? !detectorId.equals(that.detectorId) : that.detectorId != null) {
      return false;
    }
    // The enum is compared by identity, which also handles null on either side.
    if (modelEnvironment != that.modelEnvironment) return false;
    return modelId != null ? modelId.equals(that.modelId) : that.modelId == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (detectorId != null ? detectorId.hashCode() : 0);
    result = 31 * result + (modelEnvironment != null ? modelEnvironment.hashCode() : 0);
    result = 31 * result + (modelId != null ? modelId.hashCode() : 0);
    result = 31 * result + (isProd ? 1 : 0);
    return result;
  }

  @Override
  public int uploadSizeBytes() {
    // Reports zero upload bytes, unlike the sensor types in this package, which return fixed
    // positive sizes.
    return 0;
  }
}
