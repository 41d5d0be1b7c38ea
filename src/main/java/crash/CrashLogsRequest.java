package crash;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.brilaro.Logger2;
import app.codec.ConfigRequestFactory;
import app.executor.Executors2;
import app.network6.Header;
import app.network6.RequestBuilder;
import com.instabug.library.networkv2.NetworkManager;
import model.Attachment;
import state.ActivityReflection;

/**
 * A crash incident of the crash SDK: what the report sends (message, threads, grouping, the state)
 * and how far its upload went. The class also keeps the incidents waiting to be sent and sends
 * them: start() on the SDK's executor, uploadCrashes/uploadCrashLogs on the caller's thread.
 */
public class CrashLogsRequest {
    private static final List<CrashLogsRequest> stored = new CopyOnWriteArrayList<>();
    private static final CrashLogsRequest instance = new CrashLogsRequest(null, null);

    public String id;
    public String uuid;
    public String token;
    public ActivityReflection state;
    public ConfigRequestFactory metadata;
    public String message;
    public boolean handled;
    public String reportedAt;
    public String threadsDetails;
    public String groupingString;
    /** The severity a non-fatal crash is reported with; none for a fatal one. */
    public CrashLevel level;
    public int attempts;
    public boolean sent;
    public boolean logsSent;
    private final Attachments attachments = new Attachments();

    public CrashLogsRequest(String id, String uuid) {
        this.id = id;
        this.uuid = uuid;
    }

    public String getCrashId() {
        return id;
    }

    public boolean isHandled() {
        return handled;
    }

    public ActivityReflection getAppState() {
        return state;
    }

    public void setAppState(ActivityReflection appState) {
        this.state = appState;
    }

    public Attachments getAttachments() {
        return attachments;
    }

    /** Where the incident's files are kept. */
    public java.io.File path(Context context) {
        return new java.io.File(context.getFilesDir(), "crashes/" + id);
    }

    /** The incident's attachments; addAttachment adds the file at a uri as a kind of attachment. */
    public static class Attachments extends CopyOnWriteArrayList<Attachment> {
        public void addAttachment(android.net.Uri uri, String type, boolean encrypted) {
            if (uri == null || uri.getPath() == null) {
                return;
            }
            Attachment attachment = new Attachment();
            attachment.localPath = uri.getPath();
            attachment.name = uri.getLastPathSegment();
            attachment.type = type;
            attachment.setEncrypted(encrypted);
            add(attachment);
        }
    }

    public static CrashLogsRequest getInstance() {
        return instance;
    }

    /** Keeps an incident until it is sent. */
    public static void store(CrashLogsRequest incident) {
        stored.add(incident);
    }

    public static List<CrashLogsRequest> getStored() {
        return stored;
    }

    /** Sends the stored incidents on the SDK's executor. */
    public void start() {
        Executors2.execute(() -> {
            Context context = app.report3.InstabugSdk.getContext();
            if (context != null) {
                uploadCrashes(context);
                uploadCrashLogs(context);
            }
        });
    }

    /** Sends every incident not yet sent to "/crashes" ("/crashes/non_fatal" when handled). */
    public static void uploadCrashes(Context context) {
        for (CrashLogsRequest incident : stored) {
            if (incident.sent) {
                continue;
            }
            RequestBuilder builder = new RequestBuilder();
            builder.endpoint = incident.handled ? "/crashes/non_fatal" : "/crashes";
            builder.method = "POST";
            builder.addParam(new Header("title", incident.message == null ? "" : incident.message));
            builder.addParam(new Header("handled", incident.handled));
            incident.attempts++;
            new NetworkManager().doRequestOnSameThread(1, builder.build(), new app.network6.ResponseCallback() {
                @Override
                public void onSucceeded(Object response) {
                    incident.sent = true;
                }

                @Override
                public void parseResponse(Object response) {
                }
            });
        }
    }

    /** Sends the state logs of each sent incident once; a fully sent incident is dropped. */
    public static void uploadCrashLogs(Context context) {
        for (CrashLogsRequest incident : stored) {
            if (!incident.sent || incident.logsSent) {
                continue;
            }
            RequestBuilder builder = new RequestBuilder();
            builder.endpoint = "/crashes/" + (incident.token == null ? incident.id : incident.token) + "/state_logs";
            builder.method = "POST";
            new NetworkManager().doRequestOnSameThread(1, builder.build(), new app.network6.ResponseCallback() {
                @Override
                public void onSucceeded(Object response) {
                    incident.logsSent = true;
                    stored.remove(incident);
                }

                @Override
                public void parseResponse(Object response) {
                }
            });
            Logger2.logDebug("IBG-CR", "Crash logs sent for " + incident.id);
        }
    }
}
