/*
 * Plays several callback roles in one class, and the meaning of target depends on how it is built
 * and used. As a command runner, target is an ExceptionHandler that receives failures. As a
 * Retrofit CallAdapter, target is the response Type. For survey fetches, target is a
 * ListenerHolder whose listener is cast to SurveysManager; it gets parsed surveys through c and
 * errors through b. Kind 2 turns error callbacks into a log entry.
 */
package app.session.response;

import app.brilaro.Logger2;

import app.settings3.PrefsStore;

import az.Survey;

import bz.FetchCallback;

import com.instabug.library.util.TimeUtils;
import com.instabug.survey.SurveysManager;

import dz.SurveyConfigKeys;

import f30.Callback2;

import fv.ListenerHolder;

import io.SessionStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.CallAdapter;
import app.network2.CompletingCallback;
import app.network2.CallFuture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.command.Command;

import app.network6.ResponseCallback;
import app.network6.TokenProvider;

import wv.ExceptionHandler;

import wx.TokenStore;

/**
 * Shared callback implementation; {@link #kind} selects the behaviour.
 */
public final class ResponseHandler implements CallAdapter<Object, Object>, TokenProvider, Callback2, ResponseCallback {

    public final int kind;
    public Object target;

    public ResponseHandler(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    /**
     * Kind 5 starts with an empty LinkedHashMap as target, and any other kind with a SessionStore
     * built from 16.
     */
    public ResponseHandler(int i) {
        this.kind = i;
        switch (i) {
            case 5:
                this.target = new LinkedHashMap();
                return;
            default:
                this.target = new SessionStore(16);
                return;
        }
    }

    /**
     * Any exception from the command goes to the handler and yields null, so null also stands for
     * failure.
     */
    public final Object executeOrNull(Command command) {
        try {
            return command.execute();
        } catch (Exception e) {
            ((ExceptionHandler) this.target).handle(e);
            return null;
        }
    }

    /**
     * A null result and a failure both yield defaultValue, but only the failure reaches the
     * handler.
     */
    public final Object executeOrDefault(Command command, Object defaultValue) {
        try {
            Object result = command.execute();
            return result != null ? result : defaultValue;
        } catch (Exception e) {
            ((ExceptionHandler) this.target).handle(e);
            return defaultValue;
        }
    }

    /**
     * Returns the CallFuture at once. The call runs asynchronously through enqueue, with a
     * CompletingCallback that holds this handler and the future.
     */
    @Override
    public final Object adapt(Call source) {
        CallFuture result = new CallFuture(source);
        source.enqueue(new CompletingCallback(0, this, result));
        return result;
    }

    @Override
    public final Type responseType() {
        return (Type) this.target;
    }

    @Override
    public final String getToken() {
        return TokenStore.INSTANCE.getToken();
    }

    @Override
    public final String getAppToken() {
        return getToken();
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 2:
                Logger2.logError("IBG-Core", "Error while starting session profiler", (Throwable) obj);
                return;
            default:
                ((SurveysManager) (FetchCallback) ((ListenerHolder) this.target).listener).b((Throwable) obj);
                return;
        }
    }

    /**
     * Handled like accept: the argument is cast to Throwable, then logged for kind 2 or passed to
     * the listener's b for other kinds.
     */
    @Override
    public final void onSucceeded(Object t) {
        switch (this.kind) {
            case 2:
                Logger2.logError("IBG-Core", "Error while starting session profiler", (Throwable) t);
                return;
            default:
                ((SurveysManager) (FetchCallback) ((ListenerHolder) this.target).listener).b((Throwable) t);
                return;
        }
    }

    @Override
    public final void parseResponse(Object t) {
        JSONObject jSONObject = (JSONObject) t;
        try {
            // The fetch time is stored before parsing, so it is updated even when the body is null
            // or malformed.
            long currentTimeMillis = TimeUtils.currentTimeMillis();
            int i = SurveyConfigKeys.value;
            if (PrefsStore.getSurveyPrefs() != null) {
                PrefsStore.getSurveyPrefs().setLastFetchTime(currentTimeMillis);
            }
            if (jSONObject != null) {
                JSONArray jSONArray = jSONObject.getJSONArray("published");
                ArrayList arrayList = new ArrayList();
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i2);
                    Survey survey = new Survey();
                    survey.fromJson(jSONObject2.toString());
                    arrayList.add(survey);
                }
                // Paused entries hold only ids. Each one becomes a bare Survey with paused set and
                // is appended after the published ones, e.g. two published objects and paused [7]
                // give a list of three ending with survey 7.
                JSONArray jSONArray2 = jSONObject.getJSONArray("paused");
                ArrayList arrayList2 = new ArrayList(jSONArray2.length());
                for (int i3 = 0; i3 < jSONArray2.length(); i3++) {
                    Survey survey2 = new Survey();
                    survey2.id = jSONArray2.getLong(i3);
                    survey2.paused = true;
                    arrayList2.add(survey2);
                }
                arrayList.addAll(arrayList2);
                ((SurveysManager) (FetchCallback) ((ListenerHolder) this.target).listener).c(arrayList);
                return;
            }
            // A null body reaches the listener as a NullPointerException. A JSONException from a
            // missing array or a bad entry goes the same way.
            FetchCallback callback = (FetchCallback) ((ListenerHolder) this.target).listener;
            ((SurveysManager) callback).b(new NullPointerException("Json response is null"));
        } catch (JSONException e) {
            ((SurveysManager) (FetchCallback) ((ListenerHolder) this.target).listener).b(e);
        }
    }
}
