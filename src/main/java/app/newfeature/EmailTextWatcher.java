/*
 * Watches the email field. When email is required and the text differs from the stored email, it
 * revalidates and adjusts the submit button, then shows the bottom hint only while the field is
 * empty. It reads the presenter's cached email and the fragment's validation, so it does nothing
 * until NewFeatureFragment.w has stored a presenter.
 */
package app.newfeature;

import android.text.Editable;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputEditText;

import app.config.FeatureRequestConfig;
import jp.MultiServiceAdapter;
import app.text.SimpleTextWatcher;
import app.uuid.Controller;

public final class EmailTextWatcher extends SimpleTextWatcher {
    public final NewFeatureFragment fragment;
    public final TextInputEditText titleInput;
    public final TextInputEditText emailInput;

    public EmailTextWatcher(NewFeatureFragment newFeatureFragment, TextInputEditText textInputEditText, TextInputEditText textInputEditText2) {
        this.fragment = newFeatureFragment;
        this.titleInput = textInputEditText;
        this.emailInput = textInputEditText2;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int unused = NewFeatureFragment.DEFAULT_INDEX;
        if (this.fragment.presenter == null) {
            return;
        }
        MultiServiceAdapter.getSecondaryInstance().getClass();
        if (FeatureRequestConfig.getInstance().emailRequired) {
            String text = editable.toString();
            NewFeaturePresenter presenter = (NewFeaturePresenter) this.fragment.presenter;
            // The stored email is the presenter's cachedEmail, or Controller.getUserEmail() when
            // that is null; typing back exactly the stored value skips validation and leaves the
            // button as it was.
            if (!text.equals(presenter.cachedEmail != null ? presenter.cachedEmail : Controller.getUserEmail())) {
                // validateEmail returns null for an invalid address after marking the field red
                // and focusing it; a valid one enables submit only when the title is non-blank
                // too.
                if (this.fragment.validateEmail() != null) {
                    if (this.titleInput != null && this.titleInput.getText() != null && !this.titleInput.getText().toString().trim().isEmpty()) {
                        this.fragment.updateSubmitButton(Boolean.TRUE);
                    }
                } else {
                    this.fragment.updateSubmitButton(Boolean.FALSE);
                }
            }
        }
        if (this.fragment.bottomHintView != null) {
            if (!TextUtils.isEmpty(editable.toString())) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                this.fragment.bottomHintView.setVisibility(8);
            } else {
                this.fragment.bottomHintView.setVisibility(0);
            }
        }
        this.fragment.emailInput = this.emailInput;
    }
}
