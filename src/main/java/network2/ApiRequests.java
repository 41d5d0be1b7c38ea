/*
 * Builds and sends HTTP requests through a NetworkManager: crash reports, crash state logs, and
 * announcement or survey fetches. Each object carries an integer type that decides how its
 * NetworkManager is created and which endpoint fetchAnnouncementsOrSurveys calls. Every request is
 * assembled on a RequestBuilder by setting the path (kept in contentType), the method, headers and
 * params, and is then built into a RequestHolder. reportCrash hands the response to a
 * ViewHolderSet that holds this object, the fragment, the flag and the crash request.
 */
package network2;

import com.instabug.library.networkv2.NetworkManager;

import app.network6.ResponseCallback;
import callbacks.ViewHolderSet;
import app.codec.ConfigRequestFactory;
import crash.CrashLevel;
import crash.CrashLogsRequest;
import executors.AnrHolder;
import executors.RensaFenKt;
import app.brilaro.CoroutineLauncher;
import app.brilaro.Logger2;
import app.zalvolio.api.DatabaseMigrator;
import network.CarouselFragment;
import app.network6.Header;
import app.network6.RequestBuilder;
import app.network6.RequestHolder;
import app.registry2.ServiceRegistry;
import repro2.RensaFenFeature;
import app.report2.CacheWriter;
import state.ActivityReflection;
import state.StateItem;
import app.featureflags.FeatureFlagStore;
import surveys.SurveysResponseCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class ApiRequests {

    public static ApiRequests instance;
    public static ApiRequests announcementsInstance;
    public static ApiRequests surveysInstance;
    public static ApiRequests reportInstance;
    /**
     * Type 2 fetches announcements in fetchAnnouncementsOrSurveys; any other value fetches
     * surveys.
     */
    public final int type;
    public final NetworkManager networkManager;

    public ApiRequests(int type) {
        this.type = type;
        // Types 1, 2 and 3 each get a freshly constructed NetworkManager; every other type,
        // including the 0 used by getInstance, gets one from NetworkManager.newInstance().
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    this.networkManager = NetworkManager.newInstance();
                    return;
                }
                this.networkManager = new NetworkManager();
                return;
            }
            this.networkManager = new NetworkManager();
            return;
        }
        this.networkManager = new NetworkManager();
    }

    /**
     * Creates the type-0 instance lazily on the first call and returns that same object on later
     * calls.
     */
    public static ApiRequests getInstance() {
        if (instance == null) {
            instance = new ApiRequests(0);
        }
        return instance;
    }

    /**
     * Builds a POST to one crash's state-logs path without sending it, and adds each state item
     * with a non-null key as a param.
     */
    public static RequestHolder buildStateLogsRequest(CrashLogsRequest crashLogsRequest) {
        ArrayList stateItems;
        String key;
        Object value;
        RequestBuilder requestBuilder = new RequestBuilder();
        String crashToken = crashLogsRequest.token;
        // The placeholder is replaced by the crash token, or by an empty string when the token is
        // null; for example, token "abc" gives /crashes/abc/state_logs.
        requestBuilder.contentType = "/crashes/:crash_token/state_logs".replaceAll(":crash_token", crashToken == null ? "" : crashToken);
        requestBuilder.method = "POST";
        CoroutineLauncher.applyState(requestBuilder, crashLogsRequest.state);
        ActivityReflection activityReflection = crashLogsRequest.state;
        if (activityReflection != null) {
            stateItems = activityReflection.getStateItems(true);
            if (stateItems.size() > 0) {
                Iterator it = stateItems.iterator();
                while (it.hasNext()) {
                    StateItem stateItem = (StateItem) it.next();
                    if ((key = stateItem.key) != null) {
                        // A null value is sent as an empty string so that the key is still
                        // present; items with a null key are skipped entirely.
                        if (stateItem.value == null) {
                            value = "";
                        } else {
                            value = stateItem.value;
                        }
                        requestBuilder.addParam(new Header(key, value));
                    }
                }
            }
        }
        return requestBuilder.build();
    }

    /**
     * Both branches send a GET with the locale as a param, plus the same v2 Accept header and
     * version header, and pass the result to a SurveysResponseCallback that wraps the fragment.
     */
    public final void fetchAnnouncementsOrSurveys(String str, CarouselFragment carouselFragment) {
        switch (this.type) {
            case 2: {
                Logger2.debug("IBG-Surveys", "fetching announcements");
                RequestBuilder announcements = new RequestBuilder();
                announcements.contentType = "/announcements/v2";
                announcements.method = "GET";
                announcements.addParam(new Header("locale", str));
                announcements.addHeader(new Header("Accept", "application/vnd.instabug.v2"));
                announcements.addHeader(new Header("version", "2"));
                RequestHolder request = announcements.build();
                this.networkManager.doRequest("ANNOUNCEMENTS", 1, request, new SurveysResponseCallback(carouselFragment));
                return;
            }
            default: {
                Logger2.debug("IBG-Surveys", "fetching surveys");
                RequestBuilder surveys = new RequestBuilder();
                surveys.method = "GET";
                surveys.contentType = "/surveys/v8";
                surveys.addHeader(new Header("Accept", "application/vnd.instabug.v2"));
                surveys.addHeader(new Header("version", "2"));
                surveys.addParam(new Header("locale", str));
                RequestHolder request = surveys.build();
                this.networkManager.doRequest("SURVEYS", 1, request, new SurveysResponseCallback(carouselFragment));
                return;
            }
        }
    }

    public final void reportCrash(CrashLogsRequest crashLogsRequest, CarouselFragment carouselFragment, boolean z) {
        try {
            String str;
            boolean stepsAvailable;
            long reportedAt;
            Logger2.debug("IBG-CR", "Reporting crash with crash message: " + crashLogsRequest.message);
            if (crashLogsRequest.handled) {
                // Handled crashes go to the non-fatal endpoint and unhandled ones go to /crashes,
                // and the same flag is sent again as the "handled" param.
                str = "/crashes/non_fatal";
            } else {
                str = "/crashes";
            }
            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.contentType = str;
            requestBuilder.method = "POST";
            CoroutineLauncher.applyState(requestBuilder, crashLogsRequest.state);
            ConfigRequestFactory configRequestFactory = crashLogsRequest.metadata;
            // crashLogsRequest.metadata must be non-null, because its token is read
            // unconditionally; the token is sent twice, once as an id header here and once as an
            // id param below.
            String id = configRequestFactory.token;
            if (id != null) {
                requestBuilder.addHeader(new Header("id", id));
            }
            ActivityReflection activityReflection = crashLogsRequest.state;
            if (activityReflection != null) {
                // The flag params depend on the state, the stored mode and whether steps are
                // available, and they are added only when a state exists.
                stepsAvailable = RensaFenKt.getRensaFen(AnrHolder.INSTANCE).stepsAvailable;
                for (Map.Entry entry : DatabaseMigrator.toFlagMap(activityReflection, ((FeatureFlagStore) ServiceRegistry.provideStorage()).mode(), stepsAvailable).entrySet()) {
                    requestBuilder.addParam(new Header((String) entry.getKey(), entry.getValue()));
                }
            }
            ActivityReflection activityReflection2 = crashLogsRequest.state;
            // The crash's own reported_at is used when there is no state, when the state asks for
            // it, or when the state's reportedAt is zero.
            if (activityReflection2 == null || activityReflection2.useCrashReportedAt || activityReflection2.reportedAt == 0) {
                try {
                    // A null value or a value that parses to zero adds no param, while "123" adds
                    // reported_at 123. A non-numeric value is reported through CacheWriter, and
                    // the request still goes ahead.
                    if (crashLogsRequest.reportedAt != null) {
                        reportedAt = Long.parseLong(crashLogsRequest.reportedAt);
                    } else {
                        reportedAt = 0;
                    }
                    if (reportedAt != 0) {
                        requestBuilder.addParam(new Header("reported_at", reportedAt));
                    }
                } catch (Exception e) {
                    CacheWriter.report(0, "Failed to update reported_at in crash reporting request.", e);
                }
            }
            String title = crashLogsRequest.message;
            if (title != null) {
                com.microsoft.identity.common.internal.commands.a_2.v("title", title, requestBuilder);
            }
            requestBuilder.addParam(new Header("handled", crashLogsRequest.handled));
            String threadsDetails = crashLogsRequest.threadsDetails;
            if (threadsDetails != null) {
                com.microsoft.identity.common.internal.commands.a_2.v("threads_details", threadsDetails, requestBuilder);
            }
            String groupingString = crashLogsRequest.groupingString;
            if (groupingString != null) {
                // groupingString must be JSON object text; otherwise the JSONException reaches the
                // outer catch and no request is sent.
                requestBuilder.addParam(new Header("grouping_string", new JSONObject(groupingString)));
            }
            CrashLevel level = crashLogsRequest.level;
            if (level != null) {
                // The level is sent as its getSeverity() value, not as the enum itself.
                requestBuilder.addParam(new Header("level", level.getSeverity()));
            }
            String id2 = configRequestFactory.token;
            if (id2 != null) {
                com.microsoft.identity.common.internal.commands.a_2.v("id", id2, requestBuilder);
            }
            // The count is added only for a non-empty attachment list; for example, three
            // attachments give attachments_count 3.
            if (crashLogsRequest.getAttachments() != null && crashLogsRequest.getAttachments().size() > 0) {
                requestBuilder.addParam(new Header("attachments_count", crashLogsRequest.getAttachments().size()));
            }
            NetworkManager networkManager = this.networkManager;
            RequestHolder request = requestBuilder.build();
            // Unlike the fetch methods, this uses doRequestOnSameThread with request type 1, and
            // the ViewHolderSet callback gets this object so that it can continue with the same
            // crash.
            networkManager.doRequestOnSameThread(1, request, new ViewHolderSet(this, carouselFragment, z, crashLogsRequest));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
