/*
 * A two-argument callback that re-invokes the pager composable with every argument it captured,
 * plus the composer it is given. It holds sixteen constructor values unchanged and forwards them
 * in their original order. Only the composer changes between calls.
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
import ui.HorizontalAlignment;
import ui.StateHolder;
import ui.VerticalAlignment;

public final class PagerContent extends Lambda implements Function2 {
    /**
     * Each argument is stored in the field assigned to it here; the fields are then passed in this
     * same order, so the field names do not describe the arguments.
     */
    public PagerContent(int i, StateHolder stateHolder, PagerState pagerState, boolean z, float f, boolean z2, GetEntitlementsContinuation getEntitlementsContinuation, Function1 function1, EmerChatActivityTarget emerChatActivityTarget, boolean z3, VerticalAlignment verticalAlignment, HorizontalAlignment horizontalAlignment, QuadFunction quadFunction, int i2, int i3, int i4) {
        super(2);
        this.pageIndex = i;
        this.modifier = stateHolder;
        this.pagerState = pagerState;
        this.enabled = z;
        this.pageSpacing = f;
        this.userScrollEnabled = z2;
        this.flingBehavior = getEntitlementsContinuation;
        this.onPageChanged = function1;
        this.contentPadding = emerChatActivityTarget;
        this.clip = z3;
        this.pageInfo = verticalAlignment;
        this.pageFraction = horizontalAlignment;
        this.visibleCount = quadFunction;
        this.pageCount = i2;
        this.pageLimit = i3;
        this.flags = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composeScope = (Composer) obj;
        ((Number) obj2).intValue();
        // The value stored as pageCount has its lowest bit set before it is passed, while
        // pageLimit and flags go through unchanged.
        ConnectivityUtils.pager(this.pageIndex, this.modifier, this.pagerState, this.enabled, this.pageSpacing, this.userScrollEnabled, this.flingBehavior, this.onPageChanged, this.contentPadding, this.clip, this.pageInfo, this.pageFraction, this.visibleCount, composeScope, this.pageCount | 1, this.pageLimit, this.flags);
        return Unit.INSTANCE;
    }

    public final int pageIndex;

    public final StateHolder modifier;

    public final PagerState pagerState;

    public final boolean enabled;

    public final float pageSpacing;

    public final boolean userScrollEnabled;

    public final GetEntitlementsContinuation flingBehavior;

    public final Function1 onPageChanged;

    public final EmerChatActivityTarget contentPadding;

    public final boolean clip;

    public final VerticalAlignment pageInfo;

    public final HorizontalAlignment pageFraction;

    public final QuadFunction visibleCount;

    public final int pageCount;

    public final int pageLimit;

    /**
     * The last of three trailing integers; it is passed as given, while the first of them is
     * forced odd.
     */
    public final int flags;
}
