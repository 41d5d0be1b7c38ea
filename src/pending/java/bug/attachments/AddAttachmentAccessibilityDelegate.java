package bug.attachments;

import android.view.View;

import com.instabug.bug.R;

public final class AddAttachmentAccessibilityDelegate extends accessibility.AccessibilityDelegateBase {
    public final AttachmentsFragment fragment;

    public AddAttachmentAccessibilityDelegate(AttachmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInitializeNodeInfo(View view, nodeinfo.NodeInfoWrapper info) {
        originalDelegate.onInitializeAccessibilityNodeInfo(view, info.nodeInfo);
        // Sets a content description rather than text, so it labels the control as a whole.
        info.setContentDescription(fragment.getLocalizedString(R.string.ibg_bug_report_add_attachment_content_description));
    }
}
