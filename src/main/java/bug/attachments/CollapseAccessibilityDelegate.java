/*
 * Sets an accessibility node's text to the localized hint for collapsing the arrow handler, read
 * from the fragment whenever the node info is built.
 */
package bug.attachments;

import android.view.View;

import com.instabug.bug.R;

public final class CollapseAccessibilityDelegate extends androidx.core.view.AccessibilityDelegateCompat {
    public final AttachmentsFragment fragment;

    public CollapseAccessibilityDelegate(AttachmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        // The hint is set as node text rather than content description, after super has filled in
        // the default properties.
        info.setText(fragment.getLocalizedString(R.string.ibg_bug_report_arrow_handler_collapse_description));
    }
}
