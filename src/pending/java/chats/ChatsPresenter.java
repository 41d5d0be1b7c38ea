/*
 * Presenter that keeps the conversation list in step with the chat cache and with incoming
 * messages. Cache callbacks do not refresh at once: each one pushes the current time into
 * timerSubject, and the debounced pipeline that ChatsFragment builds on it passes the events on.
 * refreshConversations copies the stored chats, sorts them and hands the new list to the view.
 * When new messages arrive, the presenter either navigates, if the list fragment is in the
 * container, or posts a refresh.
 */
package chats;

import com.instabug.bug.R;

import cache.CacheListener;
import app.mapping.BaseSessionData;
import chatmodel.Chat;
import chatmodel.ConversationComparator;
import app.report3.EventBus;
import core.SdkContext;
import app.messages.MessageListener;
import app.events2.EventBusBase;
import navigation.Navigator;
import subjects.TimerSubject;
import app.ui.BaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Presenter for {@link ChatsFragment}
 */
public final class ChatsPresenter extends EventBusBase implements CacheListener, MessageListener {

    /**
     * Assigned by ChatsFragment.onStart; while it is null, cache events are silently dropped.
     */
    public TimerSubject timerSubject;
    /**
     * Handle to the pipeline subscription, disposed in ChatsFragment.onStop.
     */
    public ErrorState subscriber;

    public ChatsPresenter(final BaseView view) {
        super(view);
    }

    public final void refreshConversations() {

        List<Chat> chats;
        // Takes the snapshot and sort under the presenter's lock, so concurrent refreshes do not
        // interleave.
        synchronized (this) {
            // check if BaseSessionData is available
            if (BaseSessionData.getInstance() != null) {
                // Copies the chats, so the sort reorders the copy and not the collection
                // BaseSessionData returns.
                chats = new ArrayList<>(BaseSessionData.getChats());
            } else {
                chats = new ArrayList<>();
            }
            // The comparator is reversed, so the order is the opposite of what
            // ConversationComparator(0) gives.
            Collections.sort(chats, Collections.reverseOrder(new ConversationComparator(0)));
        }
        Collections.sort(chats, Collections.reverseOrder(new ConversationComparator(0)));
        ChatsFragment view;
        // Does nothing when the view is gone, which keeps a refresh after teardown harmless.
        if (payload != null && (view = (ChatsFragment) payload.get()) != null) {
            // update the list shown in the view
            view.conversations = (ArrayList<Chat>) chats;
            view.adapter.conversations = (List<Chat>) chats;
            view.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Called when chats cache have changed
     */

    @Override
    public final void onCacheCleared() {
        // in case of multiple delete events, account only for the latest
        long currentTimeMillis = System.currentTimeMillis();
        // Read once into a local, so the null check and the call use the same subject even if
        // onStart swaps it.
        TimerSubject subject = timerSubject;
        if (subject != null) {
            subject.doCast(currentTimeMillis);
        }
    }

    @Override
    public final void onItemAdded(final Object item) {
        // in case of multiple add events, account for the latest only
        long currentTimeMillis = System.currentTimeMillis();
        TimerSubject subject = timerSubject;
        if (subject != null) {
            subject.doCast(currentTimeMillis);
        }
    }

    @Override
    public final void onItemUpdated(final Object item) {
        // in case of multiple update events, account for the latest only
        long currentTimeMillis = System.currentTimeMillis();
        TimerSubject subject = timerSubject;
        if (subject != null) {
            subject.doCast(currentTimeMillis);
        }
    }

    @Override
    public final void onItemMoved(final Object item, final Object newItem) {
        // Like the other cache callbacks, a move only stamps the time, so a burst of moves ends in
        // one refresh.
        long currentTimeMillis = System.currentTimeMillis();
        TimerSubject subject = timerSubject;
        if (subject != null) {
            subject.doCast(currentTimeMillis);
        }
    }

    /**
     * Called when new messages received
     */
    @Override
    public final List onNewMessagesReceived(final List newMessages) {
        ChatsFragment view;
        if (payload != null && (view = (ChatsFragment) payload.get()) != null) {
            if (view.getActivity() != null) {
                // If the list fragment is the one shown in the container, the navigator is called
                // with the activity. Otherwise, given an SDK context, a refresh is posted through
                // the event bus.
                if (view.getFragmentManager() != null
                        && view.getFragmentManager().findFragmentById(R.id.instabug_fragment_container) instanceof ChatsFragment) {
                    Navigator.getInstance().navigateTo(view.getActivity());
                } else if (SdkContext.getContext() != null) {
                    EventBus.getInstance().post(() -> refreshConversations());
                }
            }
        }
        // Always returns null, whichever branch runs.
        return null;
    }

}
