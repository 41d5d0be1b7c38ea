/*
 * Rating view that shows feedback and store-rating prompts through RatingDialogBuilder with custom
 * layouts, mapping the three strings to title, message and positive button text.
 */
package survey2;

import androidx.fragment.app.FragmentActivity;

import app.db.migrations.TaskHolder;

import app.widget.RatingDialogBuilder;

import com.instabug.survey.R;

import screenshot.RatingStoreListener;

public class RatingDialogFragment extends BaseSurveyFragment {
    @Override
    public final void showFeedbackDialog(String str, String str2, String str3) {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, so the prompt is silently skipped.
        if (activity != null) {
            RatingDialogBuilder builder = new RatingDialogBuilder(activity);
            builder.layoutRes = R.layout.instabug_custom_app_rating_feedback;
            builder.title = str;
            builder.message = str2;
            builder.positiveText = str3;
            // Clicks in the feedback dialog go to a TaskHolder bound to this fragment with code 5.
            builder.listener = new TaskHolder(this, 5);
            builder.show();
        }
    }

    @Override
    public final void showStoreRatingDialog(String str, String str2, String str3) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            RatingDialogBuilder builder = new RatingDialogBuilder(activity);
            builder.layoutRes = R.layout.instabug_custom_store_rating;
            builder.title = str;
            builder.message = str2;
            builder.positiveText = str3;
            // Store-rating clicks go to a RatingStoreListener bound to this fragment.
            builder.listener = new RatingStoreListener(this);
            builder.show();
        }
    }
}
