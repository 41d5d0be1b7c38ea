/*
 * An int-backed line-break strictness whose constructor always sets value to 3; equals and
 * hashCode compare and hash only that int.
 */
package app.text.style;

public final class Strictness {
    public final int value;

    public Strictness() {
        this.value = 3;
    }

    public final boolean equals(Object o) {
        if (o instanceof Strictness) {
            int i = this.value;
            int i2 = ((Strictness) o).value;
            if (i == i2) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    public final String toString() {
        return describe(this.value);
    }

    /**
     * Maps 1 through 4 to None, Loose, Normal and Strict, and anything else, such as 0 or 5, gives
     * "Invalid", so describe(3) returns "Strictness.Normal".
     */
    public static String describe(int level) {
        return isSame(level, 1) ? "Strictness.None" : isSame(level, 2) ? "Strictness.Loose" : isSame(level, 3) ? "Strictness.Normal" : isSame(level, 4) ? "Strictness.Strict" : "Invalid";
    }

    public static final boolean isSame(int left, int right) {
        return left == right;
    }
}
