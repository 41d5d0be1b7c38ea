/*
 * Shared zero-argument function that builds a new DataStore on each invoke, so every call yields a
 * separate instance.
 */
package app.factory;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import xr.DataStore;

public final class DataFactory extends Lambda implements Function0 {

  public static final DataFactory INSTANCE = new DataFactory(0);

  public DataFactory(int arity) {
    super(arity);
  }

  @Override
  public final Object invoke() {
    return new DataStore();
  }
}
