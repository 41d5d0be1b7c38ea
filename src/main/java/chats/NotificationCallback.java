/*
 * Holds the six child views of one conversation list row, looked up once when the holder is built
 * so that binding a reused row needs no further lookups by id. Each field is null if the given row
 * view has no child with the matching id.
 */
package chats;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instabug.bug.R;
import com.instabug.library.ui.custom.CircularImageView;

public final class NotificationCallback {

    public final TextView senderName;
    public final TextView timeText;
    public final TextView unreadCount;
    public final TextView snippetText;
    public final CircularImageView senderAvatar;
    public final LinearLayout container;

    public NotificationCallback(final View itemView) {
        container = itemView.findViewById(R.id.conversation_list_item_container);
        senderName = itemView.findViewById(R.id.instabug_txt_message_sender);
        senderAvatar = itemView.findViewById(R.id.instabug_message_sender_avatar);
        timeText = itemView.findViewById(R.id.instabug_txt_message_time);
        unreadCount = itemView.findViewById(R.id.instabug_unread_messages_count);
        snippetText = itemView.findViewById(R.id.instabug_txt_message_snippet);
    }

}
