/*
 * Focus listener shared by the title, description and email fields, with mode choosing which
 * underline and layout it restyles; the view argument is replaced by the fragment's underline.
 * Gaining focus makes the underline 2dp high and gives it and the layout tint the error color when
 * that layout has errors enabled, or else the primary color. Losing focus returns the underline to
 * 1dp and the theme underline color, with a primary tint. Each branch calls requestLayout so the
 * height change applies, then writes the underline back to the fragment.
 */
package app.newfeature;

import android.view.View;

import com.instabug.featuresrequest.R;
import com.microsoft.identity.common.internal.commands.a_2;

import app.compat.ContextDrawables;
import app.settings4.CacheManager;
import app.settings4.ThemeSettings;
import app.util.ThemeAttrs;
import app.widget.TextInputLayoutTint;
import workers.ComposerUtils;

public final class UnderlineFocusListener implements View.OnFocusChangeListener {
    /**
     * 0 selects the title, 1 the description, and any other value the email field;
     * NewFeatureFragment passes 2 for email.
     */
    public final int mode;
    public final NewFeatureFragment fragment;

    public UnderlineFocusListener(NewFeatureFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int unused = NewFeatureFragment.DEFAULT_INDEX;
        switch (mode) {
            case 0:
                // The title case needs both the underline and the layout, so a missing titleLayout
                // skips all styling; the other cases require only the underline.
                if (this.fragment.getContext() == null || (view = this.fragment.titleUnderline) == null || this.fragment.titleLayout == null) {
                    return;
                }
                if (z) {
                    view.getLayoutParams().height = ComposerUtils.dpToPx(2.0f, this.fragment.getContext());
                    // isErrorEnabled reflects setFieldError, so a field left invalid keeps its red
                    // look when it is refocused.
                    if (this.fragment.titleLayout.isErrorEnabled()) {
                        TextInputLayoutTint.setTint(this.fragment.titleLayout, ContextDrawables.getColor(this.fragment.getContext(), R.color.ib_fr_add_comment_error));
                        view.setBackgroundColor(ContextDrawables.getColor(this.fragment.getContext(), R.color.ib_fr_add_comment_error));
                    } else {
                        TextInputLayoutTint.setTint(this.fragment.titleLayout, a_2.q().primaryColor);
                        // The focused underline takes ThemeSettings' primaryColor, while the
                        // layout tint takes the one read from a_2.q().
                        CacheManager.getInstance().getClass();
                        view.setBackgroundColor(ThemeSettings.getInstance().primaryColor);
                    }
                } else {
                    // On blur the tint returns to the primary color even if the layout still has
                    // an error enabled.
                    TextInputLayoutTint.setTint(this.fragment.titleLayout, a_2.q().primaryColor);
                    view.setBackgroundColor(ThemeAttrs.getThemeColor(this.fragment.getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
                    view.getLayoutParams().height = ComposerUtils.dpToPx(1.0f, this.fragment.getContext());
                }
                view.requestLayout();
                this.fragment.titleUnderline = view;
                return;
            case 1:
                if (this.fragment.getContext() == null) {
                    return;
                }
                view = this.fragment.descriptionUnderline;
                if (view != null) {
                    if (z) {
                        view.getLayoutParams().height = ComposerUtils.dpToPx(2.0f, this.fragment.getContext());
                        // A null descriptionLayout takes the non-error branch.
                        if (this.fragment.descriptionLayout == null || !this.fragment.descriptionLayout.isErrorEnabled()) {
                            TextInputLayoutTint.setTint(this.fragment.descriptionLayout, a_2.q().primaryColor);
                            CacheManager.getInstance().getClass();
                            view.setBackgroundColor(ThemeSettings.getInstance().primaryColor);
                        } else {
                            TextInputLayoutTint.setTint(this.fragment.descriptionLayout, ContextDrawables.getColor(this.fragment.getContext(), R.color.ib_fr_add_comment_error));
                            view.setBackgroundColor(ContextDrawables.getColor(this.fragment.getContext(), R.color.ib_fr_add_comment_error));
                        }
                    } else {
                        TextInputLayoutTint.setTint(this.fragment.descriptionLayout, a_2.q().primaryColor);
                        view.setBackgroundColor(ThemeAttrs.getThemeColor(this.fragment.getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
                        view.getLayoutParams().height = ComposerUtils.dpToPx(1.0f, this.fragment.getContext());
                    }
                    view.requestLayout();
                    this.fragment.descriptionUnderline = view;
                    return;
                }
                return;
            // Handles mode 2 and any other mode value.
            default:
                if (this.fragment.getContext() == null) {
                    return;
                }
                view = this.fragment.emailUnderline;
                if (view != null) {
                    if (z) {
                        view.getLayoutParams().height = ComposerUtils.dpToPx(2.0f, this.fragment.getContext());
                        if (this.fragment.emailLayout == null || !this.fragment.emailLayout.isErrorEnabled()) {
                            // The name layout's error flag mirrors the email layout's: an email
                            // layout without errors clears it, and one with errors sets it.
                            if (this.fragment.nameLayout != null) {
                                this.fragment.nameLayout.setErrorEnabled(false);
                            }
                            TextInputLayoutTint.setTint(this.fragment.emailLayout, a_2.q().primaryColor);
                            CacheManager.getInstance().getClass();
                            view.setBackgroundColor(ThemeSettings.getInstance().primaryColor);
                        } else {
                            if (this.fragment.nameLayout != null) {
                                this.fragment.nameLayout.setErrorEnabled(true);
                            }
                            TextInputLayoutTint.setTint(this.fragment.emailLayout, ContextDrawables.getColor(this.fragment.getContext(), R.color.ib_fr_add_comment_error));
                            view.setBackgroundColor(ContextDrawables.getColor(this.fragment.getContext(), R.color.ib_fr_add_comment_error));
                        }
                    } else {
                        // Blur leaves the name layout's error flag as it is.
                        TextInputLayoutTint.setTint(this.fragment.emailLayout, a_2.q().primaryColor);
                        view.setBackgroundColor(ThemeAttrs.getThemeColor(this.fragment.getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
                        view.getLayoutParams().height = ComposerUtils.dpToPx(1.0f, this.fragment.getContext());
                    }
                    view.requestLayout();
                    this.fragment.emailUnderline = view;
                    return;
                }
                return;
        }
    }
}
