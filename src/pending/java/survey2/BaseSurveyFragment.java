/*
 * Survey fragment base whose showSurveyQuestion opens a SurveyTextAnswerFragment for the given
 * question, passing the survey and the question as serializable arguments.
 */
package survey2;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import survey.SurveyNavigator;

import survey.model.Survey;
import survey.model.SurveyQuestion;

import survey.question.SurveyTextAnswerFragment;

public abstract class BaseSurveyFragment extends SurveyBaseFragment {
    @Override
    public final void showSurveyQuestion(Survey survey, SurveyQuestion surveyQuestion) {
        // The fragment manager is not null-checked here; SurveyPresenter.showNextQuestion checks
        // it before calling.
        FragmentManager fragmentManager = getFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putSerializable("survey", survey);
        bundle.putSerializable("question", surveyQuestion);
        SurveyTextAnswerFragment surveyTextAnswerFragment = new SurveyTextAnswerFragment();
        surveyTextAnswerFragment.setArguments(bundle);
        SurveyNavigator.show(fragmentManager, surveyTextAnswerFragment, 0, 0);
    }
}
