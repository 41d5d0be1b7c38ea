package survey;

import app.ui.Callback2;

/**
 * Adds no members; it only gives Callback2 a survey-specific type.
 */
public interface SurveyCallback extends Callback2 {
}
