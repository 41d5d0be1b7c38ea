/*
 * Removes an attachment in two stages, chosen by type. Type 0 takes the attachment out of the
 * current report and deletes its local file, also dropping the cached video path for videos. It
 * then marks the attachment removed and drops it from the presenter's list. Only a successful
 * delete posts a type 1 copy to the main thread, which removes the same attachment from the
 * fragment's adapter and refreshes the list.
 */
package bug.attachments;

import adapter.AttachmentsAdapter;
import reporting.DataPolicyList;
import cache.InMemoryCache;
import app.executor.Executors2;
import app.brilaro.Logger2;
import model.Attachment;
import model.AttachmentType;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RemoveAttachmentRunnable implements Runnable {
    public final Attachment attachment;
    public final AttachmentsPresenter presenter;
    public final int type;

    public RemoveAttachmentRunnable(AttachmentsPresenter presenter, Attachment att1, int type) {
        this.type = type;
        this.presenter = presenter;
        this.attachment = att1;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
            {
                AttachmentsPresenter attPresenter = this.presenter;
                Attachment att = this.attachment;
                attPresenter.getClass();
                Logger2.debug("IBG-BR", "Removing attachment: " + att.name);
                // Nothing is removed from the report when the holder's a is null, but the file
                // cleanup and list removal below still run.
                if (com.instabug.bug.CurrentReportHolder.getInstance().a != null) {
                    ((CopyOnWriteArrayList) com.instabug.bug.CurrentReportHolder.getInstance().a.f()).remove(att);
                }
                // Attachments without a local path skip the file and cache cleanup and never post
                // the adapter update, yet they are still marked removed and taken out of the
                // presenter's list.
                if (att.localPath != null) {
                    File attachmentFile = new File(att.localPath);
                    if (AttachmentType.EXTRA_VIDEO.equals(att.type) || AttachmentType.GALLERY_VIDEO.equals(att.type)) {
                        Logger2.debug("IBG-BR", "Removing video attachment");
                        // Video types also clear the video.path entry from the default in-memory
                        // cache; a missing cache or missing entry is simply skipped.
                        InMemoryCache dataCacheEntry = DataPolicyList.getInstance().getCache("DEFAULT_IN_MEMORY_CACHE_KEY");
                        if (dataCacheEntry != null && dataCacheEntry.remove("video.path") != null) {
                            Logger2.debug("IBG-BR", "video attachment removed successfully");
                        }
                        if (com.instabug.bug.CurrentReportHolder.getInstance().a != null) {
                            com.instabug.bug.CurrentReportHolder.getInstance().a.getClass();
                        }
                    }
                    if (attachmentFile.delete()) {
                        Logger2.debug("IBG-BR", "attachment removed successfully");
                        // The adapter update is posted to the main thread because it touches
                        // views, and it runs only after the file was actually deleted.
                        Executors2.runOnMainThread(new RemoveAttachmentRunnable(attPresenter, att, 1));
                    }
                }
                att.removed = true;
                attPresenter.attachments.remove(att);
                break;
            }
            default:
            {
                // The view is held through a weak reference, so a missing reference or a fragment
                // that has already been collected just skips the adapter update.
                Reference viewRef = (WeakReference) presenter.viewReference;
                if (viewRef != null) {
                    ReportView reportView = (ReportView) viewRef.get();
                    if (reportView != null) {
                        AttachmentsFragment fragment = (AttachmentsFragment) reportView;
                        AttachmentsAdapter adp = fragment.attachmentsAdapter;
                        if (adp != null) {
                            adp.attachments.remove(this.attachment);
                            fragment.attachmentsAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            }
        }
    }
}
