/*
 * Presenter for the new-feature form, built by NewFeatureFragment.w with the fragment as its view.
 * Its constructor checks FeatureRequestConfig: when the email field is visible it hands an e_2
 * task to Executors2 and returns; otherwise it hides the fragment's email, bottom-hint and name
 * views.
 */
package app.newfeature;

import com.instabug.featuresrequest.ui.custom.e_2;

import java.lang.ref.WeakReference;

import app.config.FeatureRequestConfig;
import app.executor.Executors2;
import app.events2.EventBusBase;
import jp.MultiServiceAdapter;

public final class NewFeaturePresenter
        extends EventBusBase {
    /**
     * volatile, so a value written from another thread is seen when EmailTextWatcher reads it
     * during edits; while it is null, that watcher compares against Controller.getUserEmail().
     */
    public volatile String cachedEmail = null;
    public final MultiServiceAdapter settings = MultiServiceAdapter.getSecondaryInstance();
    /**
     * Field initializers run after super(newFeatureView) returns, so payload is read once the base
     * constructor is done; view is null if the weak reference was already cleared.
     */
    public final NewFeatureView view = (NewFeatureView) ((WeakReference) payload).get();

    public NewFeaturePresenter(NewFeatureView newFeatureView) {
        super(newFeatureView);
        this.settings.getClass();
        if (FeatureRequestConfig.getInstance().emailFieldVisible) {
            Executors2.execute(new e_2(this, 2));
            return;
        }
        if (this.view != null) {
            // Without the email field, the name and email inputs are hidden.
            NewFeatureFragment newFeatureFragment = (NewFeatureFragment) this.view;
            if (newFeatureFragment.emailLayout != null) {
                newFeatureFragment.emailLayout.setVisibility(8);
            }
            if (newFeatureFragment.bottomHintView != null) {
                newFeatureFragment.bottomHintView.setVisibility(8);
            }
            if (newFeatureFragment.emailUnderline != null) {
                newFeatureFragment.emailUnderline.setVisibility(8);
            }
            if (newFeatureFragment.nameLayout != null) {
                newFeatureFragment.nameLayout.setVisibility(8);
            }
            if (newFeatureFragment.nameUnderline != null) {
                newFeatureFragment.nameUnderline.setVisibility(8);
            }
        }
    }
}
