/*
 * Immutable pair of password check flags, with value equality, a text form and a copy helper that
 * can override either field.
 */
package app.createaccount;

public final class PasswordValidation {
   public final boolean hasValidCharacterCount;
   public final boolean hasValidNumberCounts;

   public PasswordValidation(boolean hasValidCharacterCount, boolean hasValidNumberCounts) {
      this.hasValidCharacterCount = hasValidCharacterCount;
      this.hasValidNumberCounts = hasValidNumberCounts;
   }

   // Bits in mask mark which values are taken from the given validation instead of the arguments.
   public static PasswordValidation copy$default(PasswordValidation validation, boolean hasValidCharacterCount, boolean hasValidNumberCounts, int mask) {
      // Example: copy$default(v, false, true, 1) keeps v's character count and takes true for the
      // number count. A mask of 3 ignores both arguments and copies v whole.
      if ((mask & 1) != 0) {
         // A null validation with this bit set fails here with NullPointerException.
         hasValidCharacterCount = validation.hasValidCharacterCount;
      }

      if ((mask & 2) != 0) {
         hasValidNumberCounts = validation.hasValidNumberCounts;
      }

      return new PasswordValidation(hasValidCharacterCount, hasValidNumberCounts);
   }

   @Override
   public final String toString() {
      return "PasswordValidation(hasValidCharacterCount=" + this.hasValidCharacterCount + ", hasValidNumberCounts=" + this.hasValidNumberCounts + ')';
   }

   @Override
   public final int hashCode() {
      // Packs the two flags into 0, 1, 31 or 32, so the four possible states never collide.
      int result = this.hasValidCharacterCount ? 1 : 0;
      return result * 31 + (this.hasValidNumberCounts ? 1 : 0);
   }

   @Override
   public final boolean equals(Object other) {
      // Compares the same two flags that hashCode uses, so equal objects always hash alike.
      if (this == other) {
         return true;
      } else if (!(other instanceof PasswordValidation)) {
         return false;
      } else {
         PasswordValidation that = (PasswordValidation)other;
         if (this.hasValidCharacterCount != that.hasValidCharacterCount) {
            return false;
         } else {
            return this.hasValidNumberCounts == that.hasValidNumberCounts;
         }
      }
   }
}
