package com.gallevo.sdk.cdetectorlib;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the JNI entry points of the native crash/collision detector library ("zdcd"): no
 * build of that native library can be had here, so no library is loaded. Constructors hand out
 * distinct non-zero handles so the SWIG wrappers hold "live" objects; every other call does
 * nothing and answers false, zero or null, so no collision or event is ever detected natively.
 */
public class cdetectorlibJNI {

    private static final AtomicLong HANDLES = new AtomicLong();

    public final static long new_sfd56c96(String jarg1) { return HANDLES.incrementAndGet(); }

    public final static long s25154b9_s0d8b52c(long jarg1, CTripFeatures jarg1_) { return 0; }

    public final static boolean s25154b9_s070c826(long jarg1, CTripFeatures jarg1_, String jarg2) { return false; }

    public final static String s25154b9_s9905a4d(long jarg1, CTripFeatures jarg1_, String jarg2) { return null; }

    public final static void delete_s25154b9(long jarg1) { }

    public final static long new_sd54a3d9__SWIG_0() { return HANDLES.incrementAndGet(); }

    public final static long new_sd54a3d9__SWIG_1(int jarg1, String jarg2, long jarg3, long jarg4, double jarg5, double jarg6, double jarg7, double jarg8, int jarg9, String jarg10) { return HANDLES.incrementAndGet(); }

    public final static void delete_sd54a3d9(long jarg1) { }

    public final static int CHardTurnEvent_turnTypeFromString(String jarg1) { return 0; }

    public final static String CHardTurnEvent_turnTypeKey() { return null; }

    public final static int sd54a3d9_eventType_get(long jarg1, CEvent jarg1_) { return 0; }

    public final static void sd54a3d9_eventType_set(long jarg1, CEvent jarg1_, int jarg2) { }

    public final static String sd54a3d9_eventDetectorId_get(long jarg1, CEvent jarg1_) { return null; }

    public final static void sd54a3d9_eventDetectorId_set(long jarg1, CEvent jarg1_, String jarg2) { }

    public final static long sd54a3d9_timestamp_get(long jarg1, CEvent jarg1_) { return 0; }

    public final static void sd54a3d9_timestamp_set(long jarg1, CEvent jarg1_, long jarg2) { }

    public final static long sd54a3d9_timestampEnd_get(long jarg1, CEvent jarg1_) { return 0; }

    public final static void sd54a3d9_timestampEnd_set(long jarg1, CEvent jarg1_, long jarg2) { }

    public final static double sd54a3d9_latitudeStart_get(long jarg1, CEvent jarg1_) { return 0; }

    public final static void sd54a3d9_latitudeStart_set(long jarg1, CEvent jarg1_, double jarg2) { }

    public final static double sd54a3d9_longitudeStart_get(long jarg1, CEvent jarg1_) { return 0; }

    public final static void sd54a3d9_longitudeStart_set(long jarg1, CEvent jarg1_, double jarg2) { }

    public final static double sd54a3d9_latitudeEnd_get(long jarg1, CEvent jarg1_) { return 0; }

    public final static void sd54a3d9_latitudeEnd_set(long jarg1, CEvent jarg1_, double jarg2) { }

    public final static double sd54a3d9_longitudeEnd_get(long jarg1, CEvent jarg1_) { return 0; }

    public final static void sd54a3d9_longitudeEnd_set(long jarg1, CEvent jarg1_, double jarg2) { }

    public final static int sd54a3d9_severity_get(long jarg1, CEvent jarg1_) { return 0; }

    public final static void sd54a3d9_severity_set(long jarg1, CEvent jarg1_, int jarg2) { }

    public final static String sd54a3d9_data_get(long jarg1, CEvent jarg1_) { return null; }

    public final static void sd54a3d9_data_set(long jarg1, CEvent jarg1_, String jarg2) { }

    public final static long new_s54ab9e5() { return HANDLES.incrementAndGet(); }

    public final static void delete_s54ab9e5(long jarg1) { }

