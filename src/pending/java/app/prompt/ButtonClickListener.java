/*
 * Routes a dialog button click. Mode 0 opens chats on the fragment and any other mode closes it,
 * and each path is wrapped in click-tracking calls.
 */
package app.prompt;

import android.view.View;

import app.okhttp.ConnectionHelper;
import views.TextViewUtils;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * The fragment passes 0 for the chats icon container and 1 for the cancel button.
     */
    public final int mode;
    public final PromptDialogFragment dialog;

    public ButtonClickListener(PromptDialogFragment promptDialogFragment, int i) {
        this.mode = i;
        this.dialog = promptDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        PromptDialogFragment promptDialogFragment = this.dialog;
        switch (i) {
            case 0:
                TextViewUtils.trackClick(view);
                ConnectionHelper.enterClick(view);
                // The finally block runs exitClick even when the handler returns or throws, so
                // enterClick and exitClick stay paired.
                try {
                    promptDialogFragment.openChats();
                    return;
                } finally {
                    ConnectionHelper.exitClick();
                }
            default:
                TextViewUtils.trackClick(view);
                ConnectionHelper.enterClick(view);
                try {
                    promptDialogFragment.close();
                    return;
                } finally {
                    ConnectionHelper.exitClick();
                }
        }
    }
}
