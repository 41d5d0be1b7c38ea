/*
 * Supplies GPS and motion samples to the native detector library by querying the shared DataStore
 * for a time window and copying each row into a newly made native list. Both overrides follow the
 * same path. They map the ascending flag to a SortOrder and pass the window, the max and that
 * order straight to DataStore.query. They reserve native capacity equal to the row count and then
 * wrap and append each row. Each call returns a fresh list.
 */
package com.gallevo.sdk.cpp;

import com.gallevo.sdk.cdetectorlib.CDataSourceIf;
import com.gallevo.sdk.cdetectorlib.CGpsList;
import com.gallevo.sdk.cdetectorlib.CMotionList;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.core.SwigGps;
import com.gallevo.sdk.core.NativeMotion;
import com.gallevo.sdk.core.DataStore;
import com.gallevo.sdk.core.SortOrder;

import java.util.ArrayList;

public class JDataSource extends CDataSourceIf {
  private DataStore dataStore;

  public JDataSource(DataStore dataStore) {
    this.dataStore = dataStore;
  }

  @Override
  public CGpsList getGps(long startTimestamp, long endTimestamp, boolean ascending, int max) {
    SortOrder sortOrder = ascending ? SortOrder.ASC : SortOrder.DESC;

    ArrayList<HighFreqGps> gpsList = dataStore.query(HighFreqGps.class,
      startTimestamp, endTimestamp, max, sortOrder);

    CGpsList result = new CGpsList(cdetectorlibJNI.new_CGpsList__SWIG_0());
    // Reserving gpsList.size() slots first lets the appends below fill the native list without it
    // growing one step at a time.
    cdetectorlibJNI.CGpsList_reserve(result.nativePtr, result, gpsList.size());

    for (HighFreqGps gps : gpsList) {
      SwigGps mDoubleGps = new SwigGps(gps);
      result.add(mDoubleGps);
    }
    return result;
  }

  @Override
  public CMotionList getMotion(long startTimestamp, long endTimestamp, boolean ascending, int max) {
    SortOrder sortOrder = ascending ? SortOrder.ASC : SortOrder.DESC;

    ArrayList<Motion> motionList = dataStore.query(Motion.class,
      startTimestamp, endTimestamp, max, sortOrder);

    CMotionList result = new CMotionList(cdetectorlibJNI.new_CMotionList__SWIG_0());
    // Same reserve-then-append pattern as getGps, sized to the motion rows and wrapping each in
    // NativeMotion instead of SwigGps.
    cdetectorlibJNI.CMotionList_reserve(result.nativePtr, result, motionList.size());
    for (Motion motion : motionList) {
      NativeMotion mMotion = new NativeMotion(motion);
      result.add(mMotion);
    }
    return result;
  }
}
