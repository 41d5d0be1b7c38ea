/*
 * Shows the prompt dialog: a title, a list of options, an optional chats icon with a notification
 * badge, and a cancel button. newInstance stores the title, a title-description flag and the
 * options in the arguments. onCreate copies the options and takes the first ChatsPromptOption out
 * of them, so it appears as the icon instead of a row. onViewReady builds and sizes the views and
 * starts the enter animations, and onDestroyView starts the exit animations. Selecting a row or
 * the chats icon hands that option, plus two container views, to the host activity's z method.
 */
package app.prompt;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.binding.TextBindingAdapter;
import app.diagnostics2.InstabugUtils;
import app.drawables.ContextDrawables;
import app.events2.EventBusBase;
import app.okhttp.ConnectionHelper;
import app.report3.InstabugSdk;
import app.shared.util.ComposeAndroidHelpers;
import app.support.Utils;
import views.TextViewUtils;
import app.ui.BaseFragment;
import app.util.ThemeAttrs;
import app.viewcompat.EmerChatActivityTarget;
import app.viewcompat.FetchByLongIdContinuation;
import app.viewcompat.LiveValue;

import com.instabug.bug.R;
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import workers.ComposerUtils;

public class PromptDialogFragment extends BaseFragment implements PromptDialogHost, AdapterView.OnItemClickListener {

    public OptionsAdapter adapter;
    /**
     * The attached context seen as a ChatBubbleChannel; the enter and exit animation ids are read
     * through the host's a field cast to AnrStorage.
     */
    public ChatBubbleChannel animationProvider;
    /**
     * Set only when the arguments hold a ChatsPromptOption. While it is null, onViewReady leaves
     * the chats icon untouched and openChats returns at once.
     */
    public ChatsPromptOption chatsOption = null;
    /**
     * The options shown as rows, without the chats option, so list positions index straight into
     * it.
     */
    public ArrayList items;
    /**
     * The attached context seen as LifecycleCallbacks; it is null after onDetach.
     */
    public LifecycleCallbacks listener;
    public ListView listView;
    public TextView titleView;

    /**
     * The keys written here are read back by onCreate (dialog_items), onStart (dialog_title) and
     * onViewReady (dialog_should_override_title_desc).
     */
    public static PromptDialogFragment newInstance(String str, boolean z, ArrayList arrayList) {
        PromptDialogFragment promptDialogFragment = new PromptDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", str);
        bundle.putBoolean("dialog_should_override_title_desc", z);
        bundle.putSerializable("dialog_items", arrayList);
        promptDialogFragment.setArguments(bundle);
        return promptDialogFragment;
    }

