package bug.attachments;

import com.instabug.bug.BugReporting;

import app.events2.EventBusBase;

/**
 * The report screen's presenter: it keeps the message typed on the screen and sends it as the
 * report the SDK was asked to show. The screen is held weakly, as the bus's payload.
 */
public final class AttachmentsPresenter extends EventBusBase implements tp.ReportPresenter {
    private volatile String reportText = "";

    public AttachmentsPresenter(ReportView view) {
        super(view);
    }

    public final void updateReportText(String userReport) {
        reportText = userReport;
    }

    /** The screen's title, read out for its heading; null once the screen is gone. */
    public final String getScreenTitle() {
        ReportView view = (ReportView) ((java.lang.ref.WeakReference<?>) payload).get();
        return view == null ? null : view.getTitle();
    }

    /** Shows the attachments of the report being composed on the screen, if both are still there. */
    public final void refreshAttachments() {
        ReportView view = (ReportView) ((java.lang.ref.WeakReference<?>) payload).get();
        com.instabug.bug.CurrentReportHolder.Report report = com.instabug.bug.CurrentReportHolder.getInstance().a;
        if (view instanceof AttachmentsFragment && report != null) {
            ((AttachmentsFragment) view).showAttachments(report.attachments.getAttachments());
        }
    }

    /** Files the report with the typed message. */
    public final void sendReport() {
        BugReporting.send(reportText);
    }
}
