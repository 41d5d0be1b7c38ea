/*
 * Dagger factory that builds a PreferencesHelper from a Context. Exceptions thrown by the
 * constructor are passed on unchanged.
 */
package com.gm.guardian.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesHelper_Factory implements Factory {
  private final Provider contextProvider;

  public PreferencesHelper_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesHelper get() {
    return newInstance((Context) contextProvider.get());
  }

  public static PreferencesHelper_Factory create(Provider contextProvider) {
    return new PreferencesHelper_Factory(contextProvider);
  }

  public static PreferencesHelper newInstance(Context context) {
    // Catches any Throwable from the constructor and throws that same object again, so callers see
    // the original exception rather than a wrapper.
    try {
      return new PreferencesHelper(context);
    } catch (Throwable thrown) {
      // rethrow never returns normally. Its RuntimeException return type lets this throw statement
      // end the method for the compiler.
      throw rethrow(thrown);
    }
  }

  // Rethrows a checked exception from the constructor without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased and has no effect at run time, so the original Throwable, checked or
    // not, leaves here as it is.
    throw (T) thrown;
  }
}
