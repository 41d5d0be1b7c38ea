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
}
