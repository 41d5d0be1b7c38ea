/*
 * An int-backed line-break strategy whose constructor always sets value to 1; equals and hashCode
 * use that int alone.
 */
package app.text.style;

public final class Strategy {
    public final int value;

    public Strategy() {
        this.value = 1;
    }

    public final boolean equals(Object o) {
        if (o instanceof Strategy) {
            int i = this.value;
            int i2 = ((Strategy) o).value;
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
     * Maps 1, 2 and 3 to Simple, HighQuality and Balanced; any other int, such as 0 or 4, yields
     * "Invalid".
     */
    public static String describe(int strategy) {
        return isSame(strategy, 1) ? "Strategy.Simple" : isSame(strategy, 2) ? "Strategy.HighQuality" : isSame(strategy, 3) ? "Strategy.Balanced" : "Invalid";
    }

    public static final boolean isSame(int left, int right) {
        return left == right;
    }
}
