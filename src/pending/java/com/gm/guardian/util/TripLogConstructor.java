/*
 * Singleton function reference to TripLog's nineteen-argument constructor, built once in the
 * static initializer and shared through INSTANCE.
 */
package com.gm.guardian.util;

import com.gm.guardian.data.remote.guardian.model.TripLog;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to the {@link TripLog} constructor.
 */
public final class TripLogConstructor extends FunctionReferenceImpl implements h40.i_2 {
  public static final TripLogConstructor INSTANCE;

  public TripLogConstructor() {
    // The descriptor fixes the target overload: first and fifth parameters are primitive longs (J)
    // and seventh through eleventh are Doubles; the arity 19 must equal its parameter count.
    super(19, TripLog.class, "<init>", "<init>(JLjava/lang/String;Ljava/lang/String;Lcom/gallevo/sdk/GallevoDriveType;JLcom/gm/guardian/data/remote/guardian/model/TripLogType;Ljava/lang/Double;Ljava/lang/Double;Ljava/lang/Double;Ljava/lang/Double;Ljava/lang/Double;Lcom/gallevo/sdk/GallevoAccidentConfidence;Ljava/lang/String;Ljava/lang/Long;Ljava/lang/Integer;Lcom/gm/guardian/data/remote/guardian/model/AccidentCallbackType;Lcom/gm/guardian/data/remote/guardian/model/AccidentCallback;Lcom/gallevo/sdk/GallevoVehicleType;Lcom/gm/guardian/data/remote/guardian/model/trips/UserVehicleType;)V", 0);
  }

  static {
    TripLogConstructor instance = new TripLogConstructor();
    INSTANCE = instance;
  }
}
