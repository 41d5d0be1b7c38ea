package com.gallevo.sdk.cdetectorlib;

/** Java handle to a native list of detector events. */
public class CEventList {
  public transient long nativePtr;
  protected transient boolean owned;

  public CEventList(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    nativePtr = cPtr;
  }

  public boolean add(CEvent event) {
    cdetectorlibJNI.CEventList_doAdd__SWIG_0(nativePtr, this, CEvent.getHandle(event), event);
    return true;
  }

  @Override
  public void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_CEventList(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }
}
