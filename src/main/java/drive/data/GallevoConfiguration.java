package drive.data;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.GallevoRegion;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's configuration of the drive SDK: its key, the driver, the data region, the driver's
 * attributes and how drives are detected. SdkPreferences stores it as the JSON of toJson and reads
 * it back through the JSONObject constructor; setup compares a new one with the stored one by
 * equals.
 */
public final class GallevoConfiguration {

  public String sdkKey;
  public String driverId;
  public GallevoRegion region;
  public DriverAttributes driverAttributes;
  public GallevoDriveDetectionMode driveDetectionMode;
  /** Whether the app hears every accident callback of a collision, not only the final one. */
  public boolean multipleAccidentCallbacks;

  public GallevoConfiguration(String sdkKey, String driverId, GallevoRegion region,
      DriverAttributes driverAttributes, GallevoDriveDetectionMode driveDetectionMode) {
    this.sdkKey = sdkKey;
    this.driverId = driverId;
    this.region = region;
    this.driverAttributes = driverAttributes != null ? driverAttributes : new DriverAttributes();
    this.driveDetectionMode = driveDetectionMode;
  }

  /** Reads the JSON that toJson writes; a missing or malformed member throws JSONException. */
  public GallevoConfiguration(JSONObject json) throws JSONException {
    this.sdkKey = json.getString("sdkKey");
    this.driverId = json.getString("driverId");
    this.region = json.has("region") ? GallevoRegion.findByValue(json.getInt("region")) : null;
    this.driveDetectionMode = GallevoDriveDetectionMode.valueOf(json.getString("driveDetectionMode"));
    this.multipleAccidentCallbacks = json.optBoolean("multipleAccidentCallbacks", false);
    this.driverAttributes = new DriverAttributes();
    JSONObject attributesJson = json.optJSONObject("driverAttributes");
    if (attributesJson != null) {
      driverAttributes.customAttributeCount = attributesJson.optInt("numCustomAttributes");
      JSONObject attributes = attributesJson.optJSONObject("attributes");
      if (attributes != null) {
        Iterator<String> keys = attributes.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          driverAttributes.attributes.put(key, attributes.get(key));
        }
      }
    }
  }

  /** The JSON the constructor reads, or null when a member can't be written. */
  public JSONObject toJson() {
    try {
      JSONObject json = new JSONObject();
      json.put("sdkKey", sdkKey);
      json.put("driverId", driverId);
      if (region != null) {
        json.put("region", region.getValue());
      }
      json.put("driveDetectionMode", driveDetectionMode.name());
      json.put("driverAttributes", driverAttributes.toJson());
      json.put("multipleAccidentCallbacks", multipleAccidentCallbacks);
      return json;
    } catch (JSONException e) {
      return null;
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof GallevoConfiguration)) return false;
    GallevoConfiguration that = (GallevoConfiguration) o;
    return Objects.equals(sdkKey, that.sdkKey) && Objects.equals(driverId, that.driverId)
        && region == that.region && driveDetectionMode == that.driveDetectionMode
        && Objects.equals(driverAttributes, that.driverAttributes)
        && multipleAccidentCallbacks == that.multipleAccidentCallbacks;
  }

  @Override
  public int hashCode() {
    return Objects.hash(sdkKey, driverId, region, driverAttributes, driveDetectionMode);
  }
}
