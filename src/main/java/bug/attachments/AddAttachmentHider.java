/*
 * Runnable that hides the fragment's add-attachment view and then expands the attachments bottom
 * sheet; each step is skipped when its view or sheet behavior is missing.
 */
package bug.attachments;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.instabug.bug.R;

public final class AddAttachmentHider implements Runnable {
    public final AttachmentsFragment fragment;

    public AddAttachmentHider(AttachmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final int addAttachmentId = R.id.instabug_add_attachment;
        int state = AttachmentsFragment.bottomSheetState;
        AttachmentsFragment fragment = this.fragment;
        if (fragment.findView(addAttachmentId) != null) {
            // 8 is View.GONE, so the control also gives up its layout space.
            fragment.findView(addAttachmentId).setVisibility(8);
        }
        BottomSheetBehavior bottomSheetBehavior = fragment.bottomSheetBehavior;
        if (bottomSheetBehavior != null) {
            // 3 is BottomSheetBehavior.STATE_EXPANDED.
            bottomSheetBehavior.setState(3);
        }
    }
}
