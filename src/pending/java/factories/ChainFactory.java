/*
 * Function that builds a ReproChain from two steps in fixed order: the primary provider first,
 * then the lazily held screenshot captor.
 */
package factories;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repro.ReproChain;
import repro.ReproStep;
import repro.ScreenshotReproCaptor;

import v30.a0_2;

public final class ChainFactory extends Lambda implements Function0 {
    public static final ChainFactory INSTANCE = new ChainFactory(0);

    @Override
    public final Object invoke() {
        // The step array goes through a0_2.f before it reaches the chain constructor.
        return new ReproChain(a0_2.f(new ReproStep[]{DeviceUtil.getPrimaryProvider(), (ScreenshotReproCaptor) DeviceUtil.screenshotCaptorLazy.getValue()}));
    }

    public ChainFactory(int i) {
        super(i);
    }
}
