package az;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.surveymeta.SurveyEvent;

/**
 * A survey the SDK shows: its questions and its state for this user (when and how often it was
 * shown, whether it was answered, and when it may show again).
 */
public class Survey implements Serializable {
    public long id;
    public SurveyState surveyState = new SurveyState();
    public boolean resettable;
    public boolean submitted;
    public boolean showAgain;
    public final ArrayList<Question> questionItems = new ArrayList<>();

    public Survey(long id) {
        this.id = id;
    }

    /** Set for a survey the server lists as paused (only its id is known then). */
    public boolean paused;

    /** A survey to be read from the server's JSON ({@link #fromJson}). */
    public Survey() {
    }

    /** Reads the survey from the server's JSON: its id and its questions (their titles). */
    public void fromJson(String json) throws org.json.JSONException {
        org.json.JSONObject survey = new org.json.JSONObject(json);
        id = survey.optLong("id", id);
        questionItems.clear();
        org.json.JSONArray questions = survey.optJSONArray("questions");
        if (questions != null) {
            for (int i = 0; i < questions.length(); i++) {
                Question question = new Question();
                question.title = questions.getJSONObject(i).optString("title", null);
                questionItems.add(question);
            }
        }
    }

    public long getId() {
        return id;
    }

    public boolean isResettable() {
        return resettable;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public List<Question> getQuestions() {
        return questionItems;
    }

    public boolean shouldShowAgain() {
        return showAgain;
    }

    public static class Question implements Serializable {
        public String title;
        public String answer;

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }

    /** The survey's state for this user. */
    public static class SurveyState implements Serializable {
        public Target target = new Target();
        public boolean isAnswered;
        public long lastShownAt;
        public int shownCount;
        public int eventIndex;
    }

    /** Who the survey is for and how often it repeats, with the events it had. */
    public static class Target implements Serializable {
        public Frequency frequency = new Frequency();
        public final ArrayList<SurveyEvent> events = new ArrayList<>();
    }

    /** How often the survey shows: type 1 once, 2 every time, otherwise every intervalDays days. */
    public static class Frequency implements Serializable {
        public int type;
        public int intervalDays;

        public int getIntervalDays() {
            return intervalDays;
        }
    }
}
