/*
 * Protobuf lite builder that adds setText, which calls d() and then passes the message held in b
 * and the text to EventProtos$ViewInfo.q.
 */
package app.tracking2;

import com.google.protobuf.GeneratedMessageLite;
import com.heapanalytics.android.internal.EventProtos$ViewInfo;

public final class ViewInfoBuilder extends GeneratedMessageLite.Builder {
    public ViewInfoBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    public final void setText(String text) {
        d();
        EventProtos$ViewInfo.q((EventProtos$ViewInfo) b, text);
    }
}
