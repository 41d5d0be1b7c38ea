package com.gallevo.sdk.cdetectorlib;

import com.gallevo.sdk.core.LogLevel;

/** Java handle to the native logger config: the least level logged and the sink it goes to. */
public final class CLoggerConfig {
  public transient long cPtr;
  protected transient boolean owned;

  public CLoggerConfig(LogLevel level, CLoggerSinkIf sink) {
    owned = true;
    cPtr = cdetectorlibJNI.new_sa592488__SWIG_1(level.swigValue(), CLoggerSinkIf.getCPtr(sink), sink);
  }

  @Override
  public void finalize() {
    synchronized (this) {
      if (cPtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_sa592488(cPtr);
        }
        cPtr = 0;
      }
    }
  }
}
