/*
 * Declares the JNI bridge to a native detection library: the static native entry points Java uses
 * to create, use and free native objects, and the static callbacks native code uses to call back
 * into Java. Each native object is held as a long address, and each new_ function has a matching
 * delete_ that releases it. Instance functions take that address together with the object's Java
 * wrapper. The static initializer loads the native libraries and initializes the module before any
 * native method can run. The SwigDirector_ methods at the end carry calls the other way: native
 * code passes in a Java object (jself), and each method forwards to that object's overridden
 * method, turning pointers into wrappers or lists into pointers as needed.
 */
package com.gallevo.sdk.cdetectorlib;

import com.gallevo.sdk.core.NativeLibLoader;

/**
 * Holds only static members and is never instantiated; the first use of the class runs the static
 * initializer, so every native call below first triggers library loading.
 */
public class cdetectorlibJNI {

    /**
     * Returns the address of a newly built native object as a long; that value must later be
     * handed to delete_sfd56c96 exactly once, or the native memory stays allocated.
     */
    public final static native long new_sfd56c96(String jarg1);

    /**
     * Instance functions take the raw address in a long and the Java wrapper right after it; under
     * SWIG's JNI convention the wrapper is passed so it stays reachable, and cannot be collected
     * and free the native object, while the call runs.
     */
    public final static native long s25154b9_s0d8b52c(long jarg1, CTripFeatures jarg1_);

    public final static native boolean s25154b9_s070c826(long jarg1, CTripFeatures jarg1_, String jarg2);

    public final static native String s25154b9_s9905a4d(long jarg1, CTripFeatures jarg1_, String jarg2);

    public final static native void delete_s25154b9(long jarg1);

    /**
     * The __SWIG_0 and __SWIG_1 suffixes separate native overloads of one constructor; the second
     * takes ten values whose types match, in order, the eventType through data accessors below:
     * int, String, two longs, four doubles, int, String.
     */
    public final static native long new_sd54a3d9__SWIG_0();

    public final static native long new_sd54a3d9__SWIG_1(int jarg1, String jarg2, long jarg3, long jarg4, double jarg5, double jarg6, double jarg7, double jarg8, int jarg9, String jarg10);

    public final static native void delete_sd54a3d9(long jarg1);

    /**
     * These two take no object address, so they work at class level in native code rather than on
     * one event instance.
     */
    public final static native int CHardTurnEvent_turnTypeFromString(String jarg1);

    public final static native String CHardTurnEvent_turnTypeKey();

    /**
     * Every field of the native event is reached through a _get/_set pair; a set writes into
     * native memory at that address, so any other wrapper holding the same address sees the new
     * value.
     */
    public final static native int sd54a3d9_eventType_get(long jarg1, CEvent jarg1_);

    public final static native void sd54a3d9_eventType_set(long jarg1, CEvent jarg1_, int jarg2);

    public final static native String sd54a3d9_eventDetectorId_get(long jarg1, CEvent jarg1_);

    public final static native void sd54a3d9_eventDetectorId_set(long jarg1, CEvent jarg1_, String jarg2);

    /**
     * Timestamps cross as Java long, a signed 64-bit value, for both start and end of the event.
     */
    public final static native long sd54a3d9_timestamp_get(long jarg1, CEvent jarg1_);

    public final static native void sd54a3d9_timestamp_set(long jarg1, CEvent jarg1_, long jarg2);

    public final static native long sd54a3d9_timestampEnd_get(long jarg1, CEvent jarg1_);

    public final static native void sd54a3d9_timestampEnd_set(long jarg1, CEvent jarg1_, long jarg2);

    public final static native double sd54a3d9_latitudeStart_get(long jarg1, CEvent jarg1_);

    public final static native void sd54a3d9_latitudeStart_set(long jarg1, CEvent jarg1_, double jarg2);

    public final static native double sd54a3d9_longitudeStart_get(long jarg1, CEvent jarg1_);

    public final static native void sd54a3d9_longitudeStart_set(long jarg1, CEvent jarg1_, double jarg2);

    public final static native double sd54a3d9_latitudeEnd_get(long jarg1, CEvent jarg1_);

    public final static native void sd54a3d9_latitudeEnd_set(long jarg1, CEvent jarg1_, double jarg2);

    public final static native double sd54a3d9_longitudeEnd_get(long jarg1, CEvent jarg1_);

    public final static native void sd54a3d9_longitudeEnd_set(long jarg1, CEvent jarg1_, double jarg2);

    public final static native int sd54a3d9_severity_get(long jarg1, CEvent jarg1_);

    public final static native void sd54a3d9_severity_set(long jarg1, CEvent jarg1_, int jarg2);

    public final static native String sd54a3d9_data_get(long jarg1, CEvent jarg1_);

    public final static native void sd54a3d9_data_set(long jarg1, CEvent jarg1_, String jarg2);

