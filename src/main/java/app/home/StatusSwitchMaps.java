/*
 * Builds four ordinal-to-case-number tables for switches over the nav drawer state, roadside
 * status, error type and feature status. Each table is an int array with one slot per constant of
 * its enum, sized from values() at run time. Listed constants get case numbers counting up from 1
 * in the order written; any constant not listed keeps 0. Each write is guarded against
 * NoSuchFieldError, so a constant missing at run time cannot stop this class from initialising.
 */
package app.home;

import com.gm.guardian.data.remote.guardian.model.FeatureStatus;
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType;
import com.gm.guardian.model.MessageDataProto;

import app.review.NavDrawerState;

/** Ordinal lookup tables for switches over status enums. */
public abstract class StatusSwitchMaps {
   /**
    * OPEN gives 1 and CLOSED gives 2; these are case numbers, not the ordinals themselves.
    */
   public static final int[] $SwitchMap$state$OpenState;
   /**
    * Maps the ten listed statuses, ENROUTE to UNRECOGNIZED, to 1 to 10 in that order; any other
    * status gives 0.
    */
   public static final int[] $SwitchMap$com$gm$guardian$model$MessageDataProto$RoadsideStatus;
   /**
    * Maps only three error types: no network (1), offboarded device (2) and expired plan (3).
    * Every other type gives 0.
    */
   public static final int[] $SwitchMap$com$gm$guardian$data$remote$guardian$model$GuardianErrorType;
   /**
    * Maps all five listed statuses; ACTIVE comes last, with 5, after the four inactive variants.
    */
   public static final int[] $SwitchMap$com$gm$guardian$data$remote$guardian$model$FeatureStatus;

   static {
      // The field name mentions OpenState, but the table is built from NavDrawerState.
      int[] openStateMap = new int[NavDrawerState.values().length];
      try {
         openStateMap[NavDrawerState.OPEN.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         openStateMap[NavDrawerState.CLOSED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$state$OpenState = openStateMap;
      // The array length comes from values(), so a status added to the enum later still has a slot
      // holding 0.
      int[] roadsideMap = new int[MessageDataProto.RoadsideStatus.values().length];
      try {
         roadsideMap[MessageDataProto.RoadsideStatus.ENROUTE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         roadsideMap[MessageDataProto.RoadsideStatus.APPROACHING.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         roadsideMap[MessageDataProto.RoadsideStatus.ARRIVED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         roadsideMap[MessageDataProto.RoadsideStatus.CANCELLED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         roadsideMap[MessageDataProto.RoadsideStatus.FAILED.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         roadsideMap[MessageDataProto.RoadsideStatus.COMPLETE.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         roadsideMap[MessageDataProto.RoadsideStatus.NEW.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         roadsideMap[MessageDataProto.RoadsideStatus.BOOKED.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         roadsideMap[MessageDataProto.RoadsideStatus.UNKNOWN_ROADSIDE_STATUS.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         // UNRECOGNIZED is given a case of its own, so a switch can tell it apart from
         // UNKNOWN_ROADSIDE_STATUS (9).
         roadsideMap[MessageDataProto.RoadsideStatus.UNRECOGNIZED.ordinal()] = 10;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$gm$guardian$model$MessageDataProto$RoadsideStatus = roadsideMap;
      int[] errorTypeMap = new int[GuardianErrorType.values().length];
      try {
         errorTypeMap[GuardianErrorType.NO_NETWORK.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         errorTypeMap[GuardianErrorType.DEVICE_OFFBOARDED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         errorTypeMap[GuardianErrorType.PLAN_EXPIRED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$gm$guardian$data$remote$guardian$model$GuardianErrorType = errorTypeMap;
      // Every table keeps to the same rule: fill the slots first, then publish the array to the
      // final field.
      int[] featureStatusMap = new int[FeatureStatus.values().length];
      try {
         featureStatusMap[FeatureStatus.INACTIVE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         featureStatusMap[FeatureStatus.INACTIVE_PERMISSIONS_DISABLED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         featureStatusMap[FeatureStatus.INACTIVE_LOGGED_OUT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         featureStatusMap[FeatureStatus.INACTIVE_LOGGED_OUT_MANUAL.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         featureStatusMap[FeatureStatus.ACTIVE.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$gm$guardian$data$remote$guardian$model$FeatureStatus = featureStatusMap;
   }
}
