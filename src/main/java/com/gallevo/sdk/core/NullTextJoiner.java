/*
 * Wraps a joiner so that null items print as "null" while all other items go through the wrapped
 * joiner; the separator is copied from the source joiner, and wrapping a second time throws.
 */
package com.gallevo.sdk.core;

final class NullTextJoiner extends DelimitedJoiner {
   final String nullText;
   final DelimitedJoiner self;

   public NullTextJoiner(DelimitedJoiner self, DelimitedJoiner source) {
      super(source);
      this.self = self;
      this.nullText = "null";
   }

   @Override
   public final CharSequence toCharSequence(Object data) {
      return data == null ? this.nullText : this.self.toCharSequence(data);
   }

   @Override
   public final DelimitedJoiner useForNull() {
      throw new UnsupportedOperationException("already specified useForNull");
   }
}
