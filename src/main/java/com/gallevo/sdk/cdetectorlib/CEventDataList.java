package com.gallevo.sdk.cdetectorlib;

/** Java handle to a native list of event data. */
public class CEventDataList {
  public transient long nativePtr;
  protected transient boolean owned;

  public CEventDataList(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    nativePtr = cPtr;
  }

  public CEventDataList() {
    this(cdetectorlibJNI.new_CEventDataList__SWIG_0(), true);
  }

  public boolean add(CEventData data) {
    cdetectorlibJNI.CEventDataList_doAdd__SWIG_0(nativePtr, this, data.nativePtr, data);
    return true;
  }

  @Override
  public void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_CEventDataList(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }
}
