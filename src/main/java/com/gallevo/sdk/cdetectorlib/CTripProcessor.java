/*
 * Drives a native trip processor through one private handle created in the constructor from a
 * configuration and a callback. Each method forwards the handle and this object to a single native
 * call. Integer results are turned into ActionSwitchMap or ComponentResult values through their
 * swigToEnum. Returned native objects are wrapped in owning Java handles. Data goes in through the
 * push, update, record and feed methods, and the seven feature pairs switch native features on or
 * off by id. finalize frees the processor once and zeroes the handle.
 */
package com.gallevo.sdk.cdetectorlib;

import com.gallevo.sdk.core.ActionSwitchMap;
import com.gallevo.sdk.core.ComponentResult;
import com.gallevo.sdk.core.DriveEndReason;
import com.gallevo.sdk.core.TripSource;

/** Trip data processor. */
public abstract class CTripProcessor {
  /**
   * Private, so other classes read it only through getHandle. It stays 0 after finalize, and 0 is
   * what every later call would pass.
   */
  private transient long nativePtr;
  protected transient boolean owned;

  /**
   * Returns 0 for a null processor, so callers can pass an absent processor as a zero address.
   */
  public static long getHandle(CTripProcessor obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * config must not be null because its field is read directly. A null cb is passed as address 0
   * through getCPtr.
   */
  public CTripProcessor(CTripProcessor$Config config, CTripProcessorCallbackIf cb) {
    // Both the address and the Java object are passed for config and cb. The new native object is
    // owned from the start, so finalize will delete it.
    long cPtr = cdetectorlibJNI.new_s9cad45b(config.nativePtr, config, CTripProcessorCallbackIf.getCPtr(cb), cb);
    owned = true;
    nativePtr = cPtr;
  }

  public final void start() {
    cdetectorlibJNI.s9cad45b_sbb38267(nativePtr, this);
  }

  /**
   * Each state getter maps the native integer through ActionSwitchMap.swigToEnum. The level
   * getters below do the same through ComponentResult.swigToEnum.
   */
  public final ActionSwitchMap getRoadState() {
    return ActionSwitchMap.swigToEnum(cdetectorlibJNI.s9cad45b_sb521f9d(nativePtr, this));
  }

  public final ActionSwitchMap getSpeedState() {
    return ActionSwitchMap.swigToEnum(cdetectorlibJNI.s9cad45b_s0486cb0(nativePtr, this));
  }

  public final ActionSwitchMap getTurnState() {
    return ActionSwitchMap.swigToEnum(cdetectorlibJNI.s9cad45b_sc1d7742(nativePtr, this));
  }

  public final ActionSwitchMap getStopState() {
    return ActionSwitchMap.swigToEnum(cdetectorlibJNI.s9cad45b_sce86399(nativePtr, this));
  }

  /** Releases the native trip processor if this object owns it. */
  @Override
  public final void finalize() {
    // owned is cleared before the delete and the handle is zeroed after it, so a second finalize
    // finds 0 and does nothing.
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_s9cad45b(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }

  public final ActionSwitchMap getPhoneState() {
    return ActionSwitchMap.swigToEnum(cdetectorlibJNI.s9cad45b_sc2c7d7c(nativePtr, this));
  }

  public final ActionSwitchMap getMountState() {
    return ActionSwitchMap.swigToEnum(cdetectorlibJNI.s9cad45b_sc9a0730(nativePtr, this));
  }

  public final ActionSwitchMap getAccelState() {
    return ActionSwitchMap.swigToEnum(cdetectorlibJNI.s9cad45b_s5abf553(nativePtr, this));
  }

  public final ActionSwitchMap getBrakeState() {
    return ActionSwitchMap.swigToEnum(cdetectorlibJNI.s9cad45b_s7ca687e(nativePtr, this));
  }

  public final ActionSwitchMap getCrashState() {
    return ActionSwitchMap.swigToEnum(cdetectorlibJNI.s9cad45b_s59c230a(nativePtr, this));
  }

  public final ComponentResult getFeatureLevel() {
    return ComponentResult.swigToEnum(cdetectorlibJNI.s9cad45b_sb441ca9(nativePtr, this));
  }

  public final ComponentResult getScoreLevel() {
    return ComponentResult.swigToEnum(cdetectorlibJNI.s9cad45b_s7f08cb3(nativePtr, this));
  }

  public final ComponentResult getConfidenceLevel() {
    return ComponentResult.swigToEnum(cdetectorlibJNI.s9cad45b_s4f2aa1a(nativePtr, this));
  }

  public final ComponentResult getQualityLevel() {
    return ComponentResult.swigToEnum(cdetectorlibJNI.s9cad45b_s111158b(nativePtr, this));
  }

  public final ComponentResult getContextLevel() {
    return ComponentResult.swigToEnum(cdetectorlibJNI.s9cad45b_s774d518(nativePtr, this));
  }

  public final ComponentResult getDriveLevel() {
    return ComponentResult.swigToEnum(cdetectorlibJNI.s9cad45b_s6719a59(nativePtr, this));
  }

  public final ComponentResult getHazardLevel() {
    return ComponentResult.swigToEnum(cdetectorlibJNI.s9cad45b_sb0f8bca(nativePtr, this));
  }

  /**
   * The returned list owns its native storage by default, so finalizing the wrapper frees it. The
   * same holds for getEventNames.
   */
  public final CStringList getLabels() {
    return new CStringList(cdetectorlibJNI.s9cad45b_s94fdfd0(nativePtr, this));
  }

  public final CStringList getEventNames() {
    return new CStringList(cdetectorlibJNI.s9cad45b_sdb6b31d(nativePtr, this));
  }

  public final CTripFeatures getFeatures() {
    long cPtr = cdetectorlibJNI.s9cad45b_s6c7db63(nativePtr, this);
    // The wrapper is marked as owner, so finalizing this CTripFeatures frees the native object.
    // Each call yields a separate wrapper around the address returned by that call.
    CTripFeatures features = new CTripFeatures();
    features.owned = true;
    features.nativePtr = cPtr;
    return features;
  }

  public final CTripProcessor$TripSummary getSummary() {
    long cPtr = cdetectorlibJNI.s9cad45b_scba4555(nativePtr, this);
    // Marked as owner like the features wrapper, so its finalize frees the native summary.
    CTripProcessor$TripSummary summary = new CTripProcessor$TripSummary();
    summary.owned = true;
    summary.nativePtr = cPtr;
    return summary;
  }

  public final boolean isActive() {
    return cdetectorlibJNI.s9cad45b_s6746d52(nativePtr, this);
  }

  public boolean isReady() {
    return cdetectorlibJNI.s9cad45b_s71a2322(nativePtr, this);
  }

  public final boolean isPaused() {
    return cdetectorlibJNI.s9cad45b_sc27b068(nativePtr, this);
  }

  public final boolean isCalibrated() {
    return cdetectorlibJNI.s9cad45b_sa7afadf(nativePtr, this);
  }

  public final ComponentResult evaluateSource(CDataSourceIf src) {
    // A null source is passed as address 0 through CDataSourceIf.getCPtr.
    return ComponentResult.swigToEnum(cdetectorlibJNI.s9cad45b_sf2f3614(nativePtr, this, CDataSourceIf.getCPtr(src), src));
  }

  public final boolean feedBytes(byte[] bytes) {
    return cdetectorlibJNI.s9cad45b_s49238d5(nativePtr, this, bytes);
  }

  public final ComponentResult evaluatePair(String id, String key) {
    return ComponentResult.swigToEnum(cdetectorlibJNI.s9cad45b_sd4a02a3(nativePtr, this, id, key));
  }

  /**
   * timeoutUs is passed to the native call unchanged, with no check on its range in Java.
   */
  public final ComponentResult evaluateTagged(String label, String recordLabel, String id, long timeoutUs) {
    return ComponentResult.swigToEnum(cdetectorlibJNI.s9cad45b_se10ea44__SWIG_0(nativePtr, this, label, recordLabel, id, timeoutUs));
  }

  public final boolean checkEntry(String label, long timeoutUs) {
    return cdetectorlibJNI.s9cad45b_se4eb826(nativePtr, this, label, timeoutUs);
  }

  public final void reset() {
    cdetectorlibJNI.s9cad45b_s092d604(nativePtr, this);
  }

  public final void recordEvent(long time, TripSource act) {
    // act must not be null because swigValue() is called on it before the native call.
    cdetectorlibJNI.s9cad45b_s2fc397f(nativePtr, this, time, act.swigValue());
  }

  public final void updateGps(long time, CGps gps, DriveEndReason reason) {
    // reason must not be null, since its swigValue() is read here. The gps handle comes from
    // CGps.getHandle.
    cdetectorlibJNI.s9cad45b_s3c421d5(nativePtr, this, time, CGps.getHandle(gps), gps, reason.swigValue());
  }

  public final void pushGps(CGps gps) {
    cdetectorlibJNI.s9cad45b_sd0127f3(nativePtr, this, CGps.getHandle(gps), gps);
  }

  public final void pushMotion(CMotion motion) {
    cdetectorlibJNI.s9cad45b_s5f34d99(nativePtr, this, CMotion.getHandle(motion), motion);
  }

  public final void pushSample(long time, double value) {
    cdetectorlibJNI.s9cad45b_s89b7118__SWIG_1(nativePtr, this, time, value);
  }

  /**
   * All five values are passed unchanged in this order, so swapping the boolean arguments changes
   * which native setting they reach.
   */
  public final void setFlags(long friendly, boolean batch, boolean debugPrint, boolean trusted, boolean bumpy) {
    cdetectorlibJNI.s9cad45b_s388f818__SWIG_1(nativePtr, this, friendly, batch, debugPrint, trusted, bumpy);
  }

  // Native features switched on and off around a trip; each has its own id for the native side.

  /** Switches on the trip-end detector. */
  public final void startTripEndFeature() {
    // Each start/stop pair below passes the same id and differs only in the boolean, so a new
    // feature needs its own unused id in both methods.
    cdetectorlibJNI.CTripProcessor_setFeature(nativePtr, this, 0, true);
  }

  public final void stopTripEndFeature() {
    cdetectorlibJNI.CTripProcessor_setFeature(nativePtr, this, 0, false);
  }

  /** Switches on flushing of buffered data at trip start. */
  public final void startFlushing() {
    cdetectorlibJNI.CTripProcessor_setFeature(nativePtr, this, 1, true);
  }

  public final void stopFlushing() {
    cdetectorlibJNI.CTripProcessor_setFeature(nativePtr, this, 1, false);
  }

  /** Switches on active tracking. */
  public final void startActiveTracking() {
    cdetectorlibJNI.CTripProcessor_setFeature(nativePtr, this, 2, true);
  }

  public final void stopActiveTracking() {
    cdetectorlibJNI.CTripProcessor_setFeature(nativePtr, this, 2, false);
  }

  /** Switches on the bicycling detector. */
  public final void startCyclingFeature() {
    cdetectorlibJNI.CTripProcessor_setFeature(nativePtr, this, 3, true);
  }

  public final void stopCyclingFeature() {
    cdetectorlibJNI.CTripProcessor_setFeature(nativePtr, this, 3, false);
  }

  /** Switches on the driver-vs-passenger detector. */
  public final void startDvpFeature() {
    cdetectorlibJNI.CTripProcessor_setFeature(nativePtr, this, 4, true);
  }

  public final void stopDvpFeature() {
    cdetectorlibJNI.CTripProcessor_setFeature(nativePtr, this, 4, false);
  }

  /** Switches on the motorcycle detector. */
  public final void startMotorcyleFeature() {
    cdetectorlibJNI.CTripProcessor_setFeature(nativePtr, this, 5, true);
  }

  public final void stopMotorcyleFeature() {
    cdetectorlibJNI.CTripProcessor_setFeature(nativePtr, this, 5, false);
  }

  /** Switches on the post-trip analysis that yields the summary's pgr distance fraction. */
  public final void startPgrAnalysis() {
    // Id 6 ties this pair together; stopPgrAnalysis below must keep the same id.
    cdetectorlibJNI.CTripProcessor_setFeature(nativePtr, this, 6, true);
  }

  public final void stopPgrAnalysis() {
    cdetectorlibJNI.CTripProcessor_setFeature(nativePtr, this, 6, false);
  }
}
