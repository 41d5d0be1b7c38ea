/*
 * Combines the data-binding Observable and LifecycleObserver into one type and adds no members of
 * its own.
 */
package app.binding;

import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleObserver;

public interface BindingLifecycleOwner extends Observable, LifecycleObserver {
}
