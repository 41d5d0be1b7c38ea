/*
 * A flow collector that keeps a pager's state in step with emitted values. The mode chosen at
 * construction selects either clearing the pending animation target or syncing the current page to
 * the most visible page.
 */
package pager;

import continuation.Continuation2;

import flow.Collector;

import kotlin.Unit;

import lazy.FamilyWidgetServiceTarget;

public final class PageCollector implements Collector {
    public PageCollector(PagerState pagerState, int i) {
        this.mode = i;
        this.pagerState = pagerState;
    }

    @Override
    public final Object emit(Object obj, Continuation2 continuation2) {
        int i = this.mode;
        PagerState pagerState = this.pagerState;
        switch (i) {
            case 0:
                ((Boolean) obj).booleanValue();
                pagerState.animationTargetPageState.setValue(null);
                break;
            default:
                // In other modes the value is cast to Integer but not used further; the page comes
                // from the layout instead.
                Integer num = (Integer) obj;
                FamilyWidgetServiceTarget pageInfo = pagerState.getMostVisiblePageInfo();
                if (pageInfo != null) {
                    int currentPage = pagerState.getCurrentPage();
                    int i2 = pageInfo.index;
                    // Writes only when the most visible page differs from the current page; with
                    // no visible page info nothing changes.
                    if (i2 != currentPage) {
                        pagerState.currentPageState.setValue(i2);
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }

    public final int mode;

    public final PagerState pagerState;
}
