/*
 * Two modes, realtime and history, each carrying a log label; toString returns that label instead
 * of the constant name, so string concatenation prints Realtime or History.
 */
package adviser;

import org.jetbrains.annotations.NotNull;

public enum GeoMath {
    REALTIME("Realtime"),
    HISTORY("History");

    @NotNull
    private final String logString;

    private GeoMath(String logString) {
        this.logString = logString;
    }

    @NotNull
    public final String getLogString() {
        return this.logString;
    }

    @Override
    @NotNull
    public String toString() {
        return this.logString;
    }
}
