/*
 * A no-argument getter over a pager state whose result depends on a fixed mode. Mode 0 reports
 * whether a scroll is in progress, mode 1 the most visible page index, mode 2 the current page's
 * offset fraction, and any other mode the total item count.
 */
package pager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import lazy.FamilyWidgetServiceTarget;

import saveable.StateSaver;

public final class PageStateGetter extends Lambda implements Function0 {
    public PageStateGetter(PagerState pagerState, int i) {
        super(0);
        this.mode = i;
        this.pagerState = pagerState;
    }

    /**
     * Shared by modes 1 and default; mode 1 returns the most visible page index or null, and any
     * mode other than 1 returns the layout's total item count.
     */
    public final Integer currentPageIndex() {
        int i = this.mode;
        PagerState pagerState = this.pagerState;
        switch (i) {
            case 1:
                FamilyWidgetServiceTarget pageInfo = pagerState.getMostVisiblePageInfo();
                if (pageInfo != null) {
                    return Integer.valueOf(pageInfo.index);
                }
                return null;
            default:
                return pagerState.listState.getLayoutInfo().getTotalItemsCount();
        }
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return this.pagerState.listState.scrollableState.isScrollInProgress();
            case 1:
                // For mode 1, a pager with no visible pages yields null rather than an index.
                return currentPageIndex();
            case 2:
                StateSaver saver = PagerState.SAVER;
                PagerState pagerState = this.pagerState;
                FamilyWidgetServiceTarget pageInfo = pagerState.getCurrentPageInfo();
                // Offset of the current page as a fraction of page size plus spacing, clamped to half a page.
                return Float.valueOf(pageInfo != null ? kotlin.ranges.d_2.f((float) -pageInfo.offset / (((Number) pagerState.pageSizeState.getValue()).intValue() + pageInfo.spacing), -0.5f, 0.5f) : 0.0f);
            default:
                // Reached only for modes above 2, which return the total item count.
                return currentPageIndex();
        }
    }

    public final int mode;

    public final PagerState pagerState;
}
