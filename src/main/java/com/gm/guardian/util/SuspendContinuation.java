package com.gm.guardian.util;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
  public Object result;
  public int label;
  public final AddressGeocoder owner;

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // ORing in the sign bit keeps the low bits of label; for example, label 1 becomes 0x80000001.
    this.label = this.label | Integer.MIN_VALUE;
    return this.owner.reverseGeocodeSuspending(null, this);
  }

  public SuspendContinuation(AddressGeocoder owner, Continuation continuation) {
    super(continuation);
    this.owner = owner;
  }
}
