/*
 * Function that builds a new StorageConfig on each call from the background executor obtained
 * through DeviceUtil.
 */
package factories;

import app.executor.BackgroundExecutor;
import app.report3.ThemeRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repro.StorageConfig;

public final class JobFactory extends Lambda implements Function0 {
    public static final JobFactory INSTANCE = new JobFactory(0);

    @Override
    public final Object invoke() {
        BackgroundExecutor backgroundExecutor = DeviceUtil.getBackgroundExecutor();
        // Reading these singleton fields forces their classes to initialize before the
        // StorageConfig is built.
        ThemeRegistry themeRegistry = ThemeRegistry.INSTANCE;
        ContextProvider contextProvider = ContextProvider.INSTANCE;
        AttachmentDirectoryResolver attachmentDirectoryResolver = AttachmentDirectoryResolver.INSTANCE;
        return new StorageConfig(backgroundExecutor);
    }

    public JobFactory(int i) {
        super(i);
    }
}
