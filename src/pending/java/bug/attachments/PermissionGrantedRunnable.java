/*
 * Runnable whose type picks the action. Type 0 logs and asks the fragment to show the storage
 * permission rationale. Any other type logs the grant, updates the shared current report holder
 * and tells the fragment that storage permission was granted.
 */
package bug.attachments;

import app.brilaro.Logger2;

public final class PermissionGrantedRunnable implements Runnable {
    public final ReportView target;
    public final int type;

    public PermissionGrantedRunnable(ReportView target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        final int type = this.type;
        ReportView target = this.target;
        switch (type) {
            case 0:
            {
                Logger2.debug("IBG-BR", "Showing storage permission rational dialog");
                ((AttachmentsFragment) target).showStoragePermissionRationale();
                break;
            }
            default:
            {
                Logger2.debug("IBG-BR", "READ_EXTERNAL_STORAGE Permission granted");
                // The holder fields are set and the static h() is called before the fragment
                // callback runs, so the fragment reacts to an already-updated holder.
                com.instabug.bug.CurrentReportHolder state = com.instabug.bug.CurrentReportHolder.getInstance();
                state.b = true;
                state.c = com.instabug.bug.k_2.ADD_ATTACHMENT;
                com.instabug.bug.CurrentReportHolder.h();
                ((AttachmentsFragment) target).onStoragePermissionGranted();
                break;
            }
        }
    }
}
