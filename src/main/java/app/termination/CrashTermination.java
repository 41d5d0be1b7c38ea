package app.termination;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import model.Attachment;
import state.ActivityReflection;

/**
 * An app termination the crash SDK reports: its id, the server's crash token once sent, the
 * state it carries and its attachments. uploadState follows the upload: 2 = logs next,
 * 4 = attachments next, 3 = done (ready to delete).
 */
public class CrashTermination {
    public long id;
    public String crashToken;
    public ActivityReflection state;
    public int uploadState;
    private final List<Attachment> attachments = new CopyOnWriteArrayList<>();

    public CrashTermination(long id) {
        this.id = id;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    /** The file the termination's state is kept in until it is sent. */
    public File getStateFile(Context context) {
        return new File(context.getFilesDir(), "terminations/" + id + "/state");
    }
}
