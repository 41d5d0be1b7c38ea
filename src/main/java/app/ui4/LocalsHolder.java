/*
 * Holds a local key created with NullProvider as its default factory.
 */
package app.ui4;

import app.scope.api.LocalKey;

import uy.TextBindingAdapter;

public abstract class LocalsHolder {

  public static final LocalKey defaultLocal =
    TextBindingAdapter.createLocalKey(NullProvider.INSTANCE);
}
