package app.brilaro;

import layout.BaseLayout;

/**
 * Base class for widget layouts identified by a layout resource.
 */
public abstract class WidgetLayout extends BaseLayout {
    /**
     * layoutRes goes unchanged to BaseLayout; subclasses pass a fixed resource.
     */
    public WidgetLayout(int layoutRes) {
        super(layoutRes);
    }
}
