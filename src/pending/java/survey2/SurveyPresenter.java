/*
 * Presenter for a rating survey. Each handler selects answers on the held Survey by question and
 * answer position, then drives the weakly held RatingView to show another dialog, open the next
 * question, launch an in-app review or the store page. Most handlers finish by handing the survey
 * to the hosting SurveyActivity2 through showSurvey. survey must be set before any handler runs,
 * and the view must be a SurveyBaseFragment hosted by a SurveyActivity2, since these are used and
 * cast without checks.
 */
package survey2;

import androidx.fragment.app.FragmentActivity;

import app.analytics.CountryCodeResolver;

import app.events2.EventBusBase;

import app.brilaro.Logger2;

import app.ui.BaseFragment;
import app.ui.BaseView;

import app.util.CoreUtils;

import com.gm.guardian.util.UploadStateCallback;

import com.google.android.gms.tasks.Task;

import com.instabug.library.util.TimeUtils;

import intents.PendingIntentHolder;

import pager.ErrorLogger;

import review.ReviewTaskListener;

import survey.SurveyActivity2;

import survey.model.Survey;
import survey.model.SurveyQuestion;

import surveyconfig.SurveyConfigKeys;

import surveyevents.Buffer3;
import surveyevents.EventType;
import surveyevents.SurveyEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class SurveyPresenter extends EventBusBase {
    /**
     * Questions are read by position: 0, 1, and in one branch 2.
     */
    public Survey survey;
    /**
     * Review request data for launchReviewFlow; when it is null the in-app review step is skipped.
     */
    public PendingIntentHolder reviewManager;

    public SurveyPresenter(BaseView callback2) {
        super(callback2);
    }

    /**
     * Needs a first question with at least two answers and selects the second one, so answers [A,
     * B] select B. With a branch, firstBranch picks question 1 and otherwise question 2, so the
     * list then needs three entries. Nothing is shown if the view is gone, the fragment manager is
     * null or the picked question is null.
     */
    public final void showNextQuestion() {
        Survey survey = this.survey;
        ArrayList list = survey.questions;
        if (list != null && !list.isEmpty()) {
            SurveyQuestion surveyQuestion = (SurveyQuestion) survey.questions.get(0);
            if (surveyQuestion != null) {
                ArrayList list2 = surveyQuestion.answers;
                if (list2 != null && list2.size() >= 2) {
                    surveyQuestion.selectAnswer((String) surveyQuestion.answers.get(1));
                    RatingView ratingView2 = (RatingView) ((WeakReference) this.payload).get();
                    if (ratingView2 != null) {
                        SurveyBaseFragment surveyBaseFragment = (SurveyBaseFragment) ratingView2;
                        SurveyQuestion surveyQuestion2 = null;
                        if (survey.hasBranch()) {
                            surveyQuestion2 = (SurveyQuestion) (survey.firstBranch ? survey.questions.get(1) : survey.questions.get(2));
                        }
                        if (surveyBaseFragment.getFragmentManager() != null && surveyQuestion2 != null) {
                            surveyBaseFragment.showSurveyQuestion(survey, surveyQuestion2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Question 0 must exist; its first answer is selected when its answers list is non-null, and
     * that list must then be non-empty.
     */
    public final void handlePositiveAnswer() {
        Survey survey = this.survey;
        SurveyQuestion surveyQuestion = (SurveyQuestion) survey.questions.get(0);
        ArrayList list = surveyQuestion.answers;
        if (list != null) {
            ((SurveyQuestion) survey.questions.get(0)).selectAnswer((String) list.get(0));
        }
        if (SurveyConfigKeys.isInAppReviewEnabled()) {
            // Not on the first branch: question 1 feeds the store-rating dialog, with its text as
            // title, its first answer as message and its second as positive button text.
            if (!survey.firstBranch) {
                ArrayList questions = survey.questions;
                if (questions != null && questions.size() >= 2) {
                    SurveyQuestion surveyQuestion2 = (SurveyQuestion) questions.get(1);
                    RatingView ratingView22 = (RatingView) ((WeakReference) this.payload).get();
                    if (ratingView22 != null && surveyQuestion2 != null) {
                        ArrayList list2 = surveyQuestion2.answers;
                        if (list2 != null && list2.size() >= 2) {
                            ratingView22.showStoreRatingDialog(surveyQuestion2.text, (String) surveyQuestion2.answers.get(0), (String) surveyQuestion2.answers.get(1));
                        }
                    }
                }
            } else {
                // First branch: the survey goes to the host first, then the view is read again and
                // rechecked before the review flow starts.
                RatingView ratingView2 = (RatingView) ((WeakReference) this.payload).get();
                if (ratingView2 != null) {
                    Survey survey2 = this.survey;
                    if (survey2 != null) {
                        ((SurveyActivity2) ((SurveyBaseFragment) ratingView2).host).showSurvey(survey2);
                    }
                }
                RatingView reviewView = (RatingView) ((WeakReference) this.payload).get();
                if (reviewView != null && this.reviewManager != null) {
                    BaseFragment baseFragment = (BaseFragment) reviewView;
                    if (baseFragment.getActivity() != null) {
                        FragmentActivity activity = baseFragment.getActivity();
                        // Both task listeners wrap this one CountryCodeResolver built around the
                        // presenter.
                        CountryCodeResolver countryCodeResolver = new CountryCodeResolver(this);
                        try {
                            Task task = CoreUtils.createContextWrapper(activity).launchReviewFlow(activity, this.reviewManager);
                            task.addOnCompleteListener(new ReviewTaskListener(countryCodeResolver));
                            task.addOnFailureListener(new ReviewTaskListener(countryCodeResolver));
                        } catch (Exception e) {
                            android.support.v4.media.StringHelpers.u(e, new StringBuilder("GooglePlay in-app review request failed due to error: "), "IBG-Surveys");
                        }
                    }
                }
            }
        } else {
            // Review disabled: if question 0 has answers, its first answer is selected and the
            // survey goes straight to the host.
            List list3 = survey.questions;
            if (list3 != null && !list3.isEmpty()) {
                ArrayList list4 = ((SurveyQuestion) list3.get(0)).answers;
                if (list4 != null && !list4.isEmpty()) {
                    ((SurveyQuestion) list3.get(0)).selectAnswer((String) list4.get(0));
                    RatingView ratingView23 = (RatingView) ((WeakReference) this.payload).get();
                    if (ratingView23 != null) {
                        ((SurveyActivity2) ((SurveyBaseFragment) ratingView23).host).showSurvey(survey);
                    }
                }
            }
        }
    }

    /**
     * Needs at least two questions, each with at least two answers. It then selects the second
     * answer of question 1, so [Yes, No] selects No, and hands the survey to the host. Question 0
     * is checked but left unchanged.
     */
    public final void handleNegativeAnswer() {
        Survey survey = this.survey;
        List list = survey.questions;
        if (list != null && list.size() >= 2) {
            ArrayList list2 = ((SurveyQuestion) survey.questions.get(0)).answers;
            if (list2 != null && list2.size() >= 2) {
                ArrayList list3 = ((SurveyQuestion) survey.questions.get(1)).answers;
                if (list3 != null && list3.size() >= 2) {
                    ((SurveyQuestion) survey.questions.get(1)).selectAnswer((String) list3.get(1));
                    RatingView ratingView2 = (RatingView) ((WeakReference) this.payload).get();
                    if (ratingView2 != null) {
                        ((SurveyActivity2) ((SurveyBaseFragment) ratingView2).host).showSurvey(survey);
                    }
                }
            }
        }
    }

    /**
     * With two questions and answers on question 0, question 1's first answer is selected, and a
     * missing or empty answer list there returns early with nothing recorded. Otherwise the
     * selection is skipped and the rest still runs.
     */
    public final void handleRateStore() {
        Survey survey = this.survey;
        List list = survey.questions;
        if (list != null && list.size() >= 2) {
            ArrayList list2 = ((SurveyQuestion) survey.questions.get(0)).answers;
            if (list2 != null && !list2.isEmpty()) {
                ArrayList list3 = ((SurveyQuestion) survey.questions.get(1)).answers;
                if (list3 == null || list3.size() == 0) {
                    return;
                }
                ((SurveyQuestion) survey.questions.get(1)).selectAnswer((String) list3.get(0));
            }
        }
        Buffer3 buffer3 = survey.buffer;
        // Adds a RATE event stamped with the current time in seconds and the buffer's own
        // timestamp.
        buffer3.container.events.add(new SurveyEvent(EventType.RATE, TimeUtils.currentTimeSeconds(), buffer3.timestamp));
        RatingView ratingView2 = (RatingView) ((WeakReference) this.payload).get();
        if (ratingView2 != null) {
            SurveyBaseFragment surveyBaseFragment = (SurveyBaseFragment) ratingView2;
            // Only an attached fragment logs the redirect, opens the store page with its context
            // and hands the survey to the host; the event above is recorded either way.
            if (surveyBaseFragment.getContext() != null) {
                long currentTimeMillis = TimeUtils.currentTimeMillis();
                Logger2.log(new UploadStateCallback(currentTimeMillis, 3), "Instabug.willRedirectToStore");
                ErrorLogger.openPlayStore(surveyBaseFragment.getContext());
                ((SurveyActivity2) surveyBaseFragment.host).showSurvey(survey);
            }
        }
    }
}
