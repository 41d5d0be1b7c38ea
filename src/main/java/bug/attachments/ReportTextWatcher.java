/*
 * Text watcher that passes the full contents of the report edit text to the fragment's presenter
 * after every change, and does nothing when the edit text or presenter is null.
 */
package bug.attachments;

import android.text.Editable;
import android.widget.EditText;

import app.events2.EventBusBase;

public final class ReportTextWatcher extends text.SimpleTextWatcher {
    public final AttachmentsFragment fragment;

    public ReportTextWatcher(AttachmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        AttachmentsFragment fragment = this.fragment;
        EditText reportEditText = fragment.reportEditText;
        if (reportEditText != null) {
            String userReport = reportEditText.getText().toString();
            // The presenter is held as the base event-bus type and is cast to AttachmentsPresenter
            // for the update call.
            EventBusBase presenter = fragment.presenter;
            if (presenter != null) {
                ((AttachmentsPresenter) presenter).updateReportText(userReport);
            }
        }
    }
}
