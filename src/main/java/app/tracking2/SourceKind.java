/*
 * Enum of source kinds with numbers VIEW 1, FRAGMENT 2 and KIND_NOT_SET 0; forNumber maps a number
 * back and returns null for any other value.
 */
package app.tracking2;

public enum SourceKind {
    VIEW(1),
    FRAGMENT(2),
    KIND_NOT_SET(0);

    /**
     * Every constant has a real number here, so unlike the protobuf enums this never throws.
     */
    public int getNumber() {
        return value;
    }

    private final int value;

    SourceKind(int value) {
        this.value = value;
    }

    /**
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static SourceKind valueOf(int value) {
        return forNumber(value);
    }

    public static SourceKind forNumber(int value) {
        switch (value) {
            case 0:
                return KIND_NOT_SET;
            case 1:
                return VIEW;
            case 2:
                return FRAGMENT;
            default:
                return null;
        }
    }

}
