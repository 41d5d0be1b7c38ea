/*
 * Reports whether survey usage is exceeded by reading a boolean flag from the survey preferences,
 * which getSurveyStorage opens from the SDK context.
 */
package app.config6;

import android.content.Context;

import app.prefs.ExecutorSharedPreferences;
import app.report3.InstabugSdk;

import factories.FocusStateManager;

/**
 * Checks whether the survey usage limit has been exceeded, as stored in the survey preferences.
 */
public final class SurveyUsageChecker implements UsageChecker {

  public static final SurveyUsageChecker INSTANCE = new SurveyUsageChecker();

  @Override
  public boolean isUsageExceeded() {
    ExecutorSharedPreferences prefs = getSurveyStorage();
    // A missing context, missing preferences or an absent flag all read as not exceeded.
    return (prefs != null ? prefs.getBoolean(
      "surveys_usage_exceeded",
      false
    ) : false);
  }

  public static ExecutorSharedPreferences getSurveyStorage() {
    // Without a context no preferences can be opened, so null is returned.
    Context context = InstabugSdk.getContext();
    ExecutorSharedPreferences prefs =
      (context != null
        ? FocusStateManager.getSharedPreferences(context, "instabug_survey")
        : null);
    return prefs;
  }
}
