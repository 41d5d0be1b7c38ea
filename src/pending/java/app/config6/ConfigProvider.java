/*
 * Shared zero-argument function returning the ConfigDefaults singleton; LazyProviders passes it to
 * lazy so the defaults are resolved on first access.
 */
package app.config6;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ConfigProvider extends Lambda implements Function0 {

  public static final ConfigProvider INSTANCE = new ConfigProvider(0);

  public ConfigProvider(int arity) {
    super(arity);
  }

  @Override
  public final Object invoke() {
    return ConfigDefaults.INSTANCE;
  }
}
