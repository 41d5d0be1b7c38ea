/*
 * Watches the title field and recomputes the submit button after each edit. A blank title shows
 * the required-field error and disables the button; otherwise the error is cleared and the
 * button's state depends on the email settings in FeatureRequestConfig.
 */
package app.newfeature;

import android.text.Editable;
import android.util.Patterns;

import com.google.android.material.textfield.TextInputEditText;
import com.instabug.featuresrequest.R;

import app.config.FeatureRequestConfig;
import jp.MultiServiceAdapter;
import app.text.SimpleTextWatcher;

public final class FormTextWatcher extends SimpleTextWatcher {
    public final NewFeatureFragment fragment;
    public final TextInputEditText titleInput;
    public final TextInputEditText emailInput;

    public FormTextWatcher(NewFeatureFragment newFeatureFragment, TextInputEditText textInputEditText, TextInputEditText textInputEditText2) {
        this.fragment = newFeatureFragment;
        this.titleInput = textInputEditText;
        this.emailInput = textInputEditText2;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        NewFeatureFragment newFeatureFragment = this.fragment;
        TextInputEditText titleInput = this.titleInput;
        if (titleInput != null) {
            // A null getText() counts as non-blank and takes the clearing branch.
            if (titleInput.getText() != null && titleInput.getText().toString().trim().isEmpty()) {
                newFeatureFragment.setFieldError(true, newFeatureFragment.titleLayout, newFeatureFragment.titleUnderline, newFeatureFragment.p(R.string.feature_requests_new_err_msg_required));
                newFeatureFragment.updateSubmitButton(Boolean.FALSE);
            } else {
                newFeatureFragment.setFieldError(false, newFeatureFragment.titleLayout, newFeatureFragment.titleUnderline, newFeatureFragment.p(R.string.feature_requests_new_err_msg_required));
                MultiServiceAdapter.getSecondaryInstance().getClass();
                // Email required and visible: enabled only for a non-blank match of
                // Patterns.EMAIL_ADDRESS; required but hidden, or not required at all: always
                // enabled.
                if (FeatureRequestConfig.getInstance().emailRequired) {
                    MultiServiceAdapter.getSecondaryInstance().getClass();
                    if (FeatureRequestConfig.getInstance().emailFieldVisible) {
                        TextInputEditText textInputEditText = this.emailInput;
                        // With no email input the button keeps its last state.
                        if (textInputEditText != null) {
                            // The trim check rejects whitespace-only text, such as three spaces,
                            // before the pattern is tried.
                            boolean validEmail = textInputEditText.getText() != null
                                    && !textInputEditText.getText().toString().trim().isEmpty()
                                    && Patterns.EMAIL_ADDRESS.matcher(textInputEditText.getText().toString()).matches();
                            newFeatureFragment.updateSubmitButton(validEmail);
                        }
                    } else {
                        newFeatureFragment.updateSubmitButton(Boolean.TRUE);
                    }
                } else {
                    newFeatureFragment.updateSubmitButton(Boolean.TRUE);
                }
            }
        }
        // Stores back the same title input this watcher was built with.
        newFeatureFragment.titleInput = titleInput;
    }
}
