/*
 * Dialog button listener that routes a click to the owning fragment's SurveyPresenter, choosing
 * the presenter method by the code fixed at construction. StoreRatingFragment creates one per
 * button with codes 0 to 3. Each branch traces the click first, then calls the presenter only if
 * it is set.
 */
package survey2;

import android.content.DialogInterface;

import views.TextViewUtils;

public final class RatingDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Codes: 0 is the positive answer, 1 the next question, 2 rate store, and anything else the
     * negative answer.
     */
    public final int which;
    /**
     * Declared as StoreRatingFragment, but only its inherited surveyPresenter field is read.
     */
    public final StoreRatingFragment owner;

    public RatingDialogClickListener(StoreRatingFragment storeRatingFragment, int i) {
        this.which = i;
        this.owner = storeRatingFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int which = this.which;
        SurveyBaseFragment surveyBaseFragment = this.owner;
        switch (which) {
            // Positive button of StoreRatingFragment's feedback dialog.
            case 0:
                int requestCode = StoreRatingFragment.DEFAULT_REQUEST_CODE;
                surveyBaseFragment.getClass();
                TextViewUtils.traceClick(dialogInterface, i);
                SurveyPresenter surveyPresenter = surveyBaseFragment.surveyPresenter;
                // A null presenter means the click is traced and otherwise ignored.
                if (surveyPresenter != null) {
                    surveyPresenter.handlePositiveAnswer();
                    break;
                }
                break;
            // Negative button of the feedback dialog: it moves on via showNextQuestion.
            case 1:
                int requestCode2 = StoreRatingFragment.DEFAULT_REQUEST_CODE;
                surveyBaseFragment.getClass();
                TextViewUtils.traceClick(dialogInterface, i);
                SurveyPresenter surveyPresenter2 = surveyBaseFragment.surveyPresenter;
                if (surveyPresenter2 != null) {
                    surveyPresenter2.showNextQuestion();
                    break;
                }
                break;
            // Positive button of the store-rating dialog.
            case 2:
                int requestCode3 = StoreRatingFragment.DEFAULT_REQUEST_CODE;
                surveyBaseFragment.getClass();
                TextViewUtils.traceClick(dialogInterface, i);
                SurveyPresenter surveyPresenter3 = surveyBaseFragment.surveyPresenter;
                if (surveyPresenter3 != null) {
                    surveyPresenter3.handleRateStore();
                    break;
                }
                break;
            // The store-rating dialog's negative button uses 3, but any unknown code lands here
            // too.
            default:
                int requestCode4 = StoreRatingFragment.DEFAULT_REQUEST_CODE;
                surveyBaseFragment.getClass();
                TextViewUtils.traceClick(dialogInterface, i);
                SurveyPresenter surveyPresenter4 = surveyBaseFragment.surveyPresenter;
                if (surveyPresenter4 != null) {
                    surveyPresenter4.handleNegativeAnswer();
                    break;
                }
                break;
        }
    }
}
