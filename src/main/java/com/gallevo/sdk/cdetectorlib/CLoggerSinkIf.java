package com.gallevo.sdk.cdetectorlib;

/** Native logger sink; Java subclasses receive the native log lines through the director. */
public class CLoggerSinkIf {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CLoggerSinkIf(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public CLoggerSinkIf() {
    this(cdetectorlibJNI.new_CLoggerSinkIf(), true);
    cdetectorlibJNI.CLoggerSinkIf_director_connect(this, swigCPtr, true, true);
  }

  public static long getCPtr(CLoggerSinkIf obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CLoggerSinkIf(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void logDebug(String tag, String msg) {
    cdetectorlibJNI.CLoggerSinkIf_logDebug(swigCPtr, this, tag, msg);
  }

  public void logInfo(String tag, String msg) {
    cdetectorlibJNI.CLoggerSinkIf_logInfo(swigCPtr, this, tag, msg);
  }

  public void logWarn(String tag, String msg) {
    cdetectorlibJNI.CLoggerSinkIf_logWarn(swigCPtr, this, tag, msg);
  }

  public void logError(String tag, String msg) {
    cdetectorlibJNI.CLoggerSinkIf_logError(swigCPtr, this, tag, msg);
  }
}
