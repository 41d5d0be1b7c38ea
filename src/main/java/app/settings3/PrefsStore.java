package app.settings3;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.delegate.DataBuilder;

/**
 * The survey plugin's settings (shared preferences "instabug_survey"): the last survey fetch and
 * the flags its tasks keep. There is none before the SDK is built.
 */
public final class PrefsStore {
    private static volatile PrefsStore instance;

    public final SharedPreferences sharedPrefs;
    public final SharedPreferences.Editor editor;

    private PrefsStore(Context context) {
        sharedPrefs = context.getSharedPreferences("instabug_survey", Context.MODE_PRIVATE);
        editor = sharedPrefs.edit();
    }

    public static synchronized PrefsStore getInstance() {
        DataBuilder sdk = DataBuilder.instance;
        if (instance == null && sdk != null) {
            instance = new PrefsStore((Application) sdk.application);
        }
        return instance;
    }

    public static PrefsStore getSurveyPrefs() {
        return getInstance();
    }

    public SharedPreferences getPreferences() {
        return sharedPrefs;
    }

    /** When surveys were last fetched or shown (ms); 0 before that. */
    public long getLastFetchTime() {
        return sharedPrefs.getLong("last_survey_time", 0L);
    }

    public void setLastFetchTime(long time) {
        editor.putLong("last_survey_time", time).apply();
    }
}
