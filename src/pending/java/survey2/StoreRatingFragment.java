/*
 * Rating view that shows confirm dialogs, marked not cancelable and with no icon, wiring each
 * button to a RatingDialogClickListener whose code picks the SurveyPresenter action.
 */
package survey2;

import androidx.fragment.app.FragmentActivity;

import dialog.ConfirmDialogBuilder;

public class StoreRatingFragment extends BaseSurveyFragment {
    public static final int DEFAULT_REQUEST_CODE = 0;

    @Override
    public final void showFeedbackDialog(String str, String str2, String str3) {
        FragmentActivity activity = getActivity();
        // Without an attached activity nothing is shown.
        if (activity != null) {
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
            builder.icon = null;
            builder.title = str;
            builder.cancelable = false;
            // Code 0 makes the positive button call handlePositiveAnswer.
            RatingDialogClickListener positiveListener = new RatingDialogClickListener(this, 0);
            builder.message = str2;
            builder.positiveListener = positiveListener;
            // Code 1 makes the negative button call showNextQuestion.
            RatingDialogClickListener negativeListener = new RatingDialogClickListener(this, 1);
            // The three strings map to title, message and positive button text; no negative text
            // is set here.
            builder.positiveText = str3;
            builder.negativeListener = negativeListener;
            builder.show();
        }
    }

    @Override
    public final void showStoreRatingDialog(String str, String str2, String str3) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
            builder.icon = null;
            builder.title = str;
            builder.cancelable = false;
            // Code 2 calls handleRateStore; code 3 below calls handleNegativeAnswer.
            RatingDialogClickListener positiveListener = new RatingDialogClickListener(this, 2);
            builder.message = str2;
            builder.positiveListener = positiveListener;
            RatingDialogClickListener negativeListener = new RatingDialogClickListener(this, 3);
            builder.positiveText = str3;
            builder.negativeListener = negativeListener;
            builder.show();
        }
    }
}
