package app.report3;

import android.app.Application;
import android.content.Context;

/** The bug SDK's core of one application: made by InstabugSdk once the SDK is built. */
public final class SdkCore {
    private final Application application;

    private SdkCore(Application application) {
        this.application = application;
    }

    public static SdkCore create(Application application) {
        return new SdkCore(application);
    }

    public Context getContext() {
        return application;
    }

    /** The receiver the core registered for the SDK's local broadcasts (null when none). */
    public android.content.BroadcastReceiver receiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
        }
    };
    /** The core's subscriptions to its events, disposed when it pauses. */
    public app.disposables.Disposable subscription;
    public java.util.concurrent.atomic.AtomicReference<app.disposables.Disposable> disposable;
    private volatile CaptureState state = CaptureState.NOT_BUILT;

    /** Sets the SDK's capture state (also the shared holder's). */
    public void setState(CaptureState state) {
        this.state = state;
        CaptureStateHolder.getInstance().state = state;
    }

    public CaptureState getState() {
        return state;
    }

    /** Stores the SDK's own feature state ("INSTABUG"). */
    public void setFeatureState(FeatureState featureState) {
        app.settings4.CacheManager.setFeatureState("INSTABUG", featureState);
    }
}
