/*
 * Builds the new-feature form screen: title, description, name and email fields, each with a
 * TextInputLayout and an underline view, plus a submit action in the toolbar. w binds the views,
 * tints them, creates a NewFeaturePresenter, attaches watchers and focus listeners, and leaves
 * submit disabled. FormTextWatcher and EmailTextWatcher then call updateSubmitButton,
 * validateEmail and setFieldError as the user types. Those helper classes read and reassign these
 * public view fields directly. Most methods do nothing when a view is null or the context is
 * missing.
 */
package app.newfeature;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.ui.custom.e_2;
import com.instabug.featuresrequest.ui.custom.FeatureRequestToolbarFragment;
import com.instabug.featuresrequest.ui.custom.ToolbarActionKind;
import com.instabug.featuresrequest.ui.custom.ToolbarAction;
import com.microsoft.identity.common.internal.commands.a_2;

import app.binding.TextBindingAdapter;
import app.bridge.DispatchAdapter;
import app.compat.ContextDrawables;
import app.config.FeatureRequestConfig;
import app.diagnostics2.TaggedHolder;
import views.TextViewUtils;
import app.okhttp.ConnectionHelper;
import jp.MultiServiceAdapter;
import app.util.ThemeAttrs;
import app.widget.TextInputLayoutTint;

