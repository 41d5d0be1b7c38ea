package com.gallevo.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallevo.sdk.DriveInfo;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.GallevoRegion;
import com.gallevo.sdk.data.feedback.EventFeedback;
import com.gallevo.sdk.data.feedback.TripFeedback;
import com.gallevo.sdk.database.SdkPreferences;
import com.gallevo.sdk.manager.GeofenceManager;

import drive.data.GallevoConfiguration;
import drive.data.DetectionSettings;
import drive.data.DriverAttributes;
import drive.data.StatusResult;
import drive.data.TimedLocation;
import drive.data.VehicleInfo;
import drive.data.GallevoErrorCode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * GallevoImpl used with the testing library. Settings are forwarded to GallevoMock
 * through reflection and mock drives are replayed from their waypoints.
 */
public final class MockGallevoSdk extends GallevoImpl {

  /**
   * Drive being replayed; null means no replay is active, and getCallbacks then returns null.
   */
  private DriveInfo currentDrive;

  // required for correlating the timings of the replay
  private ArrayList<Long> waypointTimes;
  /**
   * Divisor applied to elapsed clock time; zero or below leaves location and distance unset in
   * getCallbacks.
   */
  private double playbackSpeed;
  /**
   * Clock2 reading when the replay started, or -1 after resetReplay.
   */
  private long startElapsedMillis;

  private Context context;
  private SdkPreferences database;

  /**
   * Only reached through newInstance; starts with no replay active.
   */
  private MockGallevoSdk(Context appContext) {
    context = appContext;
    database = SdkPreferences.getInstance(context);
    resetReplay();
  }

  public static GallevoImpl newInstance(Context context) {
    return new MockGallevoSdk(context);
  }

  /** The mock engine GallevoImpl creates when mock drives are enabled. */
  public static GallevoImpl createInstance(Context context) {
    return newInstance(context);
  }

  @Override
  public final void startUp() {
    // do nothing
  }

  @Override
  public final StatusResult stopTrackingSession() {
    return StatusResult.failure(GallevoErrorCode.UNSUPPORTED_OPERATION, "Operation not supported by GallevoSDK-testing library");
  }

  @Override
  public final StatusResult stopManualDrive3(Context context) {
    return StatusResult.failure(GallevoErrorCode.UNSUPPORTED_OPERATION, "Operation not supported by GallevoSDK-testing library");
  }

  @Override
  public final List<String> getTripsForDrive(String s) {
    return null;
  }

  @Override
  public final StatusResult teardownInternal(Context context) {
    synchronized (database) {
      database.clearPreferences(false);
    }
    // Drops the inherited instance reference after the stored data is cleared.
    instance = null;
    return StatusResult.success();
  }

  @Override
  public final StatusResult startManualDrive(Context context, String s) {
    return StatusResult.failure(GallevoErrorCode.UNSUPPORTED_OPERATION, "Operation not supported by GallevoSDK-testing library");
  }

  @Override
  public final void tearDownInstance() {

  }

  @Override
  public final void stopTracking() {
    // do nothing
  }

  /**
   * Most component getters here return null, so callers running against this class must tolerate
   * null components.
   */
  @Override
  public final ConfigHolder getSensorManager() {
    return null;
  }

  @Override
  public final boolean isTracking() {
    return false;
  }

  @Override
  public final boolean isInitialized() {
    return false;
  }

  @Override
  public final void startService() {
  }

  /**
   * Reports support regardless of the context or version asked for.
   */
  @Override
  public final boolean startTracking(Context context, int minPlayServicesVersion) {
    return true;
  }

  @Override
  public final void setListener(ConfigHolder listener) {

  }

  @Override
  public final void cleanUp() {

  }

  @Override
  public final void clearState() {

  }

  @Override
  public final void setDriverAttributes(DriverAttributes listener) {

  }

  @Override
  public final Context getContext() {
    return context;
  }

  @Override
  @NonNull
  public final SdkPreferences getDatabase() {
    return database;
  }

  @Override
  public final DataStore getEventRecorder() {
    return null;
  }

  @Override
  public final DebugDataManager getDataManager() {
    return null;
  }

  @Override
  public final PhoneStateListener getGeofenceState() {
    return null;
  }

  @Override
  public final PhoneStateListener getLocationManager() {
    return null;
  }

  @Override
  public final GeofenceManager getGeofenceManager() {
    return null;
  }

  @Override
  public final ConnectivityStateListener getBluetoothManager() {
    return null;
  }

  @Override
  public final PhoneStateListener getPauseManager() {
    return null;
  }

  @Override
  public final ExecutorHolder getExecutorHolder() {
    return null;
  }

  /**
   * Builds a new settings manager on every call, backed by this object's preferences.
   */
  @Override
  public final GallevoSettingsManager getSettings() {
    return new GallevoSettingsManager(getDatabase(), null);
  }

  @Override
  public final TripManager getTripManager() {
    return null;
  }