    @Override // app.ui.BaseFragment
    public final int getLayoutId() {
        return R.layout.ib_core_lyt_dialog_fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Both roles must come from the same context; if either interface is missing, attaching
        // fails at once with a RuntimeException.
        if ((context instanceof LifecycleCallbacks) && (context instanceof ChatBubbleChannel)) {
            this.listener = (LifecycleCallbacks) context;
            this.animationProvider = (ChatBubbleChannel) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement InstabugDialogFragment.Callbacks and AnimationProvider");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Retaining the instance keeps items, chatsOption and the presenter across configuration
        // changes, and the null check below keeps a retained presenter instead of replacing it.
        setRetainInstance(true);
        super.onCreate(bundle);
        if (this.presenter == null) {
            this.presenter = new DialogHolder(this);
        }
        ArrayList arrayListExtractList = getArguments() != null ? (ArrayList) getArguments().getSerializable("dialog_items") : null;
        if (arrayListExtractList != null) {
            this.items = new ArrayList(arrayListExtractList);
            // The copy constructor already makes the new list the same size as the source, which
            // Collections.copy requires; a shorter list would make it throw
            // IndexOutOfBoundsException.
            Collections.copy(this.items, arrayListExtractList);
            int i = -1;
            int i2 = 0;
            // Finds the index of the first ChatsPromptOption only. For example, [A, Chats, B]
            // gives index 1, leaving items as [A, B] with Chats held apart. Any later
            // ChatsPromptOption stays in the list, and when there is none the index stays -1 and
            // nothing is removed.
            while (true) {
                if (i2 >= this.items.size()) {
                    break;
                } else if (!(((PromptOption) this.items.get(i2)) instanceof ChatsPromptOption)) {
                    i2++;
                } else {
                    i = i2;
                    break;
                }
            }
            if (i != -1) {
                this.chatsOption = (ChatsPromptOption) this.items.remove(i);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        Context context = getContext();
        // Exit animations need both a context and the animation provider, so they are skipped once
        // the fragment is detached.
        if (context != null && this.animationProvider != null) {
            View viewFindViewById = findView(R.id.layout_title_container);
            if (viewFindViewById != null) {
                EventBusBase eventBusBase = ((InstabugDialogActivity) this.animationProvider).a;
                viewFindViewById.setAnimation(AnimationUtils.loadAnimation(context, eventBusBase != null ? ((AnrStorage) eventBusBase).exitAnimationRes : 0));
            }
            ListView listView = this.listView;
            if (listView != null) {
                EventBusBase eventBusBase2 = ((InstabugDialogActivity) this.animationProvider).a;
                Animation animationLoadAnimation = AnimationUtils.loadAnimation(context, eventBusBase2 != null ? ((AnrStorage) eventBusBase2).exitAnimationRes : 0);
                // Mode 1 hides the list's scrollbar while the exit animation runs.
                animationLoadAnimation.setAnimationListener(new ScrollbarAnimationListener(listView, 1));
                listView.setAnimation(animationLoadAnimation);
            }
        }
        // Dropped because the retained instance outlives this view hierarchy; onViewReady looks
        // them up again for the next one.
        this.titleView = null;
        this.listView = null;
        this.adapter = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so that no later callback reaches the detached activity; openChats and
        // onItemClick both check listener for null.
        this.listener = null;
        this.animationProvider = null;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        TextViewUtils.trackItemClick(view);
        // The finally block below keeps enterItemClick and exitItemClick paired even if forwarding
        // the click throws.
        ConnectionHelper.enterItemClick(view);
        try {
            AdapterView adapterView2 = this.listView;
            if (adapterView2 != null) {
                // Removing the listener makes the first selection the only one handled for this
                // view; onViewReady sets it again when the view is rebuilt.
                adapterView2.setOnItemClickListener(null);
            }
            LifecycleCallbacks lifecycleCallbacks = this.listener;
            if (lifecycleCallbacks != null) {
                // Position i maps straight into items because the adapter is given this same list
                // once it is non-empty.
                PromptOption promptOption = (PromptOption) Utils.getListItem(i, this.items);
                View[] views = {findView(R.id.instabug_main_prompt_container), findView(R.id.instabug_pbi_container)};
                ((InstabugDialogActivity) lifecycleCallbacks).z(promptOption, views);
            }
        } finally {
            ConnectionHelper.exitItemClick();
        }
    }

    @Override
    public final void onStart() {
        TextViewUtils.trackStart(this);
        super.onStart();
        EventBusBase eventBusBase = this.presenter;
        if (eventBusBase != null) {
            EventBusBase dialogHolder = (DialogHolder) eventBusBase;
            // The host is read from the weak view reference of the presenter, which was built with
            // this fragment. It is resolved and cast twice: once for the title and once for the
            // root view setup.
            Reference reference = (WeakReference) dialogHolder.viewRef;
            if (reference != null) {
                PromptDialogHost host = (PromptDialogHost) reference.get();
                if (host != null) {
                    Reference reference2 = (WeakReference) dialogHolder.viewRef;
                    if (reference2 != null) {
                        PromptDialogHost host2 = (PromptDialogHost) reference2.get();
                        if (host2 != null) {
                            PromptDialogFragment promptDialogFragment = (PromptDialogFragment) host2;
                            TextView textView = promptDialogFragment.titleView;
                            // The title is set only when the view exists and the arguments carry a
                            // non-null dialog_title; otherwise the layout's own text stays.
                            if (textView != null && promptDialogFragment.getArguments() != null && promptDialogFragment.getArguments().getString("dialog_title") != null) {
                                TextViewUtils.setText(textView, promptDialogFragment.getArguments().getString("dialog_title"));
                            }
                        }
                    }
                    PromptDialogFragment promptDialogFragment2 = (PromptDialogFragment) host;
                    TextBindingAdapter.prepareRootView(promptDialogFragment2.rootView);
                    View viewFindView = promptDialogFragment2.findView(R.id.instabug_pbi_container);
                    // Only a visible pbi container, and only while TalkBack is on, has its
                    // accessibility importance set to 4.
                    if (viewFindView != null && viewFindView.getVisibility() == 0 && ComposeAndroidHelpers.isTalkBackEnabled()) {
                        LiveValue.setImportantForAccessibility(viewFindView, 4);
                    }
                }
            }
        }
    }

    @Override
    public final void onStop() {
        TextViewUtils.trackStop(this);
        super.onStop();
        EventBusBase eventBusBase = this.presenter;
        if (eventBusBase != null) {
            DialogHolder dialogHolder = (DialogHolder) eventBusBase;
        }
    }

    @Override // app.ui.BaseFragment
    public final void onViewReady(View view, Bundle bundle) {
        View viewFindView = findView(R.id.instabug_main_prompt_container);
        if (viewFindView != null && getContext() != null) {
            if (getActivity() != null) {
                // Screen metrics come from the activity's window manager; if the manager is
                // missing, the metrics keep their default values.
                WindowManager windowManager = (WindowManager) getActivity().getSystemService("window");
                DisplayMetrics displayMetrics = new DisplayMetrics();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                }
                Context context = InstabugSdk.getContext();
                if (this.items != null && context != null) {
                    // Caps the container when rows at 56dp each plus 200dp exceed the screen
                    // height. With 10 items, 56dp as 112px, 200dp as 400px and a 1400px screen:
                    // 1120 + 400 = 1520 > 1400, so the height becomes 1400 minus 110dp (220px),
                    // which is 1180px.
                    if ((ComposerUtils.dpToPx(56.0f, context) * this.items.size()) + ComposerUtils.dpToPx(200.0f, context) > displayMetrics.heightPixels) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, displayMetrics.heightPixels - ComposerUtils.dpToPx(110.0f, context));
                        layoutParams.addRule(13);
                        viewFindView.setLayoutParams(layoutParams);
                    }
                }
            }
            Context context2 = getContext();
            InstabugUtils.setBackgroundColorCompat(viewFindView, ThemeAttrs.resolveThemeAttribute(R.attr.instabug_background_color, context2));
        }
        this.titleView = (TextView) findView(R.id.instabug_fragment_title);
        TextView textView = this.titleView;
        if (textView != null) {
            EmerChatActivityTarget.setAccessibilityPaneTitle(textView, "title");
            // The content description is replaced only when TalkBack is on and the caller passed
            // true for dialog_should_override_title_desc.
            if (ComposeAndroidHelpers.isTalkBackEnabled() && getArguments() != null && getArguments().getBoolean("dialog_should_override_title_desc")) {
                this.titleView.setContentDescription(getLocalizedString(R.string.ibg_prompt_options_title_content_description));
            }
        }
        if (this.chatsOption != null) {
            View viewFindView2 = findView(R.id.instabug_chats_list_icon_container);
            if (viewFindView2 != null) {
                viewFindView2.setVisibility(0);
                // Without a listener the icon still shows but gets no click handler; openChats
                // would return early in that case anyway.
                if (this.listener != null) {
                    viewFindView2.setOnClickListener(new ButtonClickListener(this, 0));
                }
            }
            ImageView imageView = (ImageView) findView(R.id.instabug_chats_list_icon);
            if (imageView != null) {
                imageView.getDrawable().setColorFilter(com.microsoft.identity.common.internal.commands.a_2.q().a, PorterDuff.Mode.SRC_IN);
            }
            TextView textView2 = (TextView) findView(R.id.instabug_notification_count);
            // A positive count shows the badge with the count as both its text and its spoken
            // description, on an oval tinted with the notification color; zero or less hides the
            // badge. For example, a count of 3 shows "3".
            if (this.chatsOption.notificationCount > 0) {
                if (textView2 != null) {
                    textView2.setVisibility(0);
                    textView2.setContentDescription(getFormattedString(R.string.ibg_prompt_options_notification_count_content_description, Integer.valueOf(this.chatsOption.notificationCount)));
                }
                int color = getResources().getColor(R.color.ib_core_notification_dot_color);
                if (textView2 != null && getContext() != null) {
                    // If the oval drawable cannot be loaded, the badge background is set to null.
                    Drawable drawableColorFilter = ContextDrawables.getDrawable(getContext(), R.drawable.ibg_core_bg_white_oval);
                    if (drawableColorFilter != null) {
                        drawableColorFilter.clearColorFilter();
                        drawableColorFilter.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    } else {
                        drawableColorFilter = null;
                    }
                    textView2.setBackgroundDrawable(drawableColorFilter);
                }
                if (textView2 != null) {
                    TextViewUtils.setText(textView2, String.valueOf(this.chatsOption.notificationCount));
                }
            } else if (textView2 != null) {
                textView2.setVisibility(8);
            }
        }
        this.listView = (ListView) findView(R.id.instabug_prompt_options_list_view);
        if (this.listView != null) {
            this.listView.setOnItemClickListener(this);
            // The adapter starts with an empty list so that getCount works before items are
            // assigned further down.
            this.adapter = new OptionsAdapter();
            this.adapter.options = new ArrayList();
            this.listView.setAdapter(this.adapter);
            // The extra scroll action is attached only if TalkBack is on at the moment the view is
            // built.
            if (ComposeAndroidHelpers.isTalkBackEnabled()) {
                FetchByLongIdContinuation.setAccessibilityDelegate(this.listView, new AccessibilityDelegate(this));
            }
        }
        // Used without a null check, so the layout must contain the cancel button.
        Button button = (Button) findView(R.id.instabug_prompt_cancel_btn);
        button.setTextColor(com.microsoft.identity.common.internal.commands.a_2.q().a);
        button.setOnClickListener(new ButtonClickListener(this, 1));
        ArrayList arrayList = this.items;
        // Rows are filled only when items is non-empty; otherwise the adapter keeps its empty
        // list.
        if (arrayList != null && this.adapter != null && arrayList.size() > 0) {
            OptionsAdapter optionsAdapter = this.adapter;
            optionsAdapter.options = this.items;
            optionsAdapter.notifyDataSetChanged();
        }
        Context context3 = getContext();
        if (context3 != null && this.animationProvider != null) {
            View titleContainer = findView(R.id.layout_title_container);
            if (titleContainer != null) {
                EventBusBase eventBusBase = ((InstabugDialogActivity) this.animationProvider).a;
                Animation animationLoadAnimation = AnimationUtils.loadAnimation(context3, eventBusBase != null ? ((AnrStorage) eventBusBase).enterAnimationRes : 0);
                // Both enter animations start after a 100ms offset, and mode 0 of the scrollbar
                // listener hides the list's scrollbar while they play.
                animationLoadAnimation.setStartOffset(100L);
                titleContainer.setAnimation(animationLoadAnimation);
            }
            ListView listView = this.listView;
            if (listView != null) {
                EventBusBase eventBusBase2 = ((InstabugDialogActivity) this.animationProvider).a;
                Animation animationLoadAnimation2 = AnimationUtils.loadAnimation(context3, eventBusBase2 != null ? ((AnrStorage) eventBusBase2).enterAnimationRes : 0);
                animationLoadAnimation2.setStartOffset(100L);
                animationLoadAnimation2.setAnimationListener(new ScrollbarAnimationListener(listView, 0));
                // With no delay before fading, the scrollbar starts to fade as soon as it is
                // shown.
                listView.setScrollBarDefaultDelayBeforeFade(0);
                listView.setAnimation(animationLoadAnimation2);
            }
        }
    }

