/*
 * Global-layout listener that decides whether the soft keyboard is shown from how much of the
 * window lies below the visible frame. When the keyboard is shown, it collapses the bottom sheet,
 * hides the arrow handle and sets the fragment's keyboardShown and sheetCollapsedByKeyboard flags,
 * which the sheet callback reads. When the keyboard is hidden, it clears both flags and shows the
 * arrow again only when more than one attachment exists.
 */
package bug.attachments;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AttachmentsFragment fragment;

    public KeyboardVisibilityListener(AttachmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        AttachmentsFragment fragment = this.fragment;
        if (fragment.getActivity() != null) {
            int state = AttachmentsFragment.bottomSheetState;
            if (fragment.contentView != null) {
                Rect visibleFrame = new Rect();
                fragment.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                int screenHeight = fragment.getActivity().getWindow().getDecorView().getRootView().getHeight();
                // Keypad height is the root view height minus the bottom of the visible frame. For
                // example, a 2000 px screen whose visible bottom is 1200 gives 800 px, which is
                // above the 300 px threshold.
                int keypadHeight = screenHeight - visibleFrame.bottom;
                double d = screenHeight;
                // The keyboard counts as shown once it covers more than 15% of the screen
                boolean isKeyboardVisible = keypadHeight > d * 0.15;
                if (isKeyboardVisible) {
                    fragment.keyboardShown = true;
                    BottomSheetBehavior bottomSheetBehavior = fragment.bottomSheetBehavior;
                    if (bottomSheetBehavior != null) {
                        bottomSheetBehavior.setState(4);
                    }
                    fragment.sheetCollapsedByKeyboard = true;
                    ImageView arrowHandler = fragment.arrowHandler;
                    if (arrowHandler != null) {
                        // 4 is View.INVISIBLE, so the handle keeps its layout space while hidden.
                        arrowHandler.setVisibility(4);
                    }
                } else {
                    fragment.sheetCollapsedByKeyboard = false;
                    fragment.keyboardShown = false;
                    if (fragment.attachmentCount > 1) {
                        ImageView ah = fragment.arrowHandler;
                        if (ah != null) {
                            ah.setVisibility(0);
                        }
                    }
                }
            }
        }
    }
}
