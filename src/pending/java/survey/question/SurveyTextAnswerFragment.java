/*
 * Survey question fragment whose answer field acts as a button rather than as a place to type.
 * onCreate reads the survey from the arguments, initViews wires the answer field and the cancel
 * button to this fragment's click handling, and onClick hands taps on the answer field to
 * handleSurvey while other views go to the superclass.
 */
package survey.question;

import android.os.Bundle;
import android.view.View;

import app.okhttp.ConnectionHelper;

import surveys.Survey;

import com.instabug.survey.R;
import com.instabug.survey.ui.SurveyActivity;

import views.TextViewUtils;

import answers.SurveyAnswerFragment;

public class SurveyTextAnswerFragment extends SurveyAnswerFragment {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onClick(View view) {
        // The keyboard is hidden before any other work, even when no survey is loaded.
        TextViewUtils.hideKeyboard(view);
        ConnectionHelper.beginInteraction(view);
        // The try and catch make sure endInteraction runs after beginInteraction on every path,
        // including an early return and a thrown error, which is rethrown.
        try {
            if (this.survey == null) {
                ConnectionHelper.endInteraction();
                return;
            }
            if (view.getId() == R.id.instabug_edit_text_answer) {
                handleSurvey(this.survey, true);
            } else {
                super.onClick(view);
            }
            ConnectionHelper.endInteraction();
        } catch (Throwable th) {
            ConnectionHelper.endInteraction();
            throw th;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The survey is read from the "survey" argument; without arguments it stays as inherited.
        if (getArguments() != null) this.survey = (Survey) getArguments().getSerializable("survey");
    }

    @Override
    public final void initViews(View view, Bundle bundle) {
        super.initViews(view, bundle);
        // D(true) is called only when the host is a SurveyActivity.
        if (getActivity() != null && (getActivity() instanceof SurveyActivity))
            ((SurveyActivity) getActivity()).D(true);
        View view2 = this.answerField;
        // Without a cancel button nothing is wired, and a null answer field also stops the setup.
        if (this.cancelButton != null) {
            if (view2 == null) return;
            // The answer field is made non-focusable, so a tap reaches the click listener instead
            // of starting text entry.
            view2.setFocusable(false);
            this.cancelButton.setOnClickListener(this);
            view2.setOnClickListener(this);
            bindAnswerField(view2.getId());
            View view3 = this.errorView;
            // 0 is View.VISIBLE, so the error view is shown.
            if (view3 != null) view3.setVisibility(0);
            Survey survey = this.survey;
            // A survey that is already answered is passed to handleSurvey as soon as the views are
            // ready.
            if (survey != null && survey.isAnswered()) handleSurvey(this.survey, true);
        }
    }

}
