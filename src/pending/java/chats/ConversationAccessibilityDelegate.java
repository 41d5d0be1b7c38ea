/*
 * Accessibility delegate for one conversation row that replaces the default spoken description
 * with a localized one. If the chat at its position has a name, the name is filled into a
 * template; otherwise a generic description is used.
 */
package chats;

import android.view.View;

import com.instabug.bug.R;

import accessibility.ViewAccessibilityDelegate;
import accessibilityinfo.NodeInfoHolder;
import chatmodel.Chat;
import localization.ConnectivityUtils;
import textbinding.TextBindingAdapter;

//Provide a custom content description for each chat item depending if it has a user name or not
public final class ConversationAccessibilityDelegate extends ViewAccessibilityDelegate {

    /**
     * Read on each call, so the description reflects the chat at this position in the adapter's
     * current list.
     */
    public final ChatNotifier adapter;
    public final int position;
    public final View view;

    public ConversationAccessibilityDelegate(final ChatNotifier adapter, final int position, final View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public final void onInitializeNodeInfo(View host, NodeInfoHolder info) {
        // Lets the default delegate fill the node first, so only the content description is
        // overridden.
        defaultDelegate.onInitializeAccessibilityNodeInfo(host, info.info);
        String contentDescription;

        // A non-null name picks the named template, which String.format fills with the name; a
        // null name falls back to the generic string.
        if (((Chat) adapter.conversations.get(position)).getName() != null) {
            String contentDescriptionTemplate = ConnectivityUtils.getString(
                    R.string.ibg_chat_conversation_with_name_content_description,
                    view.getContext(),
                    TextBindingAdapter.getLocale(view.getContext()),
                    null);
            contentDescription = String.format(contentDescriptionTemplate, ((Chat) adapter.conversations.get(position)).getName());
        } else {
            contentDescription = ConnectivityUtils.getString(
                    R.string.ibg_chat_conversation_content_description,
                    view.getContext(),
                    TextBindingAdapter.getLocale(view.getContext()),
                    null);
        }

        info.setContentDescription(contentDescription);
    }
}
