/*
 * Gives a visual-steps view the content description it was built with, plus a click action
 * labelled with a localized disclaimer description, so accessibility services can announce what
 * activating the view does.
 */
package bug.attachments;

import android.view.View;

import com.instabug.bug.R;

public final class VisualStepsAccessibilityDelegate extends androidx.core.view.AccessibilityDelegateCompat {
    public final AttachmentsFragment fragment;
    public final String description;

    public VisualStepsAccessibilityDelegate(AttachmentsFragment att, String description) {
        this.fragment = att;
        this.description = description;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setContentDescription(description);
        // 16 is AccessibilityNodeInfo.ACTION_CLICK; adding it here gives the click action this
        // custom label.
        info.addAction(new androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, fragment.getLocalizedString(R.string.ibg_bug_report_visual_steps_disclaimer_action_description)));
    }
}
