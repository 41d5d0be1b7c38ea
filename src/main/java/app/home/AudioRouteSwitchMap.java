/*
 * Maps each AudioRoute ordinal to a case number: MUTE 1, BLUETOOTH 2, SPEAKER 3. Any other route
 * keeps 0, and a constant absent at run time is skipped by its own NoSuchFieldError catch.
 */
package app.home;

public abstract class AudioRouteSwitchMap {
    public static final int[] $SwitchMap$app$home$AudioRoute;

    static {
        int[] audioRoutes = new int[AudioRoute.values().length];
        try {
            audioRoutes[AudioRoute.MUTE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            audioRoutes[AudioRoute.BLUETOOTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            audioRoutes[AudioRoute.SPEAKER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$home$AudioRoute = audioRoutes;
    }
}