    public final void openChats() {
        ChatsPromptOption chatsPromptOption = this.chatsOption;
        // Nothing happens without a chats option or an attached host.
        if (chatsPromptOption == null || this.listener == null) {
            return;
        }
        EventBusBase eventBusBase = ((InstabugDialogActivity) this.listener).a;
        if (eventBusBase != null) {
            Reference reference = (WeakReference) ((AnrStorage) eventBusBase).viewRef;
            if (reference != null) {
                ActivityHost activityHost = (ActivityHost) reference.get();
                // A disabled chats option is first passed to AnrStorage.handleDisabledChats with
                // the host's d field. This step is reached only when the host's presenter and its
                // view reference both resolve.
                if (activityHost != null && !chatsPromptOption.enabled) {
                    InstabugDialogActivity instabugDialogActivity = (InstabugDialogActivity) activityHost;
                    EventBusBase eventBusBase2 = instabugDialogActivity.a;
                    if (eventBusBase2 != null) {
                        ((AnrStorage) eventBusBase2).getClass();
                        AnrStorage.handleDisabledChats(instabugDialogActivity.d);
                    }
                }
            }
        }
        // The option is forwarded whether or not it is enabled, together with the same two
        // containers that onItemClick passes.
        View[] views = {findView(R.id.instabug_main_prompt_container), findView(R.id.instabug_pbi_container)};
        ((InstabugDialogActivity) this.listener).z(this.chatsOption, views);
    }
}
