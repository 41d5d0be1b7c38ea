/*
 * Adjusts the announcement layout once the view tree has been laid out, using views held by its
 * EligibilityFailure owner. It acts only when the root, footer, header and content views all
 * exist. Until then it stays registered and tries again on the next layout pass.
 */
package app.announcements;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.instabug.survey.R;
import com.instabug.survey.announcements.ui.custom.DynamicRelativeLayout;

public final class AnnouncementLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EligibilityFailure owner;

    public AnnouncementLayoutListener(EligibilityFailure fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        EligibilityFailure ref = this.owner;
        if (ref.rootLayout != null) {
            if (ref.footerView != null && ref.headerView != null && ref.contentView != null) {
                // The root must be a DynamicRelativeLayout; its shouldReposition flag decides
                // whether the rules change.
                if (((DynamicRelativeLayout) ref.rootLayout).shouldReposition) {
                    RelativeLayout.LayoutParams footerParams = (RelativeLayout.LayoutParams) ref.footerView.getLayoutParams();
                    // Rule 12 pins the footer to the parent bottom and removing rule 3 drops its
                    // place below another view. Rule 10 then pins the header to the top.
                    footerParams.addRule(12);
                    footerParams.removeRule(3);
                    ref.footerView.setLayoutParams(footerParams);
                    RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) ref.headerView.getLayoutParams();
                    headerParams.addRule(10);
                    ref.headerView.setLayoutParams(headerParams);
                    RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) ref.contentView.getLayoutParams();
                    // Rule 2 keeps the content above the submit button, so it fills the space
                    // between header and footer.
                    contentParams.addRule(2, R.id.instabug_btn_submit);
                    ref.contentView.setLayoutParams(contentParams);
                }
                // Removed only once all views exist, whether or not they were repositioned, so the
                // listener acts at most once.
                ref.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }
}
