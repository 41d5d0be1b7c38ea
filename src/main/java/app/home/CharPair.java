/*
 * Holds two chars, set once in final fields, as a BaseSessionData subtype.
 */
package app.home;

import app.mapping.BaseSessionData;

public final class CharPair extends BaseSessionData {
   public final char first;
   public final char second;

   public CharPair(char first, char second) {
      this.first = first;
      this.second = second;
   }
}
