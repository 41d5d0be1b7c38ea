package app.accessibility2;

import android.view.View;

import jp.MultiServiceAdapter;

/**
 * Concrete GestureDescriber with no behaviour of its own. It only forwards both constructor
 * arguments.
 */
public final class ViewHostAdapter extends GestureDescriber {

    /**
     * Creates a new instance.
     *
     * @param view the view
     */
    public ViewHostAdapter(final View view, final MultiServiceAdapter requestOptionsCreator) {
        super(view, requestOptionsCreator);
    }
}
