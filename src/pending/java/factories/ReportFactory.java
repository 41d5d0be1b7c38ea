/*
 * Function that builds a ScreenshotReproCaptor from DeviceUtil's original captor and background
 * executor; ChainFactory reads a captor of this type from DeviceUtil.screenshotCaptorLazy.
 */
package factories;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repro.ScreenshotReproCaptor;

public final class ReportFactory extends Lambda implements Function0 {
    public static final ReportFactory INSTANCE = new ReportFactory(0);

    @Override
    public final Object invoke() {
        return new ScreenshotReproCaptor(DeviceUtil.getOriginalCaptor(), DeviceUtil.getBackgroundExecutor());
    }

    public ReportFactory(int i) {
        super(i);
    }
}
