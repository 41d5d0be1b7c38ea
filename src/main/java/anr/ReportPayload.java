package anr;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import app.crash.CrashType;
import attachments.AttachmentsInterceptor;
import files.DiskUtils;
import model.Attachment;
import state.ActivityReflection;

/** An ANR report being built: its threads, message, state and the files attached to it. */
public class ReportPayload {
    public final String id;
    public final String mainThreadData;
    public final String restOfThreadsData;
    public final String message;
    public final ActivityReflection state;
    public final AttachmentsInterceptor attachmentsInterceptor;
    public final Attachments attachments = new Attachments();
    public String apmRiskConsentStatus;
    public CrashType type = CrashType.ANR;

    public ReportPayload(String id, String mainThreadData, String restOfThreadsData, String message,
                         ActivityReflection state, AttachmentsInterceptor attachmentsInterceptor) {
        this.id = id;
        this.mainThreadData = mainThreadData;
        this.restOfThreadsData = restOfThreadsData;
        this.message = message;
        this.state = state;
        this.attachmentsInterceptor = attachmentsInterceptor;
    }

    /** The report's own folder (made when missing): anrs/ID under the SDK's storage path. */
    public File getSavingDirectory(Context context) {
        File directory = new File(DiskUtils.INSTANCE.getStoragePath(context), "anrs" + File.separator + id);
        directory.mkdirs();
        return directory;
    }

    /** The report's attachments. */
    public final class Attachments extends CopyOnWriteArrayList<Attachment> {
        public void addAttachment(Uri uri, String type, boolean encrypted) {
            Attachment attachment = new Attachment();
            attachment.name = uri.getLastPathSegment();
            attachment.localPath = uri.getPath();
            attachment.type = type;
            attachment.setEncrypted(encrypted);
            attachment.reportId = id;
            add(attachment);
        }
    }
}
