/*
 * Singleton function reference to EncryptedTripLog's nineteen-argument constructor, created once
 * in the static initializer and shared through INSTANCE.
 */
package com.gm.guardian.util;

import com.gm.guardian.data.remote.guardian.model.EncryptedTripLog;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to the {@link EncryptedTripLog} constructor.
 */
public final class EncryptedTripLogConstructor extends FunctionReferenceImpl implements h40.i_2 {
  public static final EncryptedTripLogConstructor INSTANCE;

  public EncryptedTripLogConstructor() {
    // The arity 19 matches the parameter count in the JVM signature; unlike TripLog's, its first
    // and fifth parameters are boxed Long objects and its seventh and eighth are Strings rather
    // than Doubles.
    super(19, EncryptedTripLog.class, "<init>", "<init>(Ljava/lang/Long;Ljava/lang/String;Ljava/lang/String;Lcom/gallevo/sdk/GallevoDriveType;Ljava/lang/Long;Lcom/gm/guardian/data/remote/guardian/model/TripLogType;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Double;Ljava/lang/Double;Ljava/lang/Double;Lcom/gallevo/sdk/GallevoAccidentConfidence;Ljava/lang/String;Ljava/lang/Long;Ljava/lang/Integer;Lcom/gm/guardian/data/remote/guardian/model/AccidentCallbackType;Lcom/gm/guardian/data/remote/guardian/model/AccidentCallback;Lcom/gallevo/sdk/GallevoVehicleType;Lcom/gm/guardian/data/remote/guardian/model/trips/UserVehicleType;)V", 0);
  }

  static {
    EncryptedTripLogConstructor instance = new EncryptedTripLogConstructor();
    INSTANCE = instance;
  }
}
