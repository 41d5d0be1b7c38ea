/*
 * Broadcast receiver that traces the incoming intent, logs the refresh and asks the fragment's
 * presenter to reload the attachment list.
 */
package bug.attachments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.events2.EventBusBase;
import app.autocapture.ComponentHooks;
import app.brilaro.Logger2;

public final class AttachmentsRefreshReceiver extends BroadcastReceiver {
    public final AttachmentsFragment fragment;

    public AttachmentsRefreshReceiver(AttachmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ComponentHooks.traceReceiverIntent(this, intent);
        Logger2.debug("IBG-BR", "Refreshing Attachments");
        AttachmentsFragment fragment = this.fragment;
        // Nothing is refreshed once the fragment is detached from its activity or has no
        // presenter, so a broadcast that arrives late does nothing.
        if (fragment.getActivity() != null) {
            int state = AttachmentsFragment.bottomSheetState;
            EventBusBase presenter = fragment.presenter;
            if (presenter != null) {
                ((AttachmentsPresenter) presenter).refreshAttachments();
            }
        }
    }
}
