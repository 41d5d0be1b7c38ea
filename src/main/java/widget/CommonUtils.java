package widget;

/** The last step of a value class's toString: the final int field and the closing character. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** A value class's hash step: the value's hash plus the running hash, times the multiplier. */
    public static int hashMixInt(int value, int seed, int multiplier) {
        return (Integer.hashCode(value) + seed) * multiplier;
    }

    public static String appendIntChar(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }
}
