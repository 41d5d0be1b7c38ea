/*
 * A two-argument callback that re-invokes the horizontal pager composable with the fourteen values
 * captured at construction and the composer passed on each call. It does nothing else, so it can
 * be handed to code that needs to re-run the same call later.
 */
package pager;

import app.functional.QuadFunction;

import composables.ConnectivityUtils;

import gestures.GetEntitlementsContinuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import layout.EmerChatActivityTarget;

import androidx.compose.runtime.Composer;
import ui.StateHolder;
import ui.VerticalAlignment;

public final class PagerLayout extends Lambda implements Function2 {
    /**
     * Arguments are stored in the order received and read back in that same order in invoke, so
     * the field names do not determine what each argument means.
     */
    public PagerLayout(int i, StateHolder stateHolder, PagerState pagerState, boolean z, float f, EmerChatActivityTarget emerChatActivityTarget, VerticalAlignment verticalAlignment, GetEntitlementsContinuation getEntitlementsContinuation, Function1 function1, boolean z2, QuadFunction quadFunction, int i2, int i3, int i4) {
        super(2);
        this.pageIndex = i;
        this.modifier = stateHolder;
        this.pagerState = pagerState;
        this.enabled = z;
        this.pageSpacing = f;
        this.flingBehavior = emerChatActivityTarget;
        this.pageInfo = verticalAlignment;
        this.pageFraction = getEntitlementsContinuation;
        this.onPageChanged = function1;
        this.userScrollEnabled = z2;
        this.contentPadding = quadFunction;
        this.visibleCount = i2;
        this.pageCount = i3;
        this.clip = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composeScope = (Composer) obj;
        ((Number) obj2).intValue();
        // The lowest bit of visibleCount is set before it is passed; pageCount and clip are passed
        // unchanged after the composer.
        ConnectivityUtils.horizontalPager(this.pageIndex, this.modifier, this.pagerState, this.enabled, this.pageSpacing, this.flingBehavior, this.pageInfo, this.pageFraction, this.onPageChanged, this.userScrollEnabled, this.contentPadding, composeScope, this.visibleCount | 1, this.pageCount, this.clip);
        return Unit.INSTANCE;
    }

    public final int pageIndex;

    public final StateHolder modifier;

    public final PagerState pagerState;

    public final boolean enabled;

    public final float pageSpacing;

    public final EmerChatActivityTarget flingBehavior;

    public final VerticalAlignment pageInfo;

    public final GetEntitlementsContinuation pageFraction;

    public final Function1 onPageChanged;

    public final boolean userScrollEnabled;

    public final QuadFunction contentPadding;

    public final int visibleCount;

    public final int pageCount;

    public final int clip;
}
