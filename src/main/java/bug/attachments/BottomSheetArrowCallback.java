/*
 * Keeps the attachments bottom sheet's arrow handle, padding and fragment state in step with the
 * sheet. onSlide rotates the arrow and swaps its TalkBack delegate. onStateChanged stores each
 * settled state in the fragment's static bottomSheetState and tells the fragment whether the sheet
 * collapsed or expanded.
 */
package bug.attachments;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.report3.InstabugSdk;
import workers.ComposerUtils;
import app.shared.util.ComposeAndroidHelpers;

public final class BottomSheetArrowCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ImageView arrow;
    public final AttachmentsFragment fragment;

    public BottomSheetArrowCallback(AttachmentsFragment fragment, ImageView ah) {
        this.fragment = fragment;
        this.arrow = ah;
    }

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
        View view = arrow;
        if (view != null) {
            // Offset 1 (expanded) gives 0 degrees, offset 0 (collapsed) gives 180 degrees and
            // offset 0.5 gives 90 degrees.
            view.setRotation((1.0f - slideOffset) * 180.0f);
            if (ComposeAndroidHelpers.isTalkBackEnabled()) {
                AccessibilityDelegateCompat accessibilityDelegate;
                AttachmentsFragment fragment = this.fragment;
                // Only the two end offsets swap delegates; in-between offsets return early and
                // keep the current one. A collapsed arrow therefore offers the expand hint, and an
                // expanded arrow offers the collapse hint.
                if (slideOffset == 0.0f) {
                    accessibilityDelegate = fragment.expandAccessibilityDelegate;
                } else if (slideOffset == 1.0f) {
                    accessibilityDelegate = fragment.collapseAccessibilityDelegate;
                } else {
                    return;
                }
                ViewCompat.setAccessibilityDelegate(view, accessibilityDelegate);
            }
        }
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        AttachmentsFragment fragment = this.fragment;
        View bs = fragment.bottomSheetContainer;
        // State 2 (STATE_SETTLING) is ignored. For state 4 (collapsed) the padding becomes 0 dp,
        // and for state 3 (expanded) it becomes 130 dp, converted to pixels with the SDK context.
        if (bs != null && newState != 2) {
            AttachmentsFragment.bottomSheetState = newState;
            if (newState == 4) {
                Context context = InstabugSdk.getContext();
                float f = 0.0f;
                bs.setPadding(0, 0, 0, ComposerUtils.dpToPx(f, context));
            } else if (newState == 3) {
                Context context = InstabugSdk.getContext();
                float f = 130.0f;
                bs.setPadding(0, 0, 0, ComposerUtils.dpToPx(f, context));
            }
            // When the keyboard is up, or when a sheet the keyboard collapsed is dragged (state
            // 1), the fragment is told the sheet collapsed, and the state check below is skipped.
            if ((newState == 1 && fragment.sheetCollapsedByKeyboard) || (fragment.keyboardShown)) {
                fragment.onBottomSheetCollapsed();
                return;
            }
            if (newState == 4) {
                fragment.onBottomSheetCollapsed();
            } else {
                fragment.onBottomSheetExpanded();
            }
        }
    }
}
