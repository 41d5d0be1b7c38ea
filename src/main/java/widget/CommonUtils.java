package widget;

/** The last step of a value class's toString: the final int field and the closing character. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static String appendIntChar(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }
}
