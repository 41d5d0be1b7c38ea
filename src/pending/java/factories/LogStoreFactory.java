/*
 * Function that builds a DynamicTaskHandler from the ScreensRoot in DeviceUtil.screensRoot and the
 * primary provider, so every handler it makes sees that same ScreensRoot.
 */
package factories;

import app.adapters.DynamicTaskHandler;
import app.lifecycle6.ScreensRoot;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LogStoreFactory extends Lambda implements Function0 {
    public static final LogStoreFactory INSTANCE = new LogStoreFactory(0);

    @Override
    public final Object invoke() {
        return new DynamicTaskHandler((ScreensRoot) DeviceUtil.screensRoot.getValue(), DeviceUtil.getPrimaryProvider());
    }

    public LogStoreFactory(int i) {
        super(i);
    }
}
