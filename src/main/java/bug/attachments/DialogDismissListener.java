/*
 * Closes a dialog after a button click, using dismiss or cancel according to the type given at
 * construction. Every branch first passes the click to TextViewUtils.handleClick. Types 0 through
 * 5 then call dismiss, and any other type calls cancel.
 */
package bug.attachments;

import android.content.DialogInterface;

import views.TextViewUtils;
import chat.ui.CarouselFragment;
import app.newfeature.NewFeatureFragment;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 5 dismiss the dialog; any other value, such as 6 or -1, cancels it.
     */
    public final int type;

    public DialogDismissListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                int requestCode = AttachmentsFragment.REQUEST_CODE;
                TextViewUtils.handleClick(dialogInterface, which);
                dialogInterface.dismiss();
                return;
            case 1:
                int requestCode2 = AttachmentsFragment.REQUEST_CODE;
                TextViewUtils.handleClick(dialogInterface, which);
                dialogInterface.dismiss();
                return;
            case 2:
                int index = CarouselFragment.INDEX;
                TextViewUtils.handleClick(dialogInterface, which);
                dialogInterface.dismiss();
                return;
            case 3:
                int index2 = CarouselFragment.INDEX;
                TextViewUtils.handleClick(dialogInterface, which);
                dialogInterface.dismiss();
                return;
            case 4:
                int defaultIndex = NewFeatureFragment.DEFAULT_INDEX;
                TextViewUtils.handleClick(dialogInterface, which);
                dialogInterface.dismiss();
                return;
            case 5:
                TextViewUtils.handleClick(dialogInterface, which);
                dialogInterface.dismiss();
                return;
            default:
                TextViewUtils.handleClick(dialogInterface, which);
                // Unlike dismiss, cancel also runs the dialog's OnCancelListener, if one is set,
                // before the dialog closes.
                dialogInterface.cancel();
                return;
        }
    }
}
