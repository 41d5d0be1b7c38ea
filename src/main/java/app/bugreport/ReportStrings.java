/*
 * Specializes the attachments fragment for bug reports by supplying its prompt and hint strings,
 * its close and send description resource ids, and its presenter.
 */
package app.bugreport;

import com.instabug.bug.R;

import bug.attachments.AttachmentsFragment;

import presenters.ReportPresenter;

public class ReportStrings extends AttachmentsFragment {

    @Override
    public final String getReportPromptText() {
        return getLocalizedString(R.string.IBGPromptOptionsReportBug);
    }

    @Override
    public final String getReportHintText() {
        return getLocalizedString(R.string.IBGReportBugHint);
    }

    @Override
    public final ReportPresenter createPresenter() {
        // The presenter is built by sync.LastSyncStore, which receives this fragment as its
        // argument.
        return sync.LastSyncStore.createPresenter(this);
    }

    @Override
    public final int getCloseDescriptionResId() {
        return R.string.ibg_core_ic_close_bug_report_content_description;
    }

    @Override
    public final int getSendDescriptionResId() {
        return R.string.ibg_report_send_content_description;
    }
}
