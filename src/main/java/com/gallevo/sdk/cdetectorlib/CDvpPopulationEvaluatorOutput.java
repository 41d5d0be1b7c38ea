package com.gallevo.sdk.cdetectorlib;

/** Java handle to a native population evaluation result. The caller sets the native pointer and its ownership after construction. */
public class CDvpPopulationEvaluatorOutput {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  @Override
  public void finalize() {
    synchronized (this) {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          cdetectorlibJNI.delete_s5ea37d2(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
  }
}
