/*
 * Joins the items of an Iterable into one string, with a fixed non-null separator placed only
 * between items. Each item becomes text through toCharSequence: CharSequence values pass through,
 * other objects go through toString, and null throws. useForNull returns a wrapper that prints
 * "null" for null items instead, and withKeyValueSeparator builds a MapJoiner with ": ".
 */
package com.gallevo.sdk.core;

import java.io.IOException;
import java.util.Iterator;

public class DelimitedJoiner {
   private final String separator;

   public final MapJoiner withKeyValueSeparator() {
      return new MapJoiner(this, ": ");
   }

   public static DelimitedJoiner of(String separator) {
      return new DelimitedJoiner(separator);
   }

   public static String getSeparator(DelimitedJoiner joiner) {
      return joiner.separator;
   }

   public DelimitedJoiner(String separator) {
      if (separator == null) {
         throw new NullPointerException();
      } else {
         this.separator = separator;
      }
   }

   /**
    * Copy constructor, so that wrappers such as NullTextJoiner reuse this joiner's separator.
    */
   public DelimitedJoiner(DelimitedJoiner joiner) {
      this.separator = joiner.separator;
   }

   /**
    * With separator ", " and parts ["a", 1, "b"], the result is "a, 1, b". A single item gives
    * just that item, and an empty Iterable gives "".
    */
   public final String join(Iterable<?> parts) {
      Iterator<?> iterator = parts.iterator();
      StringBuilder builder = new StringBuilder();
      try {
         if (iterator.hasNext()) {
            ((Appendable) builder).append(this.toCharSequence(iterator.next()));
            while (iterator.hasNext()) {
               ((Appendable) builder).append(this.separator);
               ((Appendable) builder).append(this.toCharSequence(iterator.next()));
            }
         }
      } catch (IOException e) {
         // StringBuilder's append does not throw IOException; the catch exists only to satisfy the
         // Appendable signature.
         throw new AssertionError(e);
      }

      return builder.toString();
   }

   public CharSequence toCharSequence(Object data) {
      if (data == null) {
         throw new NullPointerException();
      } else {
         return data instanceof CharSequence ? (CharSequence) data : data.toString();
      }
   }

   public DelimitedJoiner useForNull() {
      return new NullTextJoiner(this, this);
   }
}