    public final static void s54ab9e5_gpsAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2) { }

    public final static void s54ab9e5_accelerometerAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2) { }

    public final static void s54ab9e5_gravityAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2) { }

    public final static void s54ab9e5_gyroscopeAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2) { }

    public final static void s54ab9e5_magnetometerAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2) { }

    public final static void s54ab9e5_proximityAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2) { }

    public final static long new_s9cad45b_Config() { return HANDLES.incrementAndGet(); }

    public final static void s9cad45b_Config_sensors_set(long jarg1, CTripProcessor$Config jarg1_, long jarg2, CSensors jarg2_) { }

    public final static void s9cad45b_Config_deviceType_set(long jarg1, CTripProcessor$Config jarg1_, String jarg2) { }

    public final static void s9cad45b_Config_countryCode_set(long jarg1, CTripProcessor$Config jarg1_, String jarg2) { }

    public final static void s9cad45b_Config_loggerConfig_set(long jarg1, CTripProcessor$Config jarg1_, long jarg2, CLoggerConfig jarg2_) { }

    public final static void delete_s9cad45b_Config(long jarg1) { }

    public final static long s9cad45b_TripSummary_nonIdleTimeMilliseconds_get(long jarg1, CTripProcessor$TripSummary jarg1_) { return 0; }

    public final static double s9cad45b_TripSummary_pgrDistanceFraction_get(long jarg1, CTripProcessor$TripSummary jarg1_) { return 0; }

    public final static double s9cad45b_TripSummary_carMountFraction_get(long jarg1, CTripProcessor$TripSummary jarg1_) { return 0; }

    public final static void delete_s9cad45b_TripSummary(long jarg1) { }

    public final static long new_s9cad45b(long jarg1, CTripProcessor$Config jarg1_, long jarg2, CTripProcessorCallbackIf jarg2_) { return HANDLES.incrementAndGet(); }

    public final static int s9cad45b_sf2f3614(long jarg1, CTripProcessor jarg1_, long jarg2, CDataSourceIf jarg2_) { return 0; }

    public final static boolean s9cad45b_se4eb826(long jarg1, CTripProcessor jarg1_, String jarg2, long jarg3) { return false; }

    public final static int s9cad45b_se10ea44__SWIG_0(long jarg1, CTripProcessor jarg1_, String jarg2, String jarg3, String jarg4, long jarg5) { return 0; }

    public final static void s9cad45b_s092d604(long jarg1, CTripProcessor jarg1_) { }

    public final static void s9cad45b_s388f818__SWIG_1(long jarg1, CTripProcessor jarg1_, long jarg2, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6) { }

    public final static void s9cad45b_s2fc397f(long jarg1, CTripProcessor jarg1_, long jarg2, int jarg3) { }

    public final static int s9cad45b_sb441ca9(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static int s9cad45b_s5abf553(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static int s9cad45b_s4f2aa1a(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static int s9cad45b_sc2c7d7c(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static int s9cad45b_s59c230a(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static int s9cad45b_s774d518(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static int s9cad45b_sce86399(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static int s9cad45b_sc9a0730(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static int s9cad45b_sb0f8bca(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static int s9cad45b_s0486cb0(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static boolean s9cad45b_s49238d5(long jarg1, CTripProcessor jarg1_, byte[] jarg2) { return false; }

    public final static long s9cad45b_s6c7db63(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static int s9cad45b_s111158b(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static boolean s9cad45b_s71a2322(long jarg1, CTripProcessor jarg1_) { return false; }

    public final static int s9cad45b_sc1d7742(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static int s9cad45b_sb521f9d(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static int s9cad45b_s6719a59(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static int s9cad45b_s7f08cb3(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static int s9cad45b_s7ca687e(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static void s9cad45b_s5f34d99(long jarg1, CTripProcessor jarg1_, long jarg2, CMotion jarg2_) { }

    public final static void s9cad45b_sd0127f3(long jarg1, CTripProcessor jarg1_, long jarg2, CGps jarg2_) { }

    public final static long s9cad45b_s94fdfd0(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static boolean s9cad45b_sa7afadf(long jarg1, CTripProcessor jarg1_) { return false; }

    public final static boolean s9cad45b_sc27b068(long jarg1, CTripProcessor jarg1_) { return false; }

    public final static int s9cad45b_sd4a02a3(long jarg1, CTripProcessor jarg1_, String jarg2, String jarg3) { return 0; }

    public final static boolean s9cad45b_s6746d52(long jarg1, CTripProcessor jarg1_) { return false; }

    public final static long s9cad45b_sdb6b31d(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static void s9cad45b_s89b7118__SWIG_1(long jarg1, CTripProcessor jarg1_, long jarg2, double jarg3) { }

    public final static void s9cad45b_sbb38267(long jarg1, CTripProcessor jarg1_) { }

    public final static void s9cad45b_s3c421d5(long jarg1, CTripProcessor jarg1_, long jarg2, long jarg3, CGps jarg3_, int jarg4) { }

    public final static long s9cad45b_scba4555(long jarg1, CTripProcessor jarg1_) { return 0; }

    public final static void delete_s9cad45b(long jarg1) { }

    public final static short sbed6706_course_get(long jarg1, CTripTrailPoint jarg1_) { return 0; }

    public final static long sbed6706_timestamp_get(long jarg1, CTripTrailPoint jarg1_) { return 0; }

    public final static double sbed6706_latitude_get(long jarg1, CTripTrailPoint jarg1_) { return 0; }

    public final static double sbed6706_longitude_get(long jarg1, CTripTrailPoint jarg1_) { return 0; }

    public final static boolean sbed6706_speedLimitMark_get(long jarg1, CTripTrailPoint jarg1_) { return false; }

    public final static void delete_sf79cf82(long jarg1) { }

    public final static long sf79cf82_events_get(long jarg1, CEventData jarg1_) { return 0; }

    public final static void sf79cf82_events_set(long jarg1, CEventData jarg1_, long jarg2, CEventList jarg2_) { }

    public final static String sf79cf82_eventDetectorId_get(long jarg1, CEventData jarg1_) { return null; }

    public final static void sf79cf82_eventDetectorId_set(long jarg1, CEventData jarg1_, String jarg2) { }

    public final static long new_sf79cf82() { return HANDLES.incrementAndGet(); }

    public final static boolean sbbbf9d0(String jarg1) { return false; }

    public final static boolean s000ad23(String jarg1) { return false; }

    public final static String s103131b() { return null; }

    public final static void delete_sa592488(long jarg1) { }

    public final static long new_sa592488__SWIG_1(int jarg1, long jarg2, CLoggerSinkIf jarg2_) { return HANDLES.incrementAndGet(); }

    public final static String sa65689f__SWIG_0(int jarg1, int jarg2) { return null; }

    public final static long new_sa5d1081__SWIG_1(double jarg1, double jarg2, double jarg3, double jarg4, double jarg5, double jarg6, double jarg7, double jarg8, double jarg9, boolean jarg10, long jarg11) { return HANDLES.incrementAndGet(); }

    public final static void delete_sa5d1081(long jarg1) { }

    public final static String s2aade0e() { return null; }

    public final static String s17ecdb0() { return null; }

    public final static void delete_s353170c(long jarg1) { }

    public final static String s5211a37() { return null; }

    public final static String sc07df83() { return null; }

    public final static String s7acb02f() { return null; }

    public final static String s6b1376f() { return null; }

    public final static String s870f0a4() { return null; }

    public final static String s54a9424() { return null; }

    public final static void delete_s5ea37d2(long jarg1) { }

    public final static int s5ea37d2_verdict_get(long jarg1, CDvpPopulationEvaluatorOutput jarg1_) { return 0; }

    public final static int s5ea37d2_status_get(long jarg1, CDvpPopulationEvaluatorOutput jarg1_) { return 0; }

    public final static long scac56b7_s4724644(long jarg1, CDvpPopulationEvaluator jarg1_, String jarg2, double jarg3) { return 0; }

    public final static String scac56b7_identifier_get() { return null; }

    public final static long new_scac56b7(long jarg1, CDvpPopulationEvaluatorConfig jarg1_) { return HANDLES.incrementAndGet(); }

    public final static void delete_scac56b7(long jarg1) { }

    public final static void delete_s9a4b761(long jarg1) { }

    public final static double s9a4b761_hardTurnScore_get(long jarg1, CTripScore jarg1_) { return 0; }

    public final static int s9a4b761_hardTurnRating_get(long jarg1, CTripScore jarg1_) { return 0; }

    public final static double s9a4b761_overspeedingScore_get(long jarg1, CTripScore jarg1_) { return 0; }

    public final static int s9a4b761_overspeedingRating_get(long jarg1, CTripScore jarg1_) { return 0; }

    public final static double s9a4b761_hardBrakeScore_get(long jarg1, CTripScore jarg1_) { return 0; }

    public final static int s9a4b761_hardBrakeRating_get(long jarg1, CTripScore jarg1_) { return 0; }

    public final static double s9a4b761_rapidAccelerationScore_get(long jarg1, CTripScore jarg1_) { return 0; }

    public final static int s9a4b761_rapidAccelerationRating_get(long jarg1, CTripScore jarg1_) { return 0; }

    public final static double s9a4b761_phoneUseScore_get(long jarg1, CTripScore jarg1_) { return 0; }

    public final static int s9a4b761_phoneUseRating_get(long jarg1, CTripScore jarg1_) { return 0; }

    public final static double s9a4b761_zendriveScore_get(long jarg1, CTripScore jarg1_) { return 0; }

    public final static long new_s300530c_Config() { return HANDLES.incrementAndGet(); }

    public final static void s300530c_Config_loggerConfig_set(long jarg1, CTripScorer$Config jarg1_, long jarg2, CLoggerConfig jarg2_) { }

    public final static void delete_s300530c_Config(long jarg1) { }

    public final static long new_s300530c(long jarg1, CTripScorer$Config jarg1_) { return HANDLES.incrementAndGet(); }

    public final static long s300530c_sff96d81(long jarg1, CTripScorer jarg1_, long jarg2, CTripInfo jarg2_, long jarg3, CEventDataList jarg3_) { return 0; }

    public final static void delete_s300530c(long jarg1) { }

    public final static void CTripProcessorCallbackIf_rightTurnDetected(long jarg1, CTripProcessorCallbackIf jarg1_, String jarg2) { }

    public final static void CTripProcessorCallbackIf_rightTurnDetectedSwigExplicitCTripProcessorCallbackIf(long jarg1, CTripProcessorCallbackIf jarg1_, String jarg2) { }

    public final static void CTripProcessorCallbackIf_leftTurnDetected(long jarg1, CTripProcessorCallbackIf jarg1_, String jarg2) { }

    public final static void CTripProcessorCallbackIf_leftTurnDetectedSwigExplicitCTripProcessorCallbackIf(long jarg1, CTripProcessorCallbackIf jarg1_, String jarg2) { }

    public final static void CTripProcessorCallbackIf_saveEvent(long jarg1, CTripProcessorCallbackIf jarg1_, long jarg2, CEvent jarg2_) { }

    public final static void CTripProcessorCallbackIf_walkingDetected(long jarg1, CTripProcessorCallbackIf jarg1_, long jarg2) { }

    public final static void CTripProcessorCallbackIf_walkingStopped(long jarg1, CTripProcessorCallbackIf jarg1_, long jarg2) { }

    public final static void CTripProcessorCallbackIf_saveTripTrailPoint(long jarg1, CTripProcessorCallbackIf jarg1_, long jarg2, CTripTrailPoint jarg2_) { }

    public final static long new_CTripProcessorCallbackIf() { return HANDLES.incrementAndGet(); }

    public final static void CTripProcessorCallbackIf_change_ownership(CTripProcessorCallbackIf jarg1, long jarg2, boolean jarg3) { }

    public final static void CTripProcessorCallbackIf_director_connect(CTripProcessorCallbackIf jarg1, long jarg2, boolean jarg3, boolean jarg4) { }

    public final static void delete_CTripProcessorCallbackIf(long jarg1) { }

    public final static void CLoggerSinkIf_logDebug(long jarg1, CLoggerSinkIf jarg1_, String jarg2, String jarg3) { }

    public final static void CLoggerSinkIf_logInfo(long jarg1, CLoggerSinkIf jarg1_, String jarg2, String jarg3) { }

    public final static void CLoggerSinkIf_logWarn(long jarg1, CLoggerSinkIf jarg1_, String jarg2, String jarg3) { }

    public final static void CLoggerSinkIf_logError(long jarg1, CLoggerSinkIf jarg1_, String jarg2, String jarg3) { }

    public final static long new_CLoggerSinkIf() { return HANDLES.incrementAndGet(); }

    public final static void CLoggerSinkIf_change_ownership(CLoggerSinkIf jarg1, long jarg2, boolean jarg3) { }

    public final static void CLoggerSinkIf_director_connect(CLoggerSinkIf jarg1, long jarg2, boolean jarg3, boolean jarg4) { }

    public final static void delete_CLoggerSinkIf(long jarg1) { }

    public final static long new_sdd8bb11() { return HANDLES.incrementAndGet(); }

    public final static void delete_sdd8bb11(long jarg1) { }

    public final static void sdd8bb11_vehicleType_set(long jarg1, CTripInfo jarg1_, int jarg2) { }

    public final static void sdd8bb11_distance_set(long jarg1, CTripInfo jarg1_, double jarg2) { }

    public final static void sdd8bb11_nonIdleTimeMillisecond_set(long jarg1, CTripInfo jarg1_, long jarg2) { }

    public final static void sdd8bb11_countryCode_set(long jarg1, CTripInfo jarg1_, String jarg2) { }

    public final static void sdd8bb11_numTotalLeftTurns_set(long jarg1, CTripInfo jarg1_, short jarg2) { }

    public final static void sdd8bb11_numTotalRightTurns_set(long jarg1, CTripInfo jarg1_, short jarg2) { }

    public final static long new_s353170c__SWIG_2(double jarg1, double jarg2, int jarg3, double jarg4, int jarg5, int jarg6, int jarg7, int jarg8, long jarg9, double jarg10) { return HANDLES.incrementAndGet(); }

    public final static long new_CGpsList__SWIG_0() { return HANDLES.incrementAndGet(); }

    public final static void CGpsList_clear(long jarg1, CGpsList jarg1_) { }

    public final static void CGpsList_doAdd__SWIG_0(long jarg1, CGpsList jarg1_, long jarg2, CGps jarg2_) { }

    public final static void CGpsList_doAdd__SWIG_1(long jarg1, CGpsList jarg1_, int jarg2, long jarg3, CGps jarg3_) { }

    public final static long CGpsList_doRemove(long jarg1, CGpsList jarg1_, int jarg2) { return 0; }

    public final static long CGpsList_doGet(long jarg1, CGpsList jarg1_, int jarg2) { return 0; }

    public final static long CGpsList_doSet(long jarg1, CGpsList jarg1_, int jarg2, long jarg3, CGps jarg3_) { return 0; }

    public final static int CGpsList_doSize(long jarg1, CGpsList jarg1_) { return 0; }

    public final static void CGpsList_doRemoveRange(long jarg1, CGpsList jarg1_, int jarg2, int jarg3) { }

    public final static void CGpsList_reserve(long jarg1, CGpsList jarg1_, long jarg2) { }

    public final static boolean CGpsList_isEmpty(long jarg1, CGpsList jarg1_) { return false; }

    public final static void delete_CGpsList(long jarg1) { }

    public final static long new_CEventList__SWIG_0() { return HANDLES.incrementAndGet(); }

    public final static void CEventList_clear(long jarg1, CEventList jarg1_) { }

    public final static void CEventList_doAdd__SWIG_0(long jarg1, CEventList jarg1_, long jarg2, CEvent jarg2_) { }

    public final static void CEventList_doAdd__SWIG_1(long jarg1, CEventList jarg1_, int jarg2, long jarg3, CEvent jarg3_) { }

    public final static long CEventList_doRemove(long jarg1, CEventList jarg1_, int jarg2) { return 0; }

    public final static long CEventList_doGet(long jarg1, CEventList jarg1_, int jarg2) { return 0; }

    public final static long CEventList_doSet(long jarg1, CEventList jarg1_, int jarg2, long jarg3, CEvent jarg3_) { return 0; }

    public final static int CEventList_doSize(long jarg1, CEventList jarg1_) { return 0; }

    public final static void CEventList_doRemoveRange(long jarg1, CEventList jarg1_, int jarg2, int jarg3) { }

    public final static boolean CEventList_isEmpty(long jarg1, CEventList jarg1_) { return false; }

    public final static void delete_CEventList(long jarg1) { }

    public final static long new_CEventDataList__SWIG_0() { return HANDLES.incrementAndGet(); }

    public final static void CEventDataList_clear(long jarg1, CEventDataList jarg1_) { }

    public final static void CEventDataList_doAdd__SWIG_0(long jarg1, CEventDataList jarg1_, long jarg2, CEventData jarg2_) { }

    public final static void CEventDataList_doAdd__SWIG_1(long jarg1, CEventDataList jarg1_, int jarg2, long jarg3, CEventData jarg3_) { }

    public final static long CEventDataList_doRemove(long jarg1, CEventDataList jarg1_, int jarg2) { return 0; }

    public final static long CEventDataList_doGet(long jarg1, CEventDataList jarg1_, int jarg2) { return 0; }

    public final static long CEventDataList_doSet(long jarg1, CEventDataList jarg1_, int jarg2, long jarg3, CEventData jarg3_) { return 0; }

    public final static int CEventDataList_doSize(long jarg1, CEventDataList jarg1_) { return 0; }

    public final static void CEventDataList_doRemoveRange(long jarg1, CEventDataList jarg1_, int jarg2, int jarg3) { }

    public final static boolean CEventDataList_isEmpty(long jarg1, CEventDataList jarg1_) { return false; }

    public final static void delete_CEventDataList(long jarg1) { }

    public final static long new_CCollisionEvent(long jarg1, CEvent jarg1_) { return HANDLES.incrementAndGet(); }

    public final static long CCollisionEvent_toEvent(long jarg1, CCollisionEvent jarg1_) { return 0; }

    public final static boolean CCollisionEvent_isValidCollisionEvent(long jarg1, CCollisionEvent jarg1_) { return false; }

    public final static void delete_CCollisionEvent(long jarg1) { }

    public final static void CCollisionEvent_directionOfImpact_set(long jarg1, CCollisionEvent jarg1_, int jarg2) { }

    public final static int CCollisionEvent_directionOfImpact_get(long jarg1, CCollisionEvent jarg1_) { return 0; }

    public final static boolean CCollisionEvent_airbagDeployedAtImpact_get(long jarg1, CCollisionEvent jarg1_) { return false; }

    public final static void CCollisionEvent_collisionSeverity_set(long jarg1, CCollisionEvent jarg1_, int jarg2) { }

    public final static int CCollisionEvent_collisionSeverity_get(long jarg1, CCollisionEvent jarg1_) { return 0; }

    public final static double CCollisionEvent_speedAtImpact_get(long jarg1, CCollisionEvent jarg1_) { return 0; }

    public final static double CCollisionEvent_maxGForceNearImpact_get(long jarg1, CCollisionEvent jarg1_) { return 0; }

    public final static int CCollisionEvent_headingNearImpact_get(long jarg1, CCollisionEvent jarg1_) { return 0; }

    public final static double CCollisionEvent_decelerationRateAtImpact_get(long jarg1, CCollisionEvent jarg1_) { return 0; }

    public final static double CCollisionEvent_brakeDistanceAtImpact_get(long jarg1, CCollisionEvent jarg1_) { return 0; }

    public final static void CCollisionEvent_callbackType_set(long jarg1, CCollisionEvent jarg1_, int jarg2) { }

    public final static int CCollisionEvent_callbackType_get(long jarg1, CCollisionEvent jarg1_) { return 0; }

    public final static void CCollisionEvent_vehicleType_set(long jarg1, CCollisionEvent jarg1_, int jarg2) { }

    public final static int CCollisionEvent_vehicleType_get(long jarg1, CCollisionEvent jarg1_) { return 0; }

    public final static short CCollisionEvent_confidence_get(long jarg1, CCollisionEvent jarg1_) { return 0; }

    public final static void CCollisionEvent_confidence_set(long jarg1, CCollisionEvent jarg1_, short jarg2) { }

    public final static void delete_sfd56c96(long jarg1) { }

    public final static void CDataSourceIf_change_ownership(CDataSourceIf jarg1, long jarg2, boolean jarg3) { }

    public final static void CDataSourceIf_director_connect(CDataSourceIf jarg1, long jarg2, boolean jarg3, boolean jarg4) { }

    public final static long new_CGRAFilter() { return HANDLES.incrementAndGet(); }

    public final static boolean CGRAFilter_s5162759(long jarg1, CGRAFilter jarg1_, double jarg2, double jarg3) { return false; }

    public final static void delete_CGRAFilter(long jarg1) { }

    public final static long new_CDataSourceIf() { return HANDLES.incrementAndGet(); }

    public final static long CDataSourceIf_getGps(long jarg1, CDataSourceIf jarg1_, long jarg2, long jarg3, boolean jarg4, int jarg5) { return 0; }

    public final static long CDataSourceIf_getMotion(long jarg1, CDataSourceIf jarg1_, long jarg2, long jarg3, boolean jarg4, int jarg5) { return 0; }

    public final static void delete_CDataSourceIf(long jarg1) { }

    public final static long new_CMotionList__SWIG_0() { return HANDLES.incrementAndGet(); }

    public final static void CMotionList_clear(long jarg1, CMotionList jarg1_) { }

    public final static void CMotionList_doAdd__SWIG_0(long jarg1, CMotionList jarg1_, long jarg2, CMotion jarg2_) { }

    public final static void CMotionList_doAdd__SWIG_1(long jarg1, CMotionList jarg1_, int jarg2, long jarg3, CMotion jarg3_) { }

    public final static long CMotionList_doRemove(long jarg1, CMotionList jarg1_, int jarg2) { return 0; }

    public final static long CMotionList_doGet(long jarg1, CMotionList jarg1_, int jarg2) { return 0; }

    public final static long CMotionList_doSet(long jarg1, CMotionList jarg1_, int jarg2, long jarg3, CMotion jarg3_) { return 0; }

    public final static int CMotionList_doSize(long jarg1, CMotionList jarg1_) { return 0; }

    public final static void CMotionList_doRemoveRange(long jarg1, CMotionList jarg1_, int jarg2, int jarg3) { }

    public final static void CMotionList_reserve(long jarg1, CMotionList jarg1_, long jarg2) { }

    public final static boolean CMotionList_isEmpty(long jarg1, CMotionList jarg1_) { return false; }

    public final static void delete_CMotionList(long jarg1) { }

    public final static long new_CSensorsBufferedForwarder(long jarg1, CTripProcessor jarg1_) { return HANDLES.incrementAndGet(); }

    public final static void CSensorsBufferedForwarder_process100HzData__SWIG_0(long jarg1, CSensorsBufferedForwarder jarg1_, boolean jarg2, long jarg3, double jarg4, double jarg5, double jarg6, boolean jarg7, long jarg8, double jarg9, double jarg10, double jarg11, boolean jarg12, long jarg13, double jarg14, double jarg15, double jarg16) { }

    public final static void CSensorsBufferedForwarder_process100HzData__SWIG_1(long jarg1, CSensorsBufferedForwarder jarg1_, boolean jarg2, long jarg3, double jarg4, double jarg5, double jarg6, boolean jarg7, long jarg8, double jarg9, double jarg10, double jarg11, boolean jarg12, long jarg13, double jarg14, double jarg15, double jarg16, boolean jarg17, long jarg18, double jarg19, double jarg20, double jarg21, boolean jarg22, long jarg23, double jarg24, double jarg25, double jarg26, boolean jarg27, long jarg28, double jarg29, double jarg30, double jarg31) { }

    public final static void CSensorsBufferedForwarder_process100HzData__SWIG_2(long jarg1, CSensorsBufferedForwarder jarg1_, boolean jarg2, long jarg3, double jarg4, double jarg5, double jarg6, boolean jarg7, long jarg8, double jarg9, double jarg10, double jarg11, boolean jarg12, long jarg13, double jarg14, double jarg15, double jarg16, boolean jarg17, long jarg18, double jarg19, double jarg20, double jarg21, boolean jarg22, long jarg23, double jarg24, double jarg25, double jarg26, boolean jarg27, long jarg28, double jarg29, double jarg30, double jarg31, boolean jarg32, long jarg33, double jarg34, double jarg35, double jarg36, boolean jarg37, long jarg38, double jarg39, double jarg40, double jarg41, boolean jarg42, long jarg43, double jarg44, double jarg45, double jarg46, boolean jarg47, long jarg48, double jarg49, double jarg50, double jarg51) { }

    public final static void delete_CSensorsBufferedForwarder(long jarg1) { }

    public final static void CStringList_clear(long jarg1, CStringList jarg1_) { }

    public final static void CStringList_doAdd__SWIG_0(long jarg1, CStringList jarg1_, String jarg2) { }

    public final static void CStringList_doAdd__SWIG_1(long jarg1, CStringList jarg1_, int jarg2, String jarg3) { }

    public final static String CStringList_doRemove(long jarg1, CStringList jarg1_, int jarg2) { return null; }

    public final static String CStringList_doGet(long jarg1, CStringList jarg1_, int jarg2) { return null; }

    public final static String CStringList_doSet(long jarg1, CStringList jarg1_, int jarg2, String jarg3) { return null; }

    public final static int CStringList_doSize(long jarg1, CStringList jarg1_) { return 0; }

    public final static void CStringList_doRemoveRange(long jarg1, CStringList jarg1_, int jarg2, int jarg3) { }

    public final static boolean CStringList_isEmpty(long jarg1, CStringList jarg1_) { return false; }

    public final static void delete_CStringList(long jarg1) { }

    public final static void CTripProcessor_setFeature(long jarg1, CTripProcessor jarg1_, int jarg2, boolean jarg3) { }

}
