package app.config6;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Lazy configuration providers, initialized on first access.
 */
public final class LazyProviders {

  public static final LazyProviders INSTANCE = new LazyProviders();

  /**
   * Built by ConfigProvider on first access, so it holds ConfigDefaults.INSTANCE.
   */
  public static final Lazy LAZY_CONFIG = LazyKt.lazy(ConfigProvider.INSTANCE);
}