    /**
     * Sensor availability is write-only from Java: only a constructor, delete_ and boolean setters
     * are declared, one per sensor kind.
     */
    public final static native long new_s54ab9e5();

    public final static native void delete_s54ab9e5(long jarg1);

    public final static native void s54ab9e5_gpsAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2);

    public final static native void s54ab9e5_accelerometerAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2);

    public final static native void s54ab9e5_gravityAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2);

    public final static native void s54ab9e5_gyroscopeAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2);

    public final static native void s54ab9e5_magnetometerAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2);

    public final static native void s54ab9e5_proximityAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2);

    /**
     * A nested native type appears as CTripProcessor$Config on the Java side and as
     * s9cad45b_Config in the function names; the same pattern holds for TripSummary and for
     * CTripScorer$Config.
     */
    public final static native long new_s9cad45b_Config();

    /**
     * The sensors value is passed as a second address-and-wrapper pair after the Config pair, so
     * the setter receives a native object, not a Java copy of its fields.
     */
    public final static native void s9cad45b_Config_sensors_set(long jarg1, CTripProcessor$Config jarg1_, long jarg2, CSensors jarg2_);

    public final static native void s9cad45b_Config_deviceType_set(long jarg1, CTripProcessor$Config jarg1_, String jarg2);

    public final static native void s9cad45b_Config_countryCode_set(long jarg1, CTripProcessor$Config jarg1_, String jarg2);

    public final static native void s9cad45b_Config_loggerConfig_set(long jarg1, CTripProcessor$Config jarg1_, long jarg2, CLoggerConfig jarg2_);

    public final static native void delete_s9cad45b_Config(long jarg1);

    /**
     * TripSummary is read-only from Java: only getters and delete_ are declared for it. The two
     * fractions are returned as doubles and the idle-excluded time as a long.
     */
    public final static native long s9cad45b_TripSummary_nonIdleTimeMilliseconds_get(long jarg1, CTripProcessor$TripSummary jarg1_);

    public final static native double s9cad45b_TripSummary_pgrDistanceFraction_get(long jarg1, CTripProcessor$TripSummary jarg1_);

    public final static native double s9cad45b_TripSummary_carMountFraction_get(long jarg1, CTripProcessor$TripSummary jarg1_);

    public final static native void delete_s9cad45b_TripSummary(long jarg1);

    /**
     * Building the processor needs both a Config and a CTripProcessorCallbackIf; the callback's
     * native side reaches Java through the SwigDirector_CTripProcessorCallbackIf_ methods at the
     * end of this class.
     */
    public final static native long new_s9cad45b(long jarg1, CTripProcessor$Config jarg1_, long jarg2, CTripProcessorCallbackIf jarg2_);

    /**
     * Takes a CDataSourceIf address and wrapper and returns an int; the data source's Java
     * overrides are reached through SwigDirector_CDataSourceIf_getGps and getMotion below.
     */
    public final static native int s9cad45b_sf2f3614(long jarg1, CTripProcessor jarg1_, long jarg2, CDataSourceIf jarg2_);

    public final static native boolean s9cad45b_se4eb826(long jarg1, CTripProcessor jarg1_, String jarg2, long jarg3);

    public final static native int s9cad45b_se10ea44__SWIG_0(long jarg1, CTripProcessor jarg1_, String jarg2, String jarg3, String jarg4, long jarg5);

    public final static native void s9cad45b_s092d604(long jarg1, CTripProcessor jarg1_);

    /**
     * The long after the wrapper pair has no wrapper of its own, so it is a plain value rather
     * than an object address; the four booleans follow it.
     */
    public final static native void s9cad45b_s388f818__SWIG_1(long jarg1, CTripProcessor jarg1_, long jarg2, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6);

    public final static native void s9cad45b_s2fc397f(long jarg1, CTripProcessor jarg1_, long jarg2, int jarg3);

    /**
     * A run of no-argument queries on the processor, each returning an int straight from native
     * code.
     */
    public final static native int s9cad45b_sb441ca9(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_s5abf553(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_s4f2aa1a(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_sc2c7d7c(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_s59c230a(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_s774d518(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_sce86399(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_sc9a0730(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_sb0f8bca(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_s0486cb0(long jarg1, CTripProcessor jarg1_);

    /**
     * Passes a whole Java byte array to native code in one call and returns a boolean.
     */
    public final static native boolean s9cad45b_s49238d5(long jarg1, CTripProcessor jarg1_, byte[] jarg2);

    public final static native long s9cad45b_s6c7db63(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_s111158b(long jarg1, CTripProcessor jarg1_);

    public final static native boolean s9cad45b_s71a2322(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_sc1d7742(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_sb521f9d(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_s6719a59(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_s7f08cb3(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_s7ca687e(long jarg1, CTripProcessor jarg1_);

    /**
     * Each call hands one CMotion or CGps sample to the processor as an address-and-wrapper pair.
     */
    public final static native void s9cad45b_s5f34d99(long jarg1, CTripProcessor jarg1_, long jarg2, CMotion jarg2_);

    public final static native void s9cad45b_sd0127f3(long jarg1, CTripProcessor jarg1_, long jarg2, CGps jarg2_);

    public final static native long s9cad45b_s94fdfd0(long jarg1, CTripProcessor jarg1_);

    public final static native boolean s9cad45b_sa7afadf(long jarg1, CTripProcessor jarg1_);

    public final static native boolean s9cad45b_sc27b068(long jarg1, CTripProcessor jarg1_);

    public final static native int s9cad45b_sd4a02a3(long jarg1, CTripProcessor jarg1_, String jarg2, String jarg3);

    public final static native boolean s9cad45b_s6746d52(long jarg1, CTripProcessor jarg1_);

    public final static native long s9cad45b_sdb6b31d(long jarg1, CTripProcessor jarg1_);

    public final static native void s9cad45b_s89b7118__SWIG_1(long jarg1, CTripProcessor jarg1_, long jarg2, double jarg3);

    public final static native void s9cad45b_sbb38267(long jarg1, CTripProcessor jarg1_);

    /**
     * jarg2 is a bare long with no wrapper, so it is a value, while jarg3 with jarg3_ carries a
     * CGps object and jarg4 an int.
     */
    public final static native void s9cad45b_s3c421d5(long jarg1, CTripProcessor jarg1_, long jarg2, long jarg3, CGps jarg3_, int jarg4);

    public final static native long s9cad45b_scba4555(long jarg1, CTripProcessor jarg1_);

    public final static native void delete_s9cad45b(long jarg1);

    /**
     * Trail points are read-only from Java; course crosses as a short, timestamp as a long and
     * coordinates as doubles.
     */
    public final static native short sbed6706_course_get(long jarg1, CTripTrailPoint jarg1_);

    public final static native long sbed6706_timestamp_get(long jarg1, CTripTrailPoint jarg1_);

    public final static native double sbed6706_latitude_get(long jarg1, CTripTrailPoint jarg1_);

    public final static native double sbed6706_longitude_get(long jarg1, CTripTrailPoint jarg1_);

    public final static native boolean sbed6706_speedLimitMark_get(long jarg1, CTripTrailPoint jarg1_);

    public final static native void delete_sf79cf82(long jarg1);

    /**
     * Events of a CEventData are read and written as a whole CEventList through its address, not
     * element by element.
     */
    public final static native long sf79cf82_events_get(long jarg1, CEventData jarg1_);

    public final static native void sf79cf82_events_set(long jarg1, CEventData jarg1_, long jarg2, CEventList jarg2_);

    public final static native String sf79cf82_eventDetectorId_get(long jarg1, CEventData jarg1_);

    public final static native void sf79cf82_eventDetectorId_set(long jarg1, CEventData jarg1_, String jarg2);

    public final static native long new_sf79cf82();

    /**
     * Free functions that take or return only strings and need no object address.
     */
    public final static native boolean sbbbf9d0(String jarg1);

    public final static native boolean s000ad23(String jarg1);

    public final static native String s103131b();

    public final static native void delete_sa592488(long jarg1);

    public final static native long new_sa592488__SWIG_1(int jarg1, long jarg2, CLoggerSinkIf jarg2_);

    public final static native String sa65689f__SWIG_0(int jarg1, int jarg2);

    /**
     * Nine doubles, then a boolean, then a bare long with no wrapper, so the last argument is a
     * value, not an object address.
     */
    public final static native long new_sa5d1081__SWIG_1(double jarg1, double jarg2, double jarg3, double jarg4, double jarg5, double jarg6, double jarg7, double jarg8, double jarg9, boolean jarg10, long jarg11);

    public final static native void delete_sa5d1081(long jarg1);

    public final static native String s2aade0e();

    public final static native String s17ecdb0();

    public final static native void delete_s353170c(long jarg1);

    public final static native String s5211a37();

    public final static native String sc07df83();

    public final static native String s7acb02f();

    public final static native String s6b1376f();

    public final static native String s870f0a4();

    public final static native String s54a9424();

    public final static native void delete_s5ea37d2(long jarg1);

    /**
     * Verdict and status come back as plain ints; only getters and delete_ are declared for this
     * output type.
     */
    public final static native int s5ea37d2_verdict_get(long jarg1, CDvpPopulationEvaluatorOutput jarg1_);

    public final static native int s5ea37d2_status_get(long jarg1, CDvpPopulationEvaluatorOutput jarg1_);

    public final static native long scac56b7_s4724644(long jarg1, CDvpPopulationEvaluator jarg1_, String jarg2, double jarg3);

    /**
     * Takes no object address, so the identifier belongs to the type rather than to one evaluator.
     */
    public final static native String scac56b7_identifier_get();

    public final static native long new_scac56b7(long jarg1, CDvpPopulationEvaluatorConfig jarg1_);

    public final static native void delete_scac56b7(long jarg1);

    public final static native void delete_s9a4b761(long jarg1);

    /**
     * Each scoring category has a double score getter and an int rating getter; zendriveScore has
     * only a score.
     */
    public final static native double s9a4b761_hardTurnScore_get(long jarg1, CTripScore jarg1_);

    public final static native int s9a4b761_hardTurnRating_get(long jarg1, CTripScore jarg1_);

    public final static native double s9a4b761_overspeedingScore_get(long jarg1, CTripScore jarg1_);

    public final static native int s9a4b761_overspeedingRating_get(long jarg1, CTripScore jarg1_);

    public final static native double s9a4b761_hardBrakeScore_get(long jarg1, CTripScore jarg1_);

    public final static native int s9a4b761_hardBrakeRating_get(long jarg1, CTripScore jarg1_);

    public final static native double s9a4b761_rapidAccelerationScore_get(long jarg1, CTripScore jarg1_);

    public final static native int s9a4b761_rapidAccelerationRating_get(long jarg1, CTripScore jarg1_);

    public final static native double s9a4b761_phoneUseScore_get(long jarg1, CTripScore jarg1_);

    public final static native int s9a4b761_phoneUseRating_get(long jarg1, CTripScore jarg1_);

    public final static native double s9a4b761_zendriveScore_get(long jarg1, CTripScore jarg1_);

    public final static native long new_s300530c_Config();

    public final static native void s300530c_Config_loggerConfig_set(long jarg1, CTripScorer$Config jarg1_, long jarg2, CLoggerConfig jarg2_);

    public final static native void delete_s300530c_Config(long jarg1);

    public final static native long new_s300530c(long jarg1, CTripScorer$Config jarg1_);

    /**
     * Scoring takes a CTripInfo and a CEventDataList as two address-and-wrapper pairs and returns
     * the address of the resulting native object as a long.
     */
    public final static native long s300530c_sff96d81(long jarg1, CTripScorer jarg1_, long jarg2, CTripInfo jarg2_, long jarg3, CEventDataList jarg3_);

    public final static native void delete_s300530c(long jarg1);

    public final static native void CTripProcessorCallbackIf_rightTurnDetected(long jarg1, CTripProcessorCallbackIf jarg1_, String jarg2);

    /**
     * The SwigExplicit variant calls the native base implementation directly, so a Java override
     * can reach the default behavior without recursing into itself.
     */
    public final static native void CTripProcessorCallbackIf_rightTurnDetectedSwigExplicitCTripProcessorCallbackIf(long jarg1, CTripProcessorCallbackIf jarg1_, String jarg2);

    public final static native void CTripProcessorCallbackIf_leftTurnDetected(long jarg1, CTripProcessorCallbackIf jarg1_, String jarg2);

    public final static native void CTripProcessorCallbackIf_leftTurnDetectedSwigExplicitCTripProcessorCallbackIf(long jarg1, CTripProcessorCallbackIf jarg1_, String jarg2);

    /**
     * Calls the native side of the callback with a CEvent address and wrapper; the Java side
     * receives such calls through SwigDirector_CTripProcessorCallbackIf_saveEvent below.
     */
    public final static native void CTripProcessorCallbackIf_saveEvent(long jarg1, CTripProcessorCallbackIf jarg1_, long jarg2, CEvent jarg2_);

    public final static native void CTripProcessorCallbackIf_walkingDetected(long jarg1, CTripProcessorCallbackIf jarg1_, long jarg2);

    public final static native void CTripProcessorCallbackIf_walkingStopped(long jarg1, CTripProcessorCallbackIf jarg1_, long jarg2);

    public final static native void CTripProcessorCallbackIf_saveTripTrailPoint(long jarg1, CTripProcessorCallbackIf jarg1_, long jarg2, CTripTrailPoint jarg2_);

    public final static native long new_CTripProcessorCallbackIf();

    /**
     * In SWIG's director scheme, change_ownership shifts responsibility for the object between the
     * Java and native sides according to the boolean, and director_connect binds a Java object to
     * its native director so native virtual calls reach the SwigDirector_ methods here.
     */
    public final static native void CTripProcessorCallbackIf_change_ownership(CTripProcessorCallbackIf jarg1, long jarg2, boolean jarg3);

    public final static native void CTripProcessorCallbackIf_director_connect(CTripProcessorCallbackIf jarg1, long jarg2, boolean jarg3, boolean jarg4);

    public final static native void delete_CTripProcessorCallbackIf(long jarg1);

    /**
     * Each log level takes a tag and a message string; Java overrides receive these through the
     * SwigDirector_CLoggerSinkIf_ methods below.
     */
    public final static native void CLoggerSinkIf_logDebug(long jarg1, CLoggerSinkIf jarg1_, String jarg2, String jarg3);

    public final static native void CLoggerSinkIf_logInfo(long jarg1, CLoggerSinkIf jarg1_, String jarg2, String jarg3);

    public final static native void CLoggerSinkIf_logWarn(long jarg1, CLoggerSinkIf jarg1_, String jarg2, String jarg3);

    public final static native void CLoggerSinkIf_logError(long jarg1, CLoggerSinkIf jarg1_, String jarg2, String jarg3);

    public final static native long new_CLoggerSinkIf();

    public final static native void CLoggerSinkIf_change_ownership(CLoggerSinkIf jarg1, long jarg2, boolean jarg3);

    public final static native void CLoggerSinkIf_director_connect(CLoggerSinkIf jarg1, long jarg2, boolean jarg3, boolean jarg4);

    public final static native void delete_CLoggerSinkIf(long jarg1);

    public final static native long new_sdd8bb11();

    public final static native void delete_sdd8bb11(long jarg1);

    /**
     * Trip info is write-only from Java; turn counts cross as short, so a count above 32767 must
     * be narrowed, and a cast of 40000 to short gives 40000 - 65536 = -25536.
     */
    public final static native void sdd8bb11_vehicleType_set(long jarg1, CTripInfo jarg1_, int jarg2);

    public final static native void sdd8bb11_distance_set(long jarg1, CTripInfo jarg1_, double jarg2);

    public final static native void sdd8bb11_nonIdleTimeMillisecond_set(long jarg1, CTripInfo jarg1_, long jarg2);

    public final static native void sdd8bb11_countryCode_set(long jarg1, CTripInfo jarg1_, String jarg2);

    public final static native void sdd8bb11_numTotalLeftTurns_set(long jarg1, CTripInfo jarg1_, short jarg2);

    public final static native void sdd8bb11_numTotalRightTurns_set(long jarg1, CTripInfo jarg1_, short jarg2);

    public final static native long new_s353170c__SWIG_2(double jarg1, double jarg2, int jarg3, double jarg4, int jarg5, int jarg6, int jarg7, int jarg8, long jarg9, double jarg10);

    /**
     * Every list type here follows SWIG's vector mapping: doAdd__SWIG_0 appends, doAdd__SWIG_1
     * inserts at an index, doGet, doSet and doRemove work by index, doSize returns the count as an
     * int, and doRemoveRange follows AbstractList, removing from the first index up to but not
     * including the second, so (1, 3) on five elements leaves three.
     */
    public final static native long new_CGpsList__SWIG_0();

    public final static native void CGpsList_clear(long jarg1, CGpsList jarg1_);

    public final static native void CGpsList_doAdd__SWIG_0(long jarg1, CGpsList jarg1_, long jarg2, CGps jarg2_);

    public final static native void CGpsList_doAdd__SWIG_1(long jarg1, CGpsList jarg1_, int jarg2, long jarg3, CGps jarg3_);

    public final static native long CGpsList_doRemove(long jarg1, CGpsList jarg1_, int jarg2);

    public final static native long CGpsList_doGet(long jarg1, CGpsList jarg1_, int jarg2);

    public final static native long CGpsList_doSet(long jarg1, CGpsList jarg1_, int jarg2, long jarg3, CGps jarg3_);

    public final static native int CGpsList_doSize(long jarg1, CGpsList jarg1_);

    public final static native void CGpsList_doRemoveRange(long jarg1, CGpsList jarg1_, int jarg2, int jarg3);

    /**
     * reserve is declared only for the GPS and motion lists and takes its capacity as a long, so a
     * list can be sized once before many doAdd calls.
     */
    public final static native void CGpsList_reserve(long jarg1, CGpsList jarg1_, long jarg2);

    public final static native boolean CGpsList_isEmpty(long jarg1, CGpsList jarg1_);

    public final static native void delete_CGpsList(long jarg1);

    public final static native long new_CEventList__SWIG_0();

    public final static native void CEventList_clear(long jarg1, CEventList jarg1_);

    public final static native void CEventList_doAdd__SWIG_0(long jarg1, CEventList jarg1_, long jarg2, CEvent jarg2_);

    public final static native void CEventList_doAdd__SWIG_1(long jarg1, CEventList jarg1_, int jarg2, long jarg3, CEvent jarg3_);

    public final static native long CEventList_doRemove(long jarg1, CEventList jarg1_, int jarg2);

    public final static native long CEventList_doGet(long jarg1, CEventList jarg1_, int jarg2);

    public final static native long CEventList_doSet(long jarg1, CEventList jarg1_, int jarg2, long jarg3, CEvent jarg3_);

    public final static native int CEventList_doSize(long jarg1, CEventList jarg1_);

    public final static native void CEventList_doRemoveRange(long jarg1, CEventList jarg1_, int jarg2, int jarg3);

    public final static native boolean CEventList_isEmpty(long jarg1, CEventList jarg1_);

    public final static native void delete_CEventList(long jarg1);

    public final static native long new_CEventDataList__SWIG_0();

    public final static native void CEventDataList_clear(long jarg1, CEventDataList jarg1_);

    public final static native void CEventDataList_doAdd__SWIG_0(long jarg1, CEventDataList jarg1_, long jarg2, CEventData jarg2_);

    public final static native void CEventDataList_doAdd__SWIG_1(long jarg1, CEventDataList jarg1_, int jarg2, long jarg3, CEventData jarg3_);

    public final static native long CEventDataList_doRemove(long jarg1, CEventDataList jarg1_, int jarg2);

    public final static native long CEventDataList_doGet(long jarg1, CEventDataList jarg1_, int jarg2);

    public final static native long CEventDataList_doSet(long jarg1, CEventDataList jarg1_, int jarg2, long jarg3, CEventData jarg3_);

    public final static native int CEventDataList_doSize(long jarg1, CEventDataList jarg1_);

    public final static native void CEventDataList_doRemoveRange(long jarg1, CEventDataList jarg1_, int jarg2, int jarg3);

    public final static native boolean CEventDataList_isEmpty(long jarg1, CEventDataList jarg1_);

    public final static native void delete_CEventDataList(long jarg1);

    /**
     * A collision event is built from an existing CEvent, and toEvent returns the address of a
     * CEvent built from it.
     */
    public final static native long new_CCollisionEvent(long jarg1, CEvent jarg1_);

    public final static native long CCollisionEvent_toEvent(long jarg1, CCollisionEvent jarg1_);

    public final static native boolean CCollisionEvent_isValidCollisionEvent(long jarg1, CCollisionEvent jarg1_);

    public final static native void delete_CCollisionEvent(long jarg1);

    public final static native void CCollisionEvent_directionOfImpact_set(long jarg1, CCollisionEvent jarg1_, int jarg2);

    /**
     * Only directionOfImpact, collisionSeverity, callbackType, vehicleType and confidence have
     * setters; the impact measurements are read-only from Java.
     */
    public final static native int CCollisionEvent_directionOfImpact_get(long jarg1, CCollisionEvent jarg1_);

    public final static native boolean CCollisionEvent_airbagDeployedAtImpact_get(long jarg1, CCollisionEvent jarg1_);

    public final static native void CCollisionEvent_collisionSeverity_set(long jarg1, CCollisionEvent jarg1_, int jarg2);

    public final static native int CCollisionEvent_collisionSeverity_get(long jarg1, CCollisionEvent jarg1_);

    public final static native double CCollisionEvent_speedAtImpact_get(long jarg1, CCollisionEvent jarg1_);

    public final static native double CCollisionEvent_maxGForceNearImpact_get(long jarg1, CCollisionEvent jarg1_);

    public final static native int CCollisionEvent_headingNearImpact_get(long jarg1, CCollisionEvent jarg1_);

    public final static native double CCollisionEvent_decelerationRateAtImpact_get(long jarg1, CCollisionEvent jarg1_);

    public final static native double CCollisionEvent_brakeDistanceAtImpact_get(long jarg1, CCollisionEvent jarg1_);

    public final static native void CCollisionEvent_callbackType_set(long jarg1, CCollisionEvent jarg1_, int jarg2);

    public final static native int CCollisionEvent_callbackType_get(long jarg1, CCollisionEvent jarg1_);

    public final static native void CCollisionEvent_vehicleType_set(long jarg1, CCollisionEvent jarg1_, int jarg2);

    public final static native int CCollisionEvent_vehicleType_get(long jarg1, CCollisionEvent jarg1_);

    /**
     * Confidence crosses as a short in both directions.
     */
    public final static native short CCollisionEvent_confidence_get(long jarg1, CCollisionEvent jarg1_);

    public final static native void CCollisionEvent_confidence_set(long jarg1, CCollisionEvent jarg1_, short jarg2);

    /**
     * Releases the native object made by new_sfd56c96 at the top of the class.
     */
    public final static native void delete_sfd56c96(long jarg1);

    public final static native void CDataSourceIf_change_ownership(CDataSourceIf jarg1, long jarg2, boolean jarg3);

    public final static native void CDataSourceIf_director_connect(CDataSourceIf jarg1, long jarg2, boolean jarg3, boolean jarg4);

    public final static native long new_CGRAFilter();

    /**
     * Takes two doubles and returns a boolean answer from the filter's native state.
     */
    public final static native boolean CGRAFilter_s5162759(long jarg1, CGRAFilter jarg1_, double jarg2, double jarg3);

    public final static native void delete_CGRAFilter(long jarg1);

    public final static native long new_CDataSourceIf();

    /**
     * Calls the native getGps or getMotion with a time range, an interpolation flag and a sample
     * count, and returns the address of the resulting list.
     */
    public final static native long CDataSourceIf_getGps(long jarg1, CDataSourceIf jarg1_, long jarg2, long jarg3, boolean jarg4, int jarg5);

    public final static native long CDataSourceIf_getMotion(long jarg1, CDataSourceIf jarg1_, long jarg2, long jarg3, boolean jarg4, int jarg5);

    public final static native void delete_CDataSourceIf(long jarg1);

    public final static native long new_CMotionList__SWIG_0();

    public final static native void CMotionList_clear(long jarg1, CMotionList jarg1_);

    public final static native void CMotionList_doAdd__SWIG_0(long jarg1, CMotionList jarg1_, long jarg2, CMotion jarg2_);

    public final static native void CMotionList_doAdd__SWIG_1(long jarg1, CMotionList jarg1_, int jarg2, long jarg3, CMotion jarg3_);

    public final static native long CMotionList_doRemove(long jarg1, CMotionList jarg1_, int jarg2);

    public final static native long CMotionList_doGet(long jarg1, CMotionList jarg1_, int jarg2);

    public final static native long CMotionList_doSet(long jarg1, CMotionList jarg1_, int jarg2, long jarg3, CMotion jarg3_);

    public final static native int CMotionList_doSize(long jarg1, CMotionList jarg1_);

    public final static native void CMotionList_doRemoveRange(long jarg1, CMotionList jarg1_, int jarg2, int jarg3);

    public final static native void CMotionList_reserve(long jarg1, CMotionList jarg1_, long jarg2);

    public final static native boolean CMotionList_isEmpty(long jarg1, CMotionList jarg1_);

    public final static native void delete_CMotionList(long jarg1);

    /**
     * The forwarder is built around an existing CTripProcessor address, so the processor must
     * outlive the forwarder.
     */
    public final static native long new_CSensorsBufferedForwarder(long jarg1, CTripProcessor jarg1_);

    /**
     * Samples arrive in groups of five values: a boolean, a long and three doubles. The 15 values
     * after the wrapper here make 3 groups; __SWIG_1 carries 30 values, or 6 groups, and __SWIG_2
     * carries 50, or 10 groups.
     */
    public final static native void CSensorsBufferedForwarder_process100HzData__SWIG_0(long jarg1, CSensorsBufferedForwarder jarg1_, boolean jarg2, long jarg3, double jarg4, double jarg5, double jarg6, boolean jarg7, long jarg8, double jarg9, double jarg10, double jarg11, boolean jarg12, long jarg13, double jarg14, double jarg15, double jarg16);

    public final static native void CSensorsBufferedForwarder_process100HzData__SWIG_1(long jarg1, CSensorsBufferedForwarder jarg1_, boolean jarg2, long jarg3, double jarg4, double jarg5, double jarg6, boolean jarg7, long jarg8, double jarg9, double jarg10, double jarg11, boolean jarg12, long jarg13, double jarg14, double jarg15, double jarg16, boolean jarg17, long jarg18, double jarg19, double jarg20, double jarg21, boolean jarg22, long jarg23, double jarg24, double jarg25, double jarg26, boolean jarg27, long jarg28, double jarg29, double jarg30, double jarg31);

    public final static native void CSensorsBufferedForwarder_process100HzData__SWIG_2(long jarg1, CSensorsBufferedForwarder jarg1_, boolean jarg2, long jarg3, double jarg4, double jarg5, double jarg6, boolean jarg7, long jarg8, double jarg9, double jarg10, double jarg11, boolean jarg12, long jarg13, double jarg14, double jarg15, double jarg16, boolean jarg17, long jarg18, double jarg19, double jarg20, double jarg21, boolean jarg22, long jarg23, double jarg24, double jarg25, double jarg26, boolean jarg27, long jarg28, double jarg29, double jarg30, double jarg31, boolean jarg32, long jarg33, double jarg34, double jarg35, double jarg36, boolean jarg37, long jarg38, double jarg39, double jarg40, double jarg41, boolean jarg42, long jarg43, double jarg44, double jarg45, double jarg46, boolean jarg47, long jarg48, double jarg49, double jarg50, double jarg51);

    public final static native void delete_CSensorsBufferedForwarder(long jarg1);

    /**
     * String list elements cross as Java Strings, so doGet, doSet and doRemove return a String
     * rather than an address.
     */
    public final static native void CStringList_clear(long jarg1, CStringList jarg1_);

    public final static native void CStringList_doAdd__SWIG_0(long jarg1, CStringList jarg1_, String jarg2);

    public final static native void CStringList_doAdd__SWIG_1(long jarg1, CStringList jarg1_, int jarg2, String jarg3);

    public final static native String CStringList_doRemove(long jarg1, CStringList jarg1_, int jarg2);

    public final static native String CStringList_doGet(long jarg1, CStringList jarg1_, int jarg2);

    public final static native String CStringList_doSet(long jarg1, CStringList jarg1_, int jarg2, String jarg3);

    public final static native int CStringList_doSize(long jarg1, CStringList jarg1_);

    public final static native void CStringList_doRemoveRange(long jarg1, CStringList jarg1_, int jarg2, int jarg3);

    public final static native boolean CStringList_isEmpty(long jarg1, CStringList jarg1_);

    public final static native void delete_CStringList(long jarg1);

    private final static native void swig_module_init();
    static {
        // Native libraries must be loaded before swig_module_init, since no native method can link
        // until its library is present.
        NativeLibLoader.INSTANCE.loadLibraries(null);
        // Runs module setup once, as the class initializes, before any other native method in this
        // class can be called.
        swig_module_init();
    }

  /**
   * Native code calls this with the Java data source and the request values, and receives a list
   * address in return.
   */
  public static long SwigDirector_CDataSourceIf_getGps(CDataSourceIf jself, long startTimestamp, long endTimestamp, boolean withInterpolation, int sampleCount) {
    // Dispatches to the Java override of getGps with the arguments unchanged.
    CGpsList vec = jself.getGps(startTimestamp, endTimestamp, withInterpolation, sampleCount);
    // a null list is handed to native code as pointer 0
    if (vec == null) {
      int flag = CGpsList.classFlag;
      return 0L;
    }
    // Returns the address held by the Java list; no copy of the list is made here.
    return vec.nativePtr;
  }

  public static long SwigDirector_CDataSourceIf_getMotion(CDataSourceIf jself, long startTimestamp, long endTimestamp, boolean withInterpolation, int sampleCount) {
    // Same dispatch as getGps, for motion samples.
    CMotionList vec = jself.getMotion(startTimestamp, endTimestamp, withInterpolation, sampleCount);
    // a null list is handed to native code as pointer 0
    if (vec == null) {
      int flag = CMotionList.classFlag;
      return 0L;
    }
    return vec.nativePtr;
  }

  /**
   * Each logging callback forwards the tag and message unchanged to the Java sink's matching
   * method.
   */
  public static void SwigDirector_CLoggerSinkIf_logDebug(CLoggerSinkIf jself, String tag, String msg) {
    jself.logDebug(tag, msg);
  }

  public static void SwigDirector_CLoggerSinkIf_logError(CLoggerSinkIf jself, String tag, String msg) {
    jself.logError(tag, msg);
  }

  public static void SwigDirector_CLoggerSinkIf_logInfo(CLoggerSinkIf jself, String tag, String msg) {
    jself.logInfo(tag, msg);
  }

  public static void SwigDirector_CLoggerSinkIf_logWarn(CLoggerSinkIf jself, String tag, String msg) {
    jself.logWarn(tag, msg);
  }

  /**
   * Turn callbacks hand the native turn text to the Java override unchanged.
   */
  public static void SwigDirector_CTripProcessorCallbackIf_leftTurnDetected(CTripProcessorCallbackIf jself, String turnInfo) {
    jself.leftTurnDetected(turnInfo);
  }

  public static void SwigDirector_CTripProcessorCallbackIf_rightTurnDetected(CTripProcessorCallbackIf jself, String turnInfo) {
    jself.rightTurnDetected(turnInfo);
  }

  public static void SwigDirector_CTripProcessorCallbackIf_saveEvent(CTripProcessorCallbackIf jself, long eventPtr) {
    // Wraps the native event address in a CEvent before the Java override sees it; the false
    // argument in SWIG's convention marks a wrapper that does not own the native memory.
    jself.saveEvent(new CEvent(eventPtr, false));
  }

  public static void SwigDirector_CTripProcessorCallbackIf_saveTripTrailPoint(CTripProcessorCallbackIf jself, long trailPointPtr) {
    // Builds the wrapper with its no-argument constructor and then points it at the native trail
    // point, instead of passing the address to a constructor as saveEvent does.
    CTripTrailPoint p = new CTripTrailPoint();
    p.nativePtr = trailPointPtr;
    jself.saveTripTrailPoint(p);
  }

  public static void SwigDirector_CTripProcessorCallbackIf_walkingDetected(CTripProcessorCallbackIf jself, long timestamp) {
    // Walking callbacks pass only a long timestamp through to the Java override.
    jself.walkingDetected(timestamp);
  }

  public static void SwigDirector_CTripProcessorCallbackIf_walkingStopped(CTripProcessorCallbackIf jself, long timestamp) {
    jself.walkingStopped(timestamp);
  }

}
