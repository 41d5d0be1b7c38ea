/*
 * Immutable pair of long start and end values with value equality, a hash built from both values,
 * and a readable toString.
 */
package com.gallevo.sdk.core;

import app.widget.CommonUtils;

public final class TimeRange {
   public final long end;
   public final long start;

   public TimeRange(long start, long end) {
      this.start = start;
      this.end = end;
   }

   @Override
   public final boolean equals(Object obj) {
      boolean result = true;
      if(this == obj) {
         result = true;
      } else if(obj == null || TimeRange.class != obj.getClass()) {
         result = false;
      } else {
         TimeRange other = (TimeRange)obj;
         if(this.start != other.start) {
            return false;
         }

         if(this.end != other.end) {
            return false;
         }
      }

      return result;
   }

   @Override
   public final String toString() {
      return CommonUtils.appendLongChar(NetworkUtils.createLogBuilder("TimeRange{start=").append(this.start).append(", end="), this.end, '}');
   }

   @Override
   public final int hashCode() {
      long start = this.start;
      long end = this.end;
      // Folds each long's high 32 bits into its low bits before combining them. For example, start
      // 1 and end 2 give 1 * 31 + 2 = 33.
      return (int)(start ^ start >>> 32) * 31 + (int)(end >>> 32 ^ end);
   }
}
