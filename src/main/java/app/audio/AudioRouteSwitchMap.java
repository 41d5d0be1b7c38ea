/*
 * Builds, once at class load, a table from each AudioRoute constant's ordinal to a fixed case
 * number, SPEAKER 1 through NON 5, whatever the declaration order.
 */
package app.audio;

/**
 * Case indices of {@link AudioRoute} values for switch statements.
 */
public abstract class AudioRouteSwitchMap {
    public static final int[] $SwitchMap$app$audio$AudioRoute;

    static {
        int[] indices = new int[AudioRoute.values().length];
        try {
            // Each entry has its own catch, so a constant absent at run time leaves only its slot
            // at 0 while the rest still fill; PHONE, ordinal 0, gets 2.
            indices[AudioRoute.SPEAKER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indices[AudioRoute.PHONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            indices[AudioRoute.WIRED_HEADSET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            indices[AudioRoute.BLUETOOTH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            indices[AudioRoute.NON.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$audio$AudioRoute = indices;
    }
}
