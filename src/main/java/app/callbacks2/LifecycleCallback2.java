/*
 * Callback contract for a component that is attached to a Context, bound to a StorageKey, shown,
 * hidden and destroyed.
 */
package app.callbacks2;

import android.content.Context;

import app.keys.StorageKey;

public interface LifecycleCallback2 {
    void onShow();

    void onAttach(Context context);

    void onBind(StorageKey storageKey);

    void onHide();

    void onDetach(Context context);

    void onDestroy();
}
