/*
 * Focus listener for the name field that restyles the name underline rather than the view it is
 * given. On focus the underline becomes 2dp high in the primaryColor read from a_2.q(); on blur it
 * becomes 1dp in the theme's underline color attribute.
 */
package app.newfeature;

import android.view.View;

import com.instabug.featuresrequest.R;
import com.microsoft.identity.common.internal.commands.a_2;

import app.util.ThemeAttrs;
import workers.ComposerUtils;

public final class NameUnderlineFocusListener implements View.OnFocusChangeListener {
    public final NewFeatureFragment fragment;

    public NameUnderlineFocusListener(NewFeatureFragment newFeatureFragment) {
        this.fragment = newFeatureFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Without a context the fragment is detached; dpToPx and the theme lookup both take that
        // context, so nothing is changed.
        if (this.fragment.getContext() == null) {
            return;
        }
        view = this.fragment.nameUnderline;
        if (view != null) {
            int n = 0;
            if (z) {
                view.getLayoutParams().height = ComposerUtils.dpToPx(2.0f, this.fragment.getContext());
                n = a_2.q().primaryColor;
            } else {
                view.getLayoutParams().height = ComposerUtils.dpToPx(1.0f, this.fragment.getContext());
                n = ThemeAttrs.getThemeColor(this.fragment.getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color);
            }
            view.setBackgroundColor(n);
            // requestLayout makes the changed height take effect.
            view.requestLayout();
            this.fragment.nameUnderline = view;
        }
    }
}
