/*
 * Sets an accessibility node's text to the localized hint for expanding the arrow handler, read
 * from the fragment each time the node info is built.
 */
package bug.attachments;

import android.view.View;

import com.instabug.bug.R;

public final class ExpandAccessibilityDelegate extends androidx.core.view.AccessibilityDelegateCompat {
    public final AttachmentsFragment fragment;

    public ExpandAccessibilityDelegate(AttachmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        // Super runs first so the default node properties are kept.
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setText(fragment.getLocalizedString(R.string.ibg_bug_report_arrow_handler_expand_description));
    }
}
