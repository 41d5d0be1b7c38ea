/*
 * Pairs the small and large sizes with their unavailable-in-region layout resources; getLayoutRes
 * returns the id for a size.
 */
package app.brilaro;

import com.onstar.guardian.R;

public enum UnavailableRegionLayout {
    SMALL(R.layout.widget_unavailable_in_region_small),
    LARGE(R.layout.widget_unavailable_in_region_large);

    private final int layoutRes;

    UnavailableRegionLayout(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public int getLayoutRes() {
        return layoutRes;
    }
}
