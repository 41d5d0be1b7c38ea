/*
 * Observes a Boolean value for an accessibility fragment and reacts according to the mode fixed at
 * construction. Mode 0 makes the fragment check its save-to-contacts dialog, while any other mode
 * has it present a general dialog whose text depends on the new value.
 */
package app.accessibility;

import androidx.lifecycle.Observer;

import com.gm.guardian.ui.accessibility.AccessibilityFragment;
import com.gm.guardian.util.ParcelableInt;
import com.onstar.guardian.R;

import dialog.DialogRequest;

public final class AccessibilityToggleObserver implements Observer {
    public final AccessibilityFragment fragment;
    public final int mode;

    public AccessibilityToggleObserver(AccessibilityFragment accessibilityFragment, int i) {
        this.mode = i;
        this.fragment = accessibilityFragment;
    }

    public final void handleToggle(boolean z) {
        switch (this.mode) {
            case 0:
                int i = AccessibilityFragment.defaultValue;
                this.fragment.checkSaveToContactsDialog();
                return;
            default:
                // True picks the enable text and false the disable text, sent under the fragment's
                // general dialog request key.
                this.fragment.presentDialog(new DialogRequest("AccessibilityFragment:general-dialog-request-key", null, new ParcelableInt(z ? R.string.accessibility_ttyRtt_dialog_enable_android : R.string.accessibility_ttyRtt_dialog_disable), null, null, 54));
                return;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                // Both modes unbox the same way, so a null or non-Boolean value throws before any
                // dialog is requested.
                handleToggle(((Boolean) obj).booleanValue());
                return;
            default:
                handleToggle(((Boolean) obj).booleanValue());
                return;
        }
    }
}
