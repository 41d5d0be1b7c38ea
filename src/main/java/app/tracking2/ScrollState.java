/*
 * Three scroll states, each paired with an int code from 0 to 2. valueOf(int) maps a code back, so
 * 1 gives DRAGGING and 3 throws IllegalArgumentException.
 */
package app.tracking2;

import android.support.v4.media.StringHelpers;

public enum ScrollState {
    IDLE(0),
    DRAGGING(1),
    SETTLING(2),
    ;

    private final int value;

    ScrollState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Overloads the built-in valueOf(String); this switch must stay in step with the constants
     * above.
     */
    public static ScrollState valueOf(int value) {
        switch (value) {
            case 0: return IDLE;
            case 1: return DRAGGING;
            case 2: return SETTLING;
            default: throw new IllegalArgumentException(StringHelpers.j("Unknown scroll state: ", value));
        }
    }
}
