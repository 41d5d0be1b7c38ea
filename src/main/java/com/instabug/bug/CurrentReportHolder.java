package com.instabug.bug;

import java.util.ArrayList;
import java.util.List;

/** The bug report being composed now ({@code a}), held once for the SDK; {@code g} drops it. */
public final class CurrentReportHolder {
    private static final CurrentReportHolder INSTANCE = new CurrentReportHolder();

    public volatile Report a;

    private CurrentReportHolder() {
    }

    public static CurrentReportHolder getInstance() {
        return INSTANCE;
    }

    public void g() {
        a = null;
    }

    /** The context the report is composed in. */
    public volatile android.content.Context context;

    public void e(android.content.Context context) {
        this.context = context;
    }

    /** A report being composed: its categories ({@code l}), added one by one with {@code b}. */
    public static final class Report {
        public List<String> l = new ArrayList<>();
        public android.net.Uri screenshot;
        public boolean committed;
        /** The screenshot file's path ({@code m}) and whether the view hierarchy is inspected ({@code i}). */
        public String m;
        public boolean i;
        /** The message typed for the report. */
        public volatile String e;
        /** The state the report carries (its reporter's email among it). */
        public state.ActivityReflection a;

        public void b(String category) {
            l.add(category);
        }

        /** The report's attachments, kept by the SDK's bug report model. */
        public final bugs.BugReport attachments = new bugs.BugReport(java.util.UUID.randomUUID().toString());

        /** Attaches the file at {@code uri} as {@code type}; {@code encrypted} tells whether the file is encrypted. */
        public void addAttachment(android.net.Uri uri, String type, boolean encrypted) {
            attachments.addAttachment(uri, type, encrypted);
            // An open report screen lists the new attachment.
            android.content.Context context = getInstance().context;
            if (context != null) {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(new android.content.Intent(bug.attachments.AttachmentsFragment.ACTION_REFRESH_ATTACHMENTS));
            }
        }
    }
}