public class NewFeatureFragment
        extends FeatureRequestToolbarFragment
        implements NewFeatureView {
    /**
     * Looked up in w through x by the positive-button string id used in s; until then
     * updateSubmitButton does nothing.
     */
    public TextView submitButton;
    /**
     * The title and email inputs are also written back by FormTextWatcher and EmailTextWatcher.
     */
    public TextInputEditText titleInput;
    public TextInputEditText descriptionInput;
    public TextInputEditText nameInput;
    public TextInputEditText emailInput;
    public TextInputLayout titleLayout;
    public TextInputLayout descriptionLayout;
    public TextInputLayout nameLayout;
    public TextInputLayout emailLayout;
    public View titleUnderline;
    public View descriptionUnderline;
    public View nameUnderline;
    public View emailUnderline;
    public RelativeLayout formContainer;
    public TextView bottomHintView;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Hides the soft keyboard only while the fragment still has an activity.
     */
    @Override
    public final void onStop() {
        TextViewUtils.onStop(this);
        super.onStop();
        if (this.getActivity() != null) {
            TextBindingAdapter.hideKeyboard(this.getActivity());
        }
    }

    /**
     * Layout resource id of the form; u supplies the app bar title and v the close icon action.
     */
    @Override
    public final int t() {
        return R.layout.ib_fr_new_feature_fragment;
    }

    @Override
    public final String u() {
        return this.p(R.string.feature_requests_new_appbar_title);
    }

    @Override
    public final ToolbarAction v() {
        return new ToolbarAction(R.drawable.ibg_core_ic_close, R.string.close, new TaggedHolder(this, 27), ToolbarActionKind.ICON);
    }

    /**
     * Adds the submit text action to the inherited d list; w later fetches its view as
     * submitButton through the same string id.
     */
    @Override
    public final void s() {
        d.add(new ToolbarAction(R.drawable.ibg_fr_shape_add_feat_button, R.string.feature_requests_new_positive_button, new DispatchAdapter(this, 26), ToolbarActionKind.TEXT));
    }

    @Override
    public final void w(View view, Bundle bundle) {
        // All views are bound before the presenter is created, because its constructor may hide
        // the name and email views.
        this.formContainer = (RelativeLayout) view.findViewById(R.id.relativeLayout_new_feature);
        this.titleLayout = (TextInputLayout) view.findViewById(R.id.input_layout_title);
        if (this.titleLayout != null) {
            // The trailing asterisk marks the title as required.
            this.titleLayout.setHint(this.p(R.string.feature_requests_new_title) + "*");
        }
        this.descriptionLayout = (TextInputLayout) view.findViewById(R.id.input_layout_description);
        this.nameLayout = (TextInputLayout) view.findViewById(R.id.name_text_input_layout);
        this.emailLayout = (TextInputLayout) view.findViewById(R.id.email_text_input_layout);
        if (this.emailLayout != null) {
            // This hint is replaced below once the emailRequired setting is read.
            this.emailLayout.setHint(this.p(R.string.ib_email_label) + "*");
        }
        this.titleInput = (TextInputEditText) view.findViewById(R.id.input_title);
        this.descriptionInput = (TextInputEditText) view.findViewById(R.id.input_description);
        this.nameInput = (TextInputEditText) view.findViewById(R.id.input_name);
        this.emailInput = (TextInputEditText) view.findViewById(R.id.input_email);
        this.titleUnderline = view.findViewById(R.id.title_underline);
        this.descriptionUnderline = view.findViewById(R.id.description_underline);
        this.nameUnderline = view.findViewById(R.id.name_underline);
        this.emailUnderline = view.findViewById(R.id.email_underline);
        this.bottomHintView = (TextView) view.findViewById(R.id.txtBottomHint);
        TextInputLayoutTint.setTint(this.titleLayout, a_2.q().primaryColor);
        TextInputLayoutTint.setTint(this.descriptionLayout, a_2.q().primaryColor);
        TextInputLayoutTint.setTint(this.nameLayout, a_2.q().primaryColor);
        TextInputLayoutTint.setTint(this.emailLayout, a_2.q().primaryColor);
        // The presenter is built here but stored in presenter only at the end of w, so
        // EmailTextWatcher ignores edits made before then.
        NewFeaturePresenter newFeaturePresenter = new NewFeaturePresenter(this);
        TextInputEditText textInputEditText = this.titleInput;
        TextInputEditText textInputEditText2 = this.emailInput;
        if (textInputEditText != null) {
            // Mode 0 styles the title underline, 1 the description, and 2 (the default branch) the
            // email underline.
            textInputEditText.setOnFocusChangeListener(new UnderlineFocusListener(this, 0));
            // Only the title and email fields get text watchers; each watcher receives both inputs
            // so it can cross-check them.
            TextViewUtils.addTextChangedListener(textInputEditText, new FormTextWatcher(this, textInputEditText, textInputEditText2));
        }
        view = this.descriptionInput;
        if (view != null) {
            view.setOnFocusChangeListener(new UnderlineFocusListener(this, 1));
        }
        if ((view = this.nameInput) != null) {
            view.setOnFocusChangeListener(new NameUnderlineFocusListener(this));
        }
        if (textInputEditText2 != null) {
            textInputEditText2.setOnFocusChangeListener(new UnderlineFocusListener(this, 2));
            TextViewUtils.addTextChangedListener(textInputEditText2, new EmailTextWatcher(this, textInputEditText, textInputEditText2));
        }
        // A null bundle means a fresh creation rather than a state restore, so the posted e_2 task
        // runs only then.
        if (bundle == null) {
            View root = this.c;
            if (root != null) {
                root.post(new e_2(this, 1));
            }
        }
        this.submitButton = (TextView) this.x(R.string.feature_requests_new_positive_button);
        // Submit starts disabled and is enabled only by a watcher after the user types.
        this.updateSubmitButton(Boolean.FALSE);
        NewFeatureView presenterView = newFeaturePresenter.view;
        if (presenterView != null) {
            MultiServiceAdapter.getSecondaryInstance().getClass();
            // emailRequired decides whether the email hint carries the required asterisk; with
            // false it is the plain label. The view here is this fragment, reached through the
            // presenter.
            boolean emailRequired = FeatureRequestConfig.getInstance().emailRequired;
            NewFeatureFragment fragment = (NewFeatureFragment) presenterView;
            if (fragment.emailLayout != null) {
                fragment.emailLayout.setHint(emailRequired
                        ? fragment.p(R.string.ib_email_label) + "*"
                        : fragment.p(R.string.ib_email_label));
            }
        }
        this.presenter = newFeaturePresenter;
    }

    /**
     * Returns the raw, untrimmed title when it has non-whitespace text; otherwise marks the title
     * red, focuses it and returns null. Null also comes back, with no marking, when the title
     * input or underline is unbound.
     */
    public final String validateTitle() {
        if (this.titleInput != null && this.titleUnderline != null) {
            if (this.titleInput.getText() != null && !this.titleInput.getText().toString().trim().isEmpty()) {
                this.setFieldError(false, this.titleLayout, this.titleUnderline, null);
                return this.titleInput.getText().toString();
            }
            this.setFieldError(true, this.titleLayout, this.titleUnderline, this.p(R.string.feature_requests_new_err_msg_required));
            this.titleInput.requestFocus();
        }
        return null;
    }

    /**
     * Enabled buttons get white text and disabled ones dark gray. The Boolean is unboxed, so it
     * must not be null, and nothing happens before submitButton is bound.
     */
    public final void updateSubmitButton(Boolean bl) {
        TextView textView = this.submitButton;
        if (textView != null) {
            if (bl.booleanValue()) {
                this.submitButton.setEnabled(true);
                textView = this.submitButton;
                Resources resources = this.getResources();
                int n = android.R.color.white;
                textView.setTextColor(resources.getColor(n));
            } else {
                this.submitButton.setEnabled(false);
                textView = this.submitButton;
                Resources resources = this.getResources();
                int n = android.R.color.darker_gray;
                textView.setTextColor(resources.getColor(n));
            }
        }
    }

    /**
     * Shows or clears a field's error state on both its layout and its underline; it does nothing
     * without a context or when either view is null.
     */
    public final void setFieldError(boolean bl, TextInputLayout textInputLayout, View view, String string2) {
        if (this.getContext() == null) {
            return;
        }
        if (textInputLayout != null && view != null) {
            if (bl) {
                // In the error case the message is shown, and the layout tint and the underline
                // both take the error color.
                textInputLayout.setErrorEnabled(true);
                textInputLayout.setError(string2);
                TextInputLayoutTint.setTint(textInputLayout, ContextDrawables.getColor(this.getContext(), R.color.ib_fr_add_comment_error));
                view.setBackgroundColor(ContextDrawables.getColor(this.getContext(), R.color.ib_fr_add_comment_error));
            } else {
                TextInputLayoutTint.setTint(textInputLayout, a_2.q().primaryColor);
                textInputLayout.setError(null);
                // When clearing, the underline keeps the focused color only if the layout's edit
                // text has focus, matching what the focus listeners set.
                int n = textInputLayout.getEditText() != null && textInputLayout.getEditText().isFocused()
                        ? a_2.q().primaryColor
                        : ThemeAttrs.getThemeColor(this.getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color);
                view.setBackgroundColor(n);
                textInputLayout.setErrorEnabled(false);
            }
        }
    }

    /**
     * Same contract as validateTitle, but it also requires a Patterns.EMAIL_ADDRESS match.
     * Whitespace-only input fails the trim check before matching, and any failure marks the email
     * field with the valid-email message and focuses it.
     */
    public final String validateEmail() {
        if (this.emailInput != null && this.emailLayout != null && this.emailUnderline != null) {
            if (this.emailInput.getText() != null && !this.emailInput.getText().toString().trim().isEmpty() && Patterns.EMAIL_ADDRESS.matcher(this.emailInput.getText().toString()).matches()) {
                this.emailInput.setError(null);
                this.setFieldError(false, this.emailLayout, this.emailUnderline, null);
                return this.emailInput.getText().toString();
            }
            this.setFieldError(true, this.emailLayout, this.emailUnderline, this.p(R.string.feature_request_str_add_comment_valid_email));
            this.emailInput.requestFocus();
        }
        return null;
    }

    /**
     * Runs only the TextViewUtils and ConnectionHelper click hooks; no form logic is performed
     * here.
     */
    @Override
    public final void onClick(View view) {
        TextViewUtils.onClick(view);
        ConnectionHelper.onClickEnter(view);
        try {
            ConnectionHelper.onClickExit();
        }
        catch (Throwable e) {
            ConnectionHelper.onClickExit();
            throw e;
        }
    }
}
