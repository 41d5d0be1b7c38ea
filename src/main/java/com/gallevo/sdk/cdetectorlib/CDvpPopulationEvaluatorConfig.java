package com.gallevo.sdk.cdetectorlib;

/** Java handle to the native population evaluator's config. The caller sets the native pointer and its ownership after construction. */
public class CDvpPopulationEvaluatorConfig {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  @Override
  public void finalize() {
    synchronized (this) {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          cdetectorlibJNI.delete_sfd56c96(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
  }
}
