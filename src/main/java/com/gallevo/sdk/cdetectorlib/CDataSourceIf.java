package com.gallevo.sdk.cdetectorlib;

/** Native source of stored samples; Java subclasses answer the detector's queries through the director. */
public class CDataSourceIf {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CDataSourceIf(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public CDataSourceIf() {
    this(cdetectorlibJNI.new_CDataSourceIf(), true);
    cdetectorlibJNI.CDataSourceIf_director_connect(this, swigCPtr, true, true);
  }

  public static long getCPtr(CDataSourceIf obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CDataSourceIf(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /** The native list stays owned by native code, so the wrapper never frees it. */
  public CGpsList getGps(long startTimestamp, long endTimestamp, boolean ascending, int max) {
    long cPtr = cdetectorlibJNI.CDataSourceIf_getGps(swigCPtr, this, startTimestamp, endTimestamp, ascending, max);
    if (cPtr == 0) {
      return null;
    }
    CGpsList list = new CGpsList(cPtr);
    list.owned = false;
    return list;
  }

  public CMotionList getMotion(long startTimestamp, long endTimestamp, boolean ascending, int max) {
    long cPtr = cdetectorlibJNI.CDataSourceIf_getMotion(swigCPtr, this, startTimestamp, endTimestamp, ascending, max);
    if (cPtr == 0) {
      return null;
    }
    CMotionList list = new CMotionList(cPtr);
    list.owned = false;
    return list;
  }
}
