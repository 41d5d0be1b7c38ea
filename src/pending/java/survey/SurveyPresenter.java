/*
 * Drives a survey screen through a callback held weakly in the inherited payload.
 * updateSurveyHeight records the placement and resizes the screen's container, either animated or
 * at once. submitSurvey finalizes the survey's response state and queues a database write on a
 * named executor. It then records the submit time in preferences and hides the survey screen. Both
 * methods expect the callback to also be a TitleHost and a SurveyActivity2, and they do nothing to
 * the screen if the callback is gone or has no title binding.
 */
package survey;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.support.v4.media.StringHelpers;
import android.widget.RelativeLayout;

import com.instabug.library.util.TimeUtils;

import app.events2.EventBusBase;
import bridge.BaseTitleBinding;
import config.SurveyConfigKeys;
import app.brilaro.CoroutineLauncher;
import domain.Survey;
import domain.SurveyQuestion;
import app.executor.Executors2;
import response.Buffer3;
import response.Entry;
import response.EntryType;
import response.ResponseStatus;
import app.settings3.PrefsStore;
import storage.SurveyDbTask;
import storage.TextBindingAdapter;
import tasks.Clock3;
import tracking.Analytics;
import ui.Session2;
import ui.TitleHost;

import java.lang.ref.WeakReference;
import java.util.List;

public final class SurveyPresenter extends EventBusBase {
    public SurveyPlacement placement;

    public final void updateSurveyHeight(SurveyPlacement placement, boolean animate) {
        // The placement is stored even when no screen is reachable, so it is kept for later use.
        this.placement = placement;
        WeakReference weakReference = (WeakReference) this.payload;
        SurveyCallback callback = weakReference != null ? (SurveyCallback) weakReference.get() : null;
        if (callback != null && ((TitleHost) callback).getTitleBinding() != null) {
            BaseTitleBinding binding = ((TitleHost) callback).getTitleBinding();
            if (binding != null) {
                int requestedHeight = CoroutineLauncher.calculateHeight(binding, placement);
                SurveyActivity2 activity = (SurveyActivity2) callback;
                if (animate) {
                    // The animation runs over 300 ms, from the container's measured height to the
                    // computed height. The Clock3 listener of kind 6 receives the activity to
                    // apply each frame.
                    ValueAnimator animator = ValueAnimator.ofInt(activity.container.getMeasuredHeight(), requestedHeight);
                    animator.addUpdateListener(new Clock3(activity, 6));
                    animator.setDuration(300L);
                    animator.start();
                } else {
                    // Without animation, the new height is written into the container's layout
                    // params, and setLayoutParams is called again so the change takes effect.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.container.getLayoutParams();
                    params.height = requestedHeight;
                    activity.container.setLayoutParams(params);
                }
            }
        }
    }

    public final void submitSurvey(Survey survey) {
        if (survey != null) {
            ResponseStatus status = ResponseStatus.READY_TO_SEND;
            // Every submitted survey is marked ready to send first, whatever branch follows.
            survey.state.responseStatus = status;
            // This branch runs unless the survey is finished, valid and completed all at once.
            if (!survey.isFinished() || !survey.isValid() || !survey.isCompleted()) {
                // Retry is computed before the timestamp is overwritten below. A survey that was
                // never stamped, with timestamp 0, is therefore marked for retry even if it was
                // not skipped.
                boolean retry = survey.isSkipped() || survey.state.timestamp == 0L;
                Buffer3 buffer3 = survey.state;
                buffer3.retry = retry;
                buffer3.timestamp = TimeUtils.currentTimeSeconds();
                buffer3.dirty = true;
                // A DISMISS entry is added when the log is empty, or when the entry returned by
                // StringHelpers.f is not already a DISMISS. This keeps repeated submits from
                // stacking DISMISS entries.
                if (buffer3.log.entries.size() <= 0 || ((Entry) StringHelpers.f(buffer3.log.entries, 1)).type != EntryType.DISMISS) {
                    buffer3.log.entries.add(new Entry(EntryType.DISMISS, buffer3.timestamp, buffer3.value));
                }
            }
            if (survey.state.dirty) {
                int attempts = survey.state.numberOfAttempts;
                int maxAttempts = SurveyConfigKeys.maxAttempts;
                // This only applies to surveys with 4 or more attempts. A skipped one is given
                // another round, with retry set and the count reset to 0. Otherwise retry is
                // cleared, so 5 attempts on an unskipped survey ends retries.
                if (attempts >= 4) {
                    if (survey.isSkipped()) {
                        Buffer3 buffer3 = survey.state;
                        buffer3.retry = true;
                        buffer3.numberOfAttempts = 0;
                    } else {
                        Buffer3 buffer32 = survey.state;
                        if (buffer32.numberOfAttempts != 0) {
                            buffer32.retry = false;
                        }
                    }
                }
            }
            int type = survey.type;
            if (type != 0 && type != 1) {
                List questions = survey.questions;
                for (int i = 0; i < questions.size(); i++) {
                    String id = ((SurveyQuestion) questions.get(i)).id;
                    if (id == null || id.equals("")) {
                        break;
                    }
                }
            }
            SurveyConfigKeys.refresh();
            // The update time is stamped before the database task is queued, so the stored copy
            // carries it.
            survey.lastUpdated = TextBindingAdapter.currentTime();
            // The write runs on the surveys-db-executor thread, not the caller's. The SurveyDbTask
            // receives the survey object itself, with kind 1.
            Executors2.getExecutor("surveys-db-executor").execute(new SurveyDbTask(1, survey));
            if (PrefsStore.getSurveyPrefs() != null) {
                PrefsStore prefsStore = PrefsStore.getSurveyPrefs();
                // This stores milliseconds, while the response state's timestamp above is stored
                // in seconds.
                long currentTimeMillis = TimeUtils.currentTimeMillis();
                SharedPreferences.Editor editor = prefsStore.editor;
                if (editor != null) {
                    editor.putLong("last_survey_time", currentTimeMillis);
                    prefsStore.editor.apply();
                }
            }
            if (((WeakReference) this.payload).get() != null) {
                SurveyCallback callback = (SurveyCallback) ((WeakReference) this.payload).get();
                if (callback != null && ((TitleHost) callback).getTitleBinding() != null) {
                    // Analytics are flushed before the survey screen is hidden.
                    Analytics.getInstance().flush();
                    ((SurveyActivity2) callback).setSurveyVisible(false);
                }
            }
        }
    }

    /**
     * The session is handed straight to EventBusBase.
     */
    public SurveyPresenter(Session2 session) {
        super(session);
    }
}
