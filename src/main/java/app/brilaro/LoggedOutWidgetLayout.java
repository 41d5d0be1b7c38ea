/*
 * Logged-out widget layouts as two shared instances, large and small, each wrapping one layout
 * resource id that is passed up to WidgetLayout.
 */
package app.brilaro;

import com.onstar.guardian.R;

public final class LoggedOutWidgetLayout extends WidgetLayout {

    public static final LoggedOutWidgetLayout LOGGED_OUT_LARGE =
            new LoggedOutWidgetLayout(R.layout.widget_logged_out_large);

    public static final LoggedOutWidgetLayout LOGGED_OUT_SMALL =
            new LoggedOutWidgetLayout(R.layout.widget_logged_out_small);

    public LoggedOutWidgetLayout(int layoutRes) {
        super(layoutRes);
    }
}
