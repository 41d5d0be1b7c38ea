/*
 * Adds one extra accessibility action to the options list's node info, labelled with the dialog's
 * localized scroll description.
 */
package app.prompt;

import android.view.View;

import app.nodeinfo.NodeAction;
import app.nodeinfo.NodeInfo;
import app.viewcompat.AccessibilityDelegateBase;

import com.instabug.bug.R;

public final class AccessibilityDelegate extends AccessibilityDelegateBase {
    public final PromptDialogFragment dialog;

    public AccessibilityDelegate(PromptDialogFragment promptDialogFragment) {
        this.dialog = promptDialogFragment;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfo nodeInfo) {
        // The wrapped delegate fills in the default node info before the extra action is added.
        originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
        String localizedString = this.dialog.getLocalizedString(R.string.ibg_prompt_options_list_view_scroll_description);
        nodeInfo.addAction(new NodeAction(4096, localizedString));
    }
}
