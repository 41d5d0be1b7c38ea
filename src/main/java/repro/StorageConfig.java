package repro;

import android.content.Context;

import java.io.File;

import app.executor.BackgroundExecutor;
import factories.DeviceUtil;

/** Where the repro steps' screenshots are kept: one folder under the app's files folder. */
public final class StorageConfig {
    private final BackgroundExecutor executor;

    public StorageConfig(BackgroundExecutor executor) {
        this.executor = executor;
    }

    /** The screenshots folder, made on first use; null before the SDK has a context. */
    public File getDirectory() {
        Context context = DeviceUtil.context;
        if (context == null) {
            return null;
        }
        File directory = new File(context.getFilesDir(), "repro-screenshots");
        directory.mkdirs();
        return directory;
    }

    public File directory() {
        return getDirectory();
    }
}