  @Override
  public final void updateAssociatedVehicles(List<VehicleInfo> waypoints) {
  }

  /**
   * Call before getCallbacks; currentDrive.waypoints must be non-null and sorted by timestamp,
   * because getCallbacks binary-searches the copied times.
   */
  public final void startReplay(DriveInfo driveInfo, double speed) {
    currentDrive = driveInfo;
    playbackSpeed = speed;
    startElapsedMillis = SystemClockHolder.now();

    waypointTimes = new ArrayList<>();
    for (TimedLocation timedLocation : currentDrive.waypoints) {
      waypointTimes.add(timedLocation.timestamp);
    }
  }

  /**
   * Restores the idle state; getCallbacks returns null until startReplay runs again.
   */
  public final void resetReplay() {
    currentDrive = null;
    waypointTimes = null;
    playbackSpeed = 0.0;
    startElapsedMillis = -1;
  }

  @Override
  public final void updateDriver(String sessionId, GallevoConfiguration cat, String reason,
                          SensorCapabilities battery, String idString) {

  }

  @Override
  public final void updateDriveState(DriveState state, com.gallevo.sdk.data.GPS detectionMethod,
                              ActivityChange userActivityState) {

  }

  @Override
  public final void onTearDown() {
  }

  /**
   * sets/unsets Gallevo-Auxiliary region
   *
   * @param context The application context
   * @param route   Specify a GallevoRegion which identifies the underlying
   *                cloud for the gallevo SDK
   * @param enable  set to true if region needs to be enabled otherwise set to
   *                false
   * @return true
   */
  @Override
  public final boolean setRegion(Context context, GallevoRegion route, boolean enable) {
    return true;
  }

  /**
   * sets Gallevo Detection mode
   *
   * @param appContext  The application context
   * @param driveDetectionMode The mode of detection
   * @return StatusResult
   */
  @Override
  public final StatusResult setDriveDetectionMode(Context appContext, GallevoDriveDetectionMode driveDetectionMode) {

    try {
      // GallevoMock is looked up by name at run time; if it or the method is absent, or the call
      // throws, the exception is swallowed.
      Class<?> gallevoMock = Class.forName("com.gallevo.sdk.testing.mockdrive.internal.GallevoMock");
      Method getInstance = gallevoMock.getMethod("getInstance");

      Method method = gallevoMock.getMethod("setDriveDetectionMode", GallevoDriveDetectionMode.class);
      // getInstance is invoked with a null receiver, so it must be static.
      method.invoke(getInstance.invoke(null), driveDetectionMode);
    } catch (Exception e) {
      //ignored
    }

    // Success is reported even when forwarding failed.
    return StatusResult.success();
  }

  /**
   * Passes the configuration on to GallevoMock.
   */
  public final void setConfiguration(GallevoConfiguration gallevoConfiguration) {

    try {
      // Same lookup as setDriveDetectionMode; failures are silently ignored.
      Class<?> gallevoMock = Class.forName("com.gallevo.sdk.testing.mockdrive.internal.GallevoMock");
      Method getInstance = gallevoMock.getMethod("getInstance");

      Method method = gallevoMock.getMethod("setGallevoConfiguration", GallevoConfiguration.class);
      method.invoke(getInstance.invoke(null), gallevoConfiguration);

    } catch (Exception e) {
      //ignored
    }

  }

  /**
   * Tag the current Drive with SessionId
   */
  @Override
  public final void setSessionId(String sessionId) {

    try {
      // Failures to reach GallevoMock are silently ignored.
      Class<?> gallevoMock = Class.forName("com.gallevo.sdk.testing.mockdrive.internal.GallevoMock");
      Method getInstance = gallevoMock.getMethod("getInstance");

      Method method = gallevoMock.getMethod("setSessionId", String.class);
      method.invoke(getInstance.invoke(null), sessionId);

    } catch (Exception e) {
      //ignored
    }

  }


  /**
   * setOption api call
   *
   * @param context The application context
   * @param option  Specify a Option which identifies the set and unset parameters
   *                and its value
   * @return StatusResult
   */
  @Override
  public final StatusResult runMockAccident(Context context, DetectionSettings option) {
    return StatusResult.failure(GallevoErrorCode.UNSUPPORTED_OPERATION, "Operation not supported by GallevoSDK-testing library");
  }

  @Override
  public final Long getSessionStartTime() {
    return null;
  }

