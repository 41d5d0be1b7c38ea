/*
 * Runnable that asks the fragment's root view to read out the localized screen description for the
 * conversations list to accessibility services. ChatsFragment posts it with a delay from onStart.
 */
package chats;

import com.instabug.bug.R;

public final class AnnounceConversationsRunnable implements Runnable {

    public final ChatsFragment fragment;

    public AnnounceConversationsRunnable(final ChatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        // The view can be gone by the time the delayed post runs, for example after the fragment
        // is stopped, so the announcement is skipped then.
        if (fragment.getView() != null) {
            fragment.getView().announceForAccessibility(fragment.getLocalizedString(R.string.ibg_chats_conversations_screen_content_description));
        }
    }
}
