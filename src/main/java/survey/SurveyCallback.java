package survey;

import app.ui.BaseView;

/**
 * Adds no members; it only gives BaseView a survey-specific type.
 */
public interface SurveyCallback extends BaseView {
}
