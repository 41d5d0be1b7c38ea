/*
 * A no-argument callback that starts a coroutine which moves a pager forward or back by one page.
 * Scope, pager state and a mode flag are fixed when it is built. Each call launches a fresh
 * coroutine and returns Unit at once, without waiting for the page change.
 */
package onboarding;

import kotlinx.coroutines.CoroutineScope;

import app.brilaro.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.compose.foundation.pager.PagerState;

public final class LaunchAction extends Lambda implements Function0 {
    public LaunchAction(CoroutineScope coroutineScope, PagerState pagerState, int i) {
        super(0);
        this.mode = i;
        this.scope = coroutineScope;
        this.pagerState = pagerState;
    }

    public final void launch() {
        CoroutineScope coroutineScope = this.scope;
        int i = this.mode;
        PagerState pagerState = this.pagerState;
        // Mode 0 launches the forward coroutine; every other mode value takes the default branch
        // and launches the backward one.
        switch (i) {
            case 0:
                CoroutineLauncher.launch(coroutineScope, null, null, new PagerNextCoroutine(pagerState, null), 3);
                break;
            default:
                CoroutineLauncher.launch(coroutineScope, null, null, new PagerPrevCoroutine(pagerState, null), 3);
                break;
        }
    }

    @Override
    public final Object invoke() {
        // Both branches run the same launch, so the mode only matters inside launch.
        switch (this.mode) {
            case 0:
                launch();
                return Unit.INSTANCE;
            default:
                launch();
                return Unit.INSTANCE;
        }
    }

    public final CoroutineScope scope;

    public final PagerState pagerState;

    /**
     * Selects the direction in launch, where 0 means next and any other value means previous.
     */
    public final int mode;
}
