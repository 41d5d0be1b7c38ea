/*
 * Runnable whose type 0 resolves an email for the current report and queues an SdkTask with it,
 * then queues a type 1 run of itself. Any other type attaches a ReportTextWatcher to the
 * fragment's reportEditText. Both follow-up steps are handed to Executors2.
 */
package bug.attachments;

import android.widget.EditText;

import com.instabug.bug.CurrentReportHolder;

import app.uuid.Controller;
import app.tasks2.SdkTask;
import state.ActivityReflection;
import app.executor.Executors2;
import views.TextViewUtils;
import kotlin.text.StringsKt;
import app.report3.FeatureState;
import app.binding.TextBindingAdapter;

public final class ReportInitTask implements Runnable {
    public final int type;
    public final AttachmentsFragment fragment;

    public ReportInitTask(AttachmentsFragment attachmentsFragment, int type) {
        this.type = type;
        this.fragment = attachmentsFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 selects the email step; 1 and every other value attach the watcher.
        switch (this.type) {
            case 0:
                final AttachmentsFragment attachmentsFragment = this.fragment;
                int requestCode = AttachmentsFragment.REQUEST_CODE;
                // getClass() throws NullPointerException here when the fragment is null.
                attachmentsFragment.getClass();
                String accountEmail = Controller.getIdentifiedEmail();
                String email = null;
                // A null or blank identified email falls back to the user email only while the
                // CRASHES_CUSTOM_IDENTIFIED_EMAIL feature is DISABLED; in any other state the
                // account email is null. For example, an identified email of " " with the feature
                // in another state leaves no account email.
                if (accountEmail == null || StringsKt.isBlank(accountEmail)) {
                    if (TextBindingAdapter.getFeatureState("CRASHES_CUSTOM_IDENTIFIED_EMAIL") == FeatureState.DISABLED) {
                        accountEmail = Controller.getUserEmail();
                    } else {
                        accountEmail = null;
                    }
                }
                if (CurrentReportHolder.getInstance().a != null) {
                    ActivityReflection appState = CurrentReportHolder.getInstance().a.a;
                    String stateEmail;
                    if (appState != null) {
                        stateEmail = appState.email;
                    } else {
                        stateEmail = null;
                    }
                    // The email stored with the bug wins over the account email
                    if (stateEmail != null && !stateEmail.isEmpty()) {
                        // This check uses isEmpty, unlike the isBlank check above, so a stored
                        // email made only of spaces still wins.
                        email = stateEmail;
                    } else if (accountEmail != null && !accountEmail.isEmpty()) {
                        email = accountEmail;
                    }
                    // Nothing is queued when both emails are null or empty, or when CurrentReportHolder.getInstance().a is
                    // null.
                    if (email != null) {
                        Executors2.execute(new SdkTask(14, attachmentsFragment, email));
                    }
                }
                // This task is queued whether or not an email was found, so the text watcher is
                // attached even when a is null.
                Executors2.execute(new ReportInitTask(attachmentsFragment, 1));
                return;
            default:
                final AttachmentsFragment attachmentsFragment2 = this.fragment;
                EditText editText = attachmentsFragment2.reportEditText;
                if (editText != null) {
                    TextViewUtils.setTextWatcher(editText, new ReportTextWatcher(attachmentsFragment2));
                    return;
                }
                return;
        }
    }
}
