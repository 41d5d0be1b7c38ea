/*
 * Passes one change notification on to every entry of the public list, in list order; callers add
 * and remove entries through the field directly.
 */
package app.norlavo;

import java.util.ArrayList;
import java.util.Iterator;

public final class ChangeListenerList implements ChangeListener {

    public final ArrayList listeners = new ArrayList();

    @Override
    public final void onChanged(boolean newState) {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            // Each entry is cast, so an element that is not a ChangeListener throws
            // ClassCastException and the remaining listeners are not called.
            ChangeListener listener = (ChangeListener) iterator.next();
            listener.onChanged(newState);
        }

    }
}
