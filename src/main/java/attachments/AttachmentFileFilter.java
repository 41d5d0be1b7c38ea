package attachments;

import java.io.File;
import java.io.FilenameFilter;

import kotlin.text.StringsKt;

public final class AttachmentFileFilter implements FilenameFilter {

    public final int type;

    public AttachmentFileFilter(int i) {
        this.type = i;
    }

    @Override //java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        boolean accepted;
        switch (this.type) {
            case 0:
                if (str == null) {
                    accepted = false;
                } else {
                    // The false argument makes the prefix check case-sensitive, and a null name is
                    // rejected rather than throwing.
                    accepted = StringsKt.startsWith(str, "view_hierarchy_attachment", false);
                }
                return accepted;
            case 1:
                if (str == null) {
                    accepted = false;
                } else {
                    accepted = StringsKt.startsWith(str, "bug_", false);
                }
                return accepted;
            case 2:
                // Unlike types 0 and 1, a null name here throws NullPointerException instead of
                // being rejected.
                accepted = str.startsWith("files:") && str.endsWith(".txt") && !str.contains("non_fatal_state");
                return accepted;
            default:
                // Every type outside 0–2 falls here, and a null name throws.
                accepted = str.equals("session-replay");
                return accepted;
        }
    }
}
