package com.gallevo.sdk.core;

/** The two flags a UIKitLogConfig is built from: is_enabled and save_debug_data_enabled. */
public final class UIKitLogConfigBuilder {
   public Boolean first;
   public Boolean second;
}
