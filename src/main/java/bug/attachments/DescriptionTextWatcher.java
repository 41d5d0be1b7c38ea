/*
 * Text watcher that copies the fragment's report edit text into the shared current report holder
 * after each edit, so the holder always has the latest description.
 */
package bug.attachments;

import android.text.Editable;
import android.widget.EditText;

public final class DescriptionTextWatcher extends text.SimpleTextWatcher {
    public final AttachmentsFragment fragment;
    public final AttachmentsPresenter presenter;

    public DescriptionTextWatcher(AttachmentsFragment fragment, AttachmentsPresenter att) {
        super(1);
        this.fragment = fragment;
        this.presenter = att;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Every step is guarded. Nothing is stored when the fragment is detached, when the
        // presenter or edit text is null, or when the holder's a is null, so edits made without an
        // active report are dropped.
        if (fragment.getActivity() != null) {
            AttachmentsPresenter presenter = this.presenter;
            if (presenter != null) {
                EditText descriptionEditText = fragment.reportEditText;
                if (descriptionEditText != null) {
                    String userDescription = descriptionEditText.getText().toString();
                    presenter.getClass();
                    if (com.instabug.bug.CurrentReportHolder.getInstance().a != null) {
                        com.instabug.bug.CurrentReportHolder.getInstance().a.e = userDescription;
                    }
                }
            }
        }
    }
}
