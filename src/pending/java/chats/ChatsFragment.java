/*
 * Fragment that shows the conversation list and connects it to ChatsPresenter. onCreate builds the
 * presenter and an empty list. onContentInflated attaches an adapter that shares that list.
 * onStart wires the presenter to cache and message events, sets up a debounced refresh pipeline
 * and loads the list. onStop undoes each registration so a stopped screen gets no updates. A
 * tapped row opens that chat through the presenter held by the host ChatActivity.
 */
package chats;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.gm.guardian.util.ActivityInjector;
import com.instabug.bug.R;
import com.instabug.chat.ui.ChatActivity;

import reporting.DataPolicyList;
import cache.MemoryCache;
import chat.ChatPresenter;
import chatmodel.Chat;
import clicktracking.ClickTrace;
import core.CustomStringKey;
import disposables.DisposableHandle;
import errors.NonFatalReporter;
import app.brilaro.Logger2;
import app.events2.EventBusBase;
import operators.DebounceOperator;
import reactive.Flow;
import reactive.TaskScheduler;
import schedulers.SchedulerPool;
import subjects.TimerSubject;
import talkback.AccessibilityState;
import app.ui.ToolbarFragment;
import uischedulers.UiSchedulers;
import views.TextViewUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ChatsFragment extends ToolbarFragment implements ChatsView, AdapterView.OnItemClickListener {

    /**
     * Set only when the list view is found in the inflated layout; presenter refreshes write
     * through it.
     */
    public ChatNotifier adapter;
    /**
     * Null unless the hosting activity is a ChatActivity; item clicks then do nothing.
     */
    public CarouselFragment host;
    /**
     * The same list object is handed to the adapter, until refreshConversations replaces both
     * references with a new list.
     */
    public ArrayList conversations; // holds reference to chat conversation list

    @Override
    public final int getContentLayoutId() {
        return R.layout.instabug_fragment_chats;
    }

    @Override
    public final String getTitle() {
        return ActivityInjector.resolveTitle(CustomStringKey.CONVERSATIONS_LIST_TITLE, getLocalizedString(R.string.instabug_str_conversations));
    }

    @Override
    public final void onCreate(final Bundle state) {
        super.onCreate(state);
        // Keeps this instance, and with it the presenter and conversation list, across
        // configuration changes instead of rebuilding them.
        setRetainInstance(true);

        // keep reference to the parent activity
        if (getActivity() != null && getActivity() instanceof ChatActivity) {
            host = (CarouselFragment) getActivity();
        }

        // initialize presenter and attach it to view
        presenter = new ChatsPresenter(this);

        // initialize conversation list
        conversations = new ArrayList<>();
    }

    @Override
    public final void onContentInflated(final View inflatedView) {
        // hide the right toolbar button
        ImageButton rightButton = inflatedView.findViewById(R.id.instabug_btn_toolbar_right);
        if (rightButton != null) {
            rightButton.setVisibility(View.GONE);
        }
        // set ListView adapter for conversations
        ListView lstChats = inflatedView.findViewById(R.id.instabug_lst_chats);
        if (lstChats != null) {
            lstChats.setOnItemClickListener(this);
            ChatNotifier chatsAdapter = new ChatNotifier();
            // Shares the fragment's list by reference, so the adapter reads the list that onCreate
            // created.
            chatsAdapter.conversations = conversations;
            adapter = chatsAdapter;
            lstChats.setAdapter(chatsAdapter);
        }

        ImageButton leftToolbarButton = inflatedView.findViewById(R.id.instabug_btn_toolbar_left);
        if (leftToolbarButton != null) {
            // Tags the left toolbar button as the close button and gives it a spoken label.
            leftToolbarButton.setTag(R.id.TAG_BTN_CLOSE, "instabug_btn_close");
            leftToolbarButton.setContentDescription(getLocalizedString(R.string.ibg_chats_conversations_close_content_description));
        }

    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        TextViewUtils.clearFocus(view);
        // Paired with ClickTrace.exit in the finally block, so the trace is closed even if a cast
        // below throws.
        ClickTrace.enter(view);
        try {
            if (host != null) {
                // Each adapter item is expected to be a Chat; its chatId is passed to the host's
                // presenter.
                String chatId = ((Chat) parent.getItemAtPosition(position)).chatId;
                EventBusBase chatPresenter = ((ChatActivity) host).a;
                if (chatPresenter != null) {
                    ((ChatPresenter) chatPresenter).openChat(chatId);
                }
            }
        } finally {
            ClickTrace.exit();
        }
    }

    @Override
    public final void onStart() {
        TextViewUtils.register(this);
        super.onStart();
        if (presenter != null) {
            ChatsPresenter chatsPresenter = (ChatsPresenter) presenter;
            // A fresh subject on every start, stored on the presenter so its cache callbacks feed
            // this pipeline.
            TimerSubject timerSubject = chatsPresenter.timerSubject = new TimerSubject();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            TaskScheduler scheduler = SchedulerPool.background;
            if (unit == null) {
                throw new NullPointerException("unit is null");
            }
            if (scheduler == null) {
                throw new NullPointerException("scheduler is null");
            }
            // Cache events are debounced on the background scheduler, and the result is delivered
            // on the main thread, where the list can be touched.
            Flow flow = new DebounceOperator(timerSubject, unit, scheduler).observeOn(UiSchedulers.mainThread());
            ErrorState subscriber = new ErrorState(chatsPresenter, 0);
            flow.subscribe(subscriber);
            // Stored so onStop can dispose of the subscription; otherwise the pipeline would keep
            // running after the screen stops.
            chatsPresenter.subscriber = subscriber;
            try {
                // register cache listener
                DataPolicyList.getInstance().register(chatsPresenter);
            } catch (IllegalArgumentException illegalArgumentException) {
                Logger2.error("ChatsPresenter", "Couldn't subscribe to cache", illegalArgumentException);
                NonFatalReporter.report(0, "Couldn't subscribe to cache", illegalArgumentException);
            }
            // register for new messages received (foreground)
            DataPolicyList messageNotifier = DataPolicyList.getGlobal();
            // Checked first because onStart runs again on each return to the screen, and a second
            // entry would deliver every message twice.
            if (!messageNotifier.listeners.contains(chatsPresenter)) {
                messageNotifier.listeners.add(chatsPresenter);
            }
            // Loads the list at once instead of waiting for the first cache event.
            chatsPresenter.refreshConversations();
        }
        if (AccessibilityState.isTalkBackEnabled()) {
            // announce for accessibility after views get populated
            new Handler().postDelayed(new AnnounceConversationsRunnable(this), 300);
        }
    }

    @Override
    public final void onStop() {
        TextViewUtils.unregister(this);
        super.onStop();
        if (presenter != null) {
            ChatsPresenter chatsPresenter = (ChatsPresenter) presenter;
            // unsubscribe from chats events
            DataPolicyList cacheManager = DataPolicyList.getInstance();
            // The presenter is removed only if the chats memory cache exists, which mirrors the
            // cache registration in onStart.
            if (cacheManager.getCache("chats_memory_cache") != null) {
                MemoryCache cache = cacheManager.getCache("chats_memory_cache");
                if (cache != null) {
                    cache.listeners.remove(chatsPresenter);
                }
            }
            // unregister for new messages received (foreground)
            DataPolicyList.getGlobal().listeners.remove(chatsPresenter);
            // dispose the cache change subscription
            DisposableHandle subscriber = chatsPresenter.subscriber;
            // Disposed only when still live, so repeated stops do not dispose twice.
            if (subscriber != null && !subscriber.isDisposed()) {
                chatsPresenter.subscriber.dispose();
            }
        }
    }

    @Override
    public final void onRightButtonClicked() {
        // no right button in Chats
    }

}
