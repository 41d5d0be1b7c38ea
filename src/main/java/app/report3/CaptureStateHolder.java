/*
 * Lazily creates one shared holder that starts in BUILDING; getInstance is synchronized, but the
 * public fields are read and written without any lock.
 */
package app.report3;

public final class CaptureStateHolder {

    public static CaptureStateHolder instance;
    public CaptureState state;

    public static synchronized CaptureStateHolder getInstance()
    {
        if (instance == null) {
            CaptureStateHolder holder = new CaptureStateHolder();
            holder.state = CaptureState.BUILDING;
            instance = holder;
        }
        return instance;
    }
}
