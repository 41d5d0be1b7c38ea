/*
 * Gives the add-attachment control a localized accessibility content description, read from the
 * fragment each time accessibility services build the node's info.
 */
package bug.attachments;

import android.view.View;

import com.instabug.bug.R;

public final class AddAttachmentAccessibilityDelegate extends androidx.core.view.AccessibilityDelegateCompat {
    public final AttachmentsFragment fragment;

    public AddAttachmentAccessibilityDelegate(AttachmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        // Super runs first so the default node properties stay, and only the content description
        // is overridden.
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setContentDescription(fragment.getLocalizedString(R.string.ibg_bug_report_add_attachment_content_description));
    }
}
