/*
 * Immutable pair of nullable logging flags, taken from the builder's first and second values.
 * Equality is null-safe on both flags, the hash uses the same XOR-and-multiply steps as
 * TripDetectionSdkConfig, and toString prints snake_case keys.
 */
package com.gallevo.sdk.core;

public final class UIKitLogConfig {
   public final Boolean isEnabled;
   public final Boolean saveDebugDataEnabled;

   public UIKitLogConfig(UIKitLogConfigBuilder builder) {
      this.isEnabled = builder.first;
      this.saveDebugDataEnabled = builder.second;
   }

   @Override
   public final boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(obj == null) {
         return false;
      } else if(!(obj instanceof UIKitLogConfig)) {
         return false;
      } else {
         UIKitLogConfig other = (UIKitLogConfig)obj;
         // A null flag equals only another null; otherwise Boolean.equals decides.
         if(this.isEnabled != other.isEnabled && (this.isEnabled == null || !this.isEnabled.equals(other.isEnabled))) {
            return false;
         } else {
            return this.saveDebugDataEnabled == other.saveDebugDataEnabled || this.saveDebugDataEnabled != null && this.saveDebugDataEnabled.equals(other.saveDebugDataEnabled);
         }
      }
   }

   @Override
   public final int hashCode() {
      // A null isEnabled contributes 0 to the hash, so null and a missing value hash alike.
      int i;
      if(this.isEnabled == null) {
         i = 0;
      } else {
         i = this.isEnabled.hashCode();
      }

      // The first flag's hash is XORed with 16777619, then multiplied by -2128831035 with int
      // overflow wrapping.
      int hash = (i ^ 16777619) * -2128831035;
      int i8 = 0;
      if(this.saveDebugDataEnabled != null) {
         i8 = this.saveDebugDataEnabled.hashCode();
      }

      // The second flag is mixed in the same way, with 0 for null. TRUE contributes 1231 and FALSE
      // 1237.
      return (i8 ^ hash) * -2128831035;
   }

   @Override
   public final String toString() {
      return NetworkUtils.createLogBuilder("UIKitLogConfig{is_enabled=").append(this.isEnabled).append(", save_debug_data_enabled=").append(this.saveDebugDataEnabled).append("}").toString();
   }

}
