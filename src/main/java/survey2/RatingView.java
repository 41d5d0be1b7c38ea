/*
 * View that shows feedback or store-rating dialogs, each built from three strings.
 */
package survey2;

import app.ui.BaseView;

public interface RatingView extends BaseView {
    void showFeedbackDialog(String str, String str2, String str3);

    void showStoreRatingDialog(String str, String str2, String str3);
}