  /**
   * Snapshot of the replay at this moment; fields not set here keep the defaults of
   * drive.data.DriveInfo.
   */
  @Override
  public final drive.data.DriveInfo getCallbacks() {
    if (currentDrive == null) {
      return null;
    }

    drive.data.DriveInfo driveInfo = new drive.data.DriveInfo();
    driveInfo.description = currentDrive.trackingId;
    driveInfo.token = currentDrive.driveId;
    driveInfo.timestamp = currentDrive.startTimeMillis;
    driveInfo.speed = currentDrive.averageSpeed;
    driveInfo.name = currentDrive.sessionId;

    // These stay null and 0.0 unless the replay has a positive speed and at least one waypoint.
    driveInfo.location = null;
    driveInfo.distance = 0.0;

    if (playbackSpeed > 0 && waypointTimes.size() > 0) {
      double msEllapsedInReplay =
        (SystemClockHolder.now() - startElapsedMillis) / playbackSpeed;
      long timeInReplay = currentDrive.startTimeMillis + (long) msEllapsedInReplay;

      // The times must be sorted ascending; the result picks the first waypoint at or after
      // timeInReplay.
      int locationIndex =
        Arrays.binarySearch(waypointTimes.toArray(), timeInReplay);

      if (locationIndex < 0) {
        // When the requested key is not present in the array, binarySearch returns:
        // (-("insertion point") - 1). The insertion point is defined as the point
        // at which the key would be inserted into the array.
        locationIndex = -1 * (locationIndex + 1);
      }

      // use the last available location data.
      if (locationIndex == waypointTimes.size())
        locationIndex--;

      // The index lies in 0..size-1 here, since a past-the-end insertion point was clamped above.
      driveInfo.location = currentDrive.waypoints.get(locationIndex).location;
      // The 1.0 forces floating division; without it the ratio is 0 before the last waypoint. E.g.
      // index 5 of 11 waypoints over 2000 m gives 1000.0 m. A single waypoint gives the full distance.
      driveInfo.distance = waypointTimes.size() > 1
        ? 1.0 * locationIndex / (waypointTimes.size() - 1) * currentDrive.distanceMeters
        : currentDrive.distanceMeters;
    }

    return driveInfo;
  }

  @Override
  public final StatusResult recordEventFeedback(EventFeedback feedback) {
    return StatusResult.failure(GallevoErrorCode.UNSUPPORTED_OPERATION, "Operation not supported by GallevoSDK-testing library");
  }

  @Override
  public final StatusResult addTripFeedback(TripFeedback feedback) {
    return StatusResult.failure(GallevoErrorCode.UNSUPPORTED_OPERATION, "Operation not supported by GallevoSDK-testing library");
  }

  @Override
  public final void restartService() {
    // All steps share one try block, so the first failure silently skips the rest.
    SdkPreferences sdkPreferences = database;
    try {
      Class<?> gallevoMock = Class.forName("com.gallevo.sdk.testing.mockdrive.internal.GallevoMock");

      Method getInstance = gallevoMock.getMethod("getInstance");

      Method method = gallevoMock.getMethod("setAppBroadcastReceiver", Class.class);

      method.invoke(getInstance.invoke(null), sdkPreferences.getAppIntentService());

      method = gallevoMock.getMethod("setAppNotificationProvider", String.class);

      method.invoke(getInstance.invoke(null), sdkPreferences.getNotificationProviderClass().getName());

      // setDriveDetectionMode does not use its context, so null is passed.
      setDriveDetectionMode(null, sdkPreferences.getGallevoConfiguration().driveDetectionMode);

      setConfiguration(sdkPreferences.getGallevoConfiguration());

    } catch (Exception e) {

    }

  }

  /**
   * Requires an active replay; currentDrive and driveInfo.score must be non-null.
   */
  public final void copyDriveTo(DriveInfo driveInfo) {
    // trackingId is cleared, and sessionId comes from stored preferences rather than the replayed
    // drive.
    driveInfo.trackingId = null;
    driveInfo.sessionId = database.getSessionId();
    driveInfo.averageSpeed = currentDrive.averageSpeed;
    driveInfo.distanceMeters = currentDrive.distanceMeters;
    driveInfo.driveId = currentDrive.driveId;
    driveInfo.driveType = currentDrive.driveType;
    driveInfo.endTimeMillis = currentDrive.endTimeMillis;
    driveInfo.maxSpeed = currentDrive.maxSpeed;
    driveInfo.phonePosition = currentDrive.phonePosition;
    // Writes into driveInfo's existing score object instead of replacing it.
    driveInfo.score.value = currentDrive.score.value;
    // Lists are shared by reference, so changes through either drive show in both.
    driveInfo.events = currentDrive.events;
    driveInfo.startTimeMillis = currentDrive.startTimeMillis;
    driveInfo.userMode = currentDrive.userMode;
    driveInfo.waypoints = currentDrive.waypoints;
    driveInfo.eventRatings = currentDrive.eventRatings;
    driveInfo.vehicleTaggingDetails = currentDrive.vehicleTaggingDetails;
    driveInfo.vehicleType = currentDrive.vehicleType;
  }


  // The engine's members the replay has no use for.

  @Override
  public final void startTrip(ActivityChange activityChange, String vehicleId, DriveStartSource tripTrigger) {
    // Replayed drives are started by the testing library, not by trip triggers.
  }

  @Override
  public final void refresh() {
  }

  @Override
  public final ConfigHolder getConfigHolder() {
    return new ConfigHolder();
  }
}
