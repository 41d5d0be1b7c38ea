/*
 * No-data widget layouts as shared large and small instances, each passing its layout resource id
 * to WidgetLayout.
 */
package app.brilaro;

import com.onstar.guardian.R;

public final class NoDataWidgetLayout extends WidgetLayout {

    public static final NoDataWidgetLayout NO_DATA_LARGE =
            new NoDataWidgetLayout(R.layout.widget_no_data_large);

    public static final NoDataWidgetLayout NO_DATA_SMALL =
            new NoDataWidgetLayout(R.layout.widget_no_data_small);

    public NoDataWidgetLayout(int layoutRes) {
        super(layoutRes);
    }
}
