/*
 * One click listener serves two actions, chosen by kind: kind 0 calls
 * GuardianDialogFragment.sendResultAndDismiss, and any other kind calls handleAction on an
 * ActionHandler. Both paths first record the click with trackClick, then run the action between
 * onClickEnter and onClickExit.
 */
package dialog;

import actions.ActionHandler;

import views.TextViewUtils;

import android.view.View;

import model.Attachment;

import callback.ClickCallback;

public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object extra;
    public final Object payload;
    public final int kind;

    public ActionClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
        this.payload = obj3;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.payload;
        Object obj2 = this.extra;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                // Kind 0 expects target to be a String id, extra the fragment and payload a
                // DialogButton; any other types throw ClassCastException when the click happens.
                String id = (String) obj3;
                GuardianDialogFragment this_apply = (GuardianDialogFragment) obj2;
                DialogButton this_run = (DialogButton) obj;
                TextViewUtils.trackClick(view);
                ClickCallback.onClickEnter(view);
                // The finally block runs onClickExit even when the action throws, so every
                // onClickEnter is paired with an exit.
                try {
                    GuardianDialogFragment.sendResultAndDismiss(id, this_apply, this_run);
                    return;
                } finally {
                    ClickCallback.onClickExit();
                }
            default:
                // Here target must be the ActionHandler, extra the View and payload the
                // Attachment.
                ActionHandler this$0 = (ActionHandler) obj3;
                View view2 = (View) obj2;
                Attachment action = (Attachment) obj;
                TextViewUtils.trackClick(view);
                ClickCallback.onClickEnter(view);
                try {
                    this$0.handleAction(view2, action);
                    return;
                } finally {
                    ClickCallback.onClickExit();
                }
        }
    }
}
