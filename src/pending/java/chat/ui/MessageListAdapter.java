/*
 * Binds a list of chat messages to reusable rows, picking one of eight layouts by message kind and
 * by whether the current user sent it. getView inflates or recycles a row, caches its child views
 * in a MessageViewHolder stored as the view tag, and passes it to bindMessage. bindMessage fills
 * the time and text, tints own bubbles, builds action buttons, and submits background work for
 * images, video and avatars. Audio rows register a playback entry in the shared ServiceHub.
 * toggleAudioPlayback then uses that hub's current path, MediaPlayer and completion listener to
 * switch a message between playing and idle.
 */
package chat.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.measurement.internal.o4_2;
import com.instabug.bug.R;
import com.instabug.library.ui.custom.CircularImageView;

import app.brilaro.CoroutineLauncher;
import app.brilaro.Logger2;
import app.util.ImageLoadTask;
import app.executor.Executors2;
import app.widget.RowClickListener;
import app.background2.AddressEntryBinding;
import app.adapters.DynamicTaskHandler;
import app.dispatch.DispatchRunnable;
import app.runner.ActionRunnable;
import app.service.ServiceHub;
import views.TextViewUtils;
import app.graphics.TextBindingAdapter;
import app.compat.ContextDrawables;
import workers.ComposerUtils;

import playback.PlaybackEntry;
import playback.PlaybackPreparedListener;
import playback.PlaybackCompletionListener;
import playback.PlaybackCommand;

import model.AudioState;
import model.MessageType2;
import model.Message2;
import model.MessageAction;

import view.inspect.ViewHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MessageListAdapter extends BaseAdapter {
    public final Context context;
    public final ChatSessionCallback callback;
    /**
     * Shared audio state read by both bindMessage and toggleAudioPlayback: entries maps entry keys
     * to playback entries, currentPath is the file being played, tertiary holds the MediaPlayer
     * and quaternary the completion listener.
     */
    public final ServiceHub playbackHolder;
    /**
     * Built once with SRC_IN, so a tinted play button keeps its icon shape while every opaque
     * pixel takes the default color.
     */
    public final PorterDuffColorFilter colorFilter;
    /**
     * Every element is cast to Message2 by the methods below, so the list must hold only Message2
     * instances.
     */
    public List items;
    public final ListView listView;
    public boolean enabled = true;

    /**
     * View type of an own text message; it also shares the default layout branch in getView.
     */
    public static final int DEFAULT_INDEX = 0;

    public MessageListAdapter(ArrayList chatListItems, FragmentActivity context, ListView listView, ChatSessionCallback chatSessionCallback) {
        this.items = chatListItems;
        this.listView = listView;
        this.context = context;
        this.callback = chatSessionCallback;
        this.playbackHolder = new ServiceHub(16);
        // The default color is read only here, at construction, and the same filter is reused for
        // every row.
        this.colorFilter = new PorterDuffColorFilter(TextBindingAdapter.getDefaultColor(), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Even types are the current user's messages and odd types are received ones: MESSAGE 0/1,
     * IMAGE 2/3, AUDIO 4/5, VIDEO 6/7; a received image gives 3. A null or unlisted type returns
     * -1, which is AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView does not recycle those rows.
     */
    @Override
    public final int getItemViewType(int position) {
        Message2 item = (Message2) this.items.get(position);
        MessageType2 messageType = item.type;
        if (messageType == null) {
            return -1;
        }
        switch (messageType) {
            case MESSAGE:
                return item.isMine ? DEFAULT_INDEX : 1;
            case IMAGE:
                return item.isMine ? 2 : 3;
            case AUDIO:
                return item.isMine ? 4 : 5;
            case VIDEO:
                return item.isMine ? 6 : 7;
            default:
                return -1;
        }
    }

    /**
     * Must be greater than the largest type returned (7), because ListView only accepts view types
     * from 0 to count minus one.
     */
    @Override
    public final int getViewTypeCount() {
        return 8;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int index) {
        return (Message2) this.items.get(index);
    }

    /**
     * The id is just the position, so ids shift when items are inserted or removed; BaseAdapter's
     * default hasStableIds returns false, which matches this.
     */
    @Override
    public final long getItemId(int index) {
        return (long) index;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // With no parent there is nothing to inflate into, so convertView is returned as is,
        // possibly null.
        if (parent == null) {
            return convertView;
        }
        int viewType = getItemViewType(position);
        MessageViewHolder holder = null;
        // A fresh row is inflated from the layout matching its view type; the default branch
        // covers both type 0 and the ignored type -1.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            int instabug_message_list_item;
            switch (viewType) {
                case 1:
                    instabug_message_list_item = R.layout.instabug_message_list_item;
                    break;
                case 2:
                    instabug_message_list_item = R.layout.instabug_message_list_item_img_me;
                    break;
                case 3:
                    instabug_message_list_item = R.layout.instabug_message_list_item_img;
                    break;
                case 4:
                    instabug_message_list_item = R.layout.instabug_message_list_item_voice_me;
                    break;
                case 5:
                    instabug_message_list_item = R.layout.instabug_message_list_item_voice;
                    break;
                case 6:
                    instabug_message_list_item = R.layout.instabug_message_list_item_video_me;
                    break;
                case 7:
                    instabug_message_list_item = R.layout.instabug_message_list_item_video;
                    break;
                default:
                    instabug_message_list_item = R.layout.instabug_message_list_item_me;
                    break;
            }
            // attachToRoot is false because the ListView adds the row itself; the parent is passed
            // only so the layout params resolve.
            convertView = inflater.inflate(instabug_message_list_item, parent, false);
            holder = new MessageViewHolder();
            holder.senderImage = (CircularImageView) convertView.findViewById(R.id.instabug_img_message_sender);
            holder.timeView = (TextView) convertView.findViewById(R.id.instabug_txt_message_time);
            holder.bodyView = (TextView) convertView.findViewById(R.id.instabug_txt_message_body);
            holder.attachmentImage = (ImageView) convertView.findViewById(R.id.instabug_img_attachment);
            holder.playAudioButton = (ImageView) convertView.findViewById(R.id.instabug_btn_play_audio);
            holder.audioAttachment = (FrameLayout) convertView.findViewById(R.id.instabug_audio_attachment);
            holder.audioProgress = (ProgressBar) convertView.findViewById(R.id.instabug_audio_attachment_progress_bar);
            holder.videoAttachmentImage = (ImageView) convertView.findViewById(R.id.instabug_img_video_attachment);
            holder.playVideoButton = (ImageView) convertView.findViewById(R.id.instabug_btn_play_video);
            holder.videoAttachment = (FrameLayout) convertView.findViewById(R.id.instabug_video_attachment);
            holder.videoProgress = (ProgressBar) convertView.findViewById(R.id.instabug_video_attachment_progress_bar);
            holder.actionsContainer = (LinearLayout) convertView.findViewById(R.id.instabug_message_actions_container);
            // The holder is kept in the tag so recycled rows skip findViewById; ids missing from a
            // layout leave their holder field null, which is why bindMessage checks every field
            // before use.
            convertView.setTag(holder);
        } else {
            // ListView only hands back a convertView of the same view type, so the tagged holder
            // matches this layout.
            holder = (MessageViewHolder) convertView.getTag();
        }
        // Any exception thrown while binding is caught here, and the row is still returned with
        // whatever was bound before the failure.
        try {
            bindMessage(holder, (Message2) this.items.get(position));
        } catch (Exception e) {
        }
        return convertView;
    }

    /**
     * Every case sets the timestamp, then its type-specific content, and ends by loading the
     * sender avatar when both the image view and avatarUrl are present. A null or unlisted type
     * binds nothing.
     */
    public final void bindMessage(MessageViewHolder holder, Message2 message) {

        if (holder == null) return;

        if (message.type != null) {
            switch (message.type) {
                case MESSAGE:
                    // Own text messages only get a tinted bubble background; received ones get
                    // action buttons instead.
                    if (message.isMine) {
                        TextView tv = holder.bodyView;
                        if (tv != null) {
                            Drawable drawable = tv.getBackground();
                            ViewHelper.tintDrawable(drawable);
                            tv.setBackgroundDrawable(drawable);
                        }
                    }else{
                        // A recycled row may still carry buttons from the message it showed
                        // before, so they are cleared first; otherwise buttons from several
                        // messages would pile up.
                        ViewGroup parent = holder.actionsContainer;
                        if(parent != null){
                            parent.removeAllViews();
                        }

                        if(message.actions != null && message.actions.size() > 0) {
                            ArrayList<MessageAction> actionsList = message.actions;
                            if (actionsList != null && actionsList.size() > 0) {
                                Button button;
                                for (int i = 0; i < actionsList.size(); i++) {
                                    MessageAction entry = actionsList.get(i);
                                    button = new Button(this.context);
                                    button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    // Eight dp of horizontal padding is converted to pixels for
                                    // the context's screen density.
                                    button.setPadding(ComposerUtils.dpToPx(8f, this.context), 0, ComposerUtils.dpToPx(8f, this.context), 0);
                                    TextViewUtils.setText(button, entry.label);
                                    button.setTextColor(ContextDrawables.getColor(this.context, android.R.color.white));
                                    button.setBackgroundColor(TextBindingAdapter.getDefaultColor());
                                    button.setMaxEms(30);
                                    button.setMaxLines(1);
                                    // The id is the index within this message's action list, so
                                    // ids start at 0 in every row and repeat between rows.
                                    button.setId(i);
                                    // The listener gets the adapter and the tapped action, binding
                                    // each button to its own MessageAction.
                                    button.setOnClickListener(new RowClickListener(4, this, entry));
                                    if(parent != null) {
                                        parent.addView(button);
                                    }
                                }
                            }
                        }
                    }
                    // The timestamp goes through CoroutineLauncher.formatTime with the context;
                    // the same formatting is repeated in each case.
                    if (holder.timeView != null) {
                        TextViewUtils.setText(holder.timeView, CoroutineLauncher.formatTime(this.context, message.timestamp));
                    }
                    if (message.text != null && holder.bodyView != null) {
                        TextViewUtils.setText(holder.bodyView, message.text);
                    }
                    if (holder.senderImage != null && message.avatarUrl != null) {
                        // The avatar load runs on the executor rather than the UI thread; it
                        // passes false here, while the local attachment load below passes true.
                        Executors2.submit(new o4_2(3, this, message.avatarUrl, holder.senderImage, false));
                        return;
                    }
                    return;
                case IMAGE:
                    if (message.isMine) {
                        if (holder.attachmentImage != null) {
                            Drawable drawable = holder.attachmentImage.getBackground();
                            ViewHelper.tintDrawable(drawable);
                            holder.attachmentImage.setBackgroundDrawable(drawable);
                        }
                    }
                    if (holder.timeView != null) {
                        TextViewUtils.setText(holder.timeView, CoroutineLauncher.formatTime(this.context, message.timestamp));
                    }
                    // A remote URL wins over a local path: it is fetched through ImageLoadTask.
                    // Only when there is no remote URL is the local file loaded on the executor.
                    // With neither set, no image load starts.
                    if (!(message.remoteUrl == null || holder.attachmentImage == null)) {
                        new ImageLoadTask(holder.attachmentImage).execute(new String[]{message.remoteUrl});
                    } else if (!(message.localPath == null || holder.attachmentImage == null)) {
                        Executors2.submit(new o4_2(3, this, message.localPath, holder.attachmentImage, true));
                    }
                    if (holder.attachmentImage != null) {
                        // The image click listener is built with the adapter, the message and mode
                        // 0; the video row below uses mode 1.
                        holder.attachmentImage.setOnClickListener(new BaseFragment(this, message, 0));
                    }
                    if (holder.senderImage != null && message.avatarUrl != null) {
                        Executors2.submit(new o4_2(3, this, message.avatarUrl, holder.senderImage, false));
                        return;
                    }
                    return;
                case AUDIO:
                    if (message.isMine) {
                        if (holder.audioAttachment != null) {
                            Drawable drawable = holder.audioAttachment.getBackground();
                            ViewHelper.tintDrawable(drawable);
                            holder.audioAttachment.setBackgroundDrawable(drawable);
                        }
                        if (holder.playAudioButton != null) {
                            holder.playAudioButton.setColorFilter(this.colorFilter);
                        }
                    }
                    if (holder.timeView != null) {
                        TextViewUtils.setText(holder.timeView, CoroutineLauncher.formatTime(this.context, message.timestamp));
                    }
                    // For audio a local file wins over the remote URL; both may be null, a case
                    // toggleAudioPlayback reports with an error log.
                    String filePath = (message.localPath == null) ? message.remoteUrl : message.localPath;
                    // 0 is View.VISIBLE and 8 is View.GONE: a recycled row is reset to idle by
                    // hiding the spinner and showing the play button.
                    if (holder.audioProgress != null && holder.audioProgress.getVisibility() == 0) {
                        holder.audioProgress.setVisibility(8);
                    }
                    if (holder.playAudioButton != null && holder.playAudioButton.getVisibility() == 8) {
                        holder.playAudioButton.setVisibility(0);
                    }
                    if (holder.audioAttachment != null) {
                        // The click handler carries the message, the resolved path and this
                        // holder, so the row it acts on matches what was bound.
                        holder.audioAttachment.setOnClickListener(new AddressEntryBinding(this, message, filePath, holder, 1));
                    }
                    // The entry is stored under its key, so binding the same key again replaces
                    // the earlier entry instead of adding a second one.
                    PlaybackEntry pe = new PermissionStatus(filePath, message, holder);
                    ((Map) this.playbackHolder.entries).put(pe.key, pe);
                    // Register a shared completion listener once and attach it to an existing player
                    if (playbackHolder.quaternary == null) {
                        // The listener is created only while the hub has none. It is attached now
                        // if a player already exists; otherwise toggleAudioPlayback attaches it to
                        // each player it creates.
                        PlaybackCompletionListener completionListener = new PlaybackCompletionListener(playbackHolder);
                        playbackHolder.quaternary = completionListener;
                        MediaPlayer player = (MediaPlayer) playbackHolder.tertiary;
                        if (player != null) {
                            player.setOnCompletionListener(completionListener);
                        }
                    }
                    if (holder.senderImage != null && message.avatarUrl != null) {
                        Executors2.submit(new o4_2(3, this, message.avatarUrl, holder.senderImage, false));
                        return;
                    }
                    return;
                case VIDEO:
                    if (message.isMine) {
                        if (holder.videoAttachmentImage != null) {
                            Drawable drawable = holder.videoAttachmentImage.getBackground();
                            ViewHelper.tintDrawable(drawable);
                            holder.videoAttachmentImage.setBackgroundDrawable(drawable);
                        }
                        if (holder.playVideoButton != null) {
                            holder.playVideoButton.setColorFilter(this.colorFilter);
                        }
                    }
                    if (holder.timeView != null) {
                        TextViewUtils.setText(holder.timeView, CoroutineLauncher.formatTime(this.context, message.timestamp));
                    }
                    // With a remote URL the row shows the play button, hides the progress bar,
                    // becomes clickable and submits a task for that URL. With only a local path a
                    // different task gets the message and holder. With neither, the video views
                    // keep their recycled state.
                    if (message.remoteUrl != null) {
                        if (holder.videoProgress != null) {
                            holder.videoProgress.setVisibility(8);
                        }
                        if (holder.playVideoButton != null) {
                            holder.playVideoButton.setVisibility(0);
                        }
                        if (holder.videoAttachment != null) {
                            holder.videoAttachment.setOnClickListener(new BaseFragment(this, message, 1));
                        }
                        if (message.remoteUrl != null) {
                            Executors2.submit(new DispatchRunnable(new DynamicTaskHandler(this, holder, 17), message.remoteUrl, 15));
                        }
                    } else if (message.localPath != null) {
                        Executors2.submit(new ActionRunnable(22, this, message, holder));
                    }
                    // Avatar loading is skipped when the row has no sender view or the message has
                    // no avatar URL.
                    if (holder.senderImage == null || message.avatarUrl == null) {
                        return;
                    }
                    Executors2.submit(new o4_2(3, this, message.avatarUrl, holder.senderImage, false));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Starts playback when the message state is NONE and stops it otherwise, then swaps the row's
     * button icon. Both branches first call resetPlayback and pause on the shared hub, which stops
     * whatever the single shared player was doing.
     */
    public final void toggleAudioPlayback(Message2 message, String filePath, MessageViewHolder holder) {
        ImageView imageView;
        int i;
        if (message.state == AudioState.NONE) {
            this.playbackHolder.resetPlayback();
            this.playbackHolder.handlePlayback(PlaybackCommand.PAUSE);
            if (filePath == null) {
                Logger2.error("IBG-Core", "Audio file path can not be null");
            } else if (filePath.equals((String) this.playbackHolder.currentPath)) {
                this.playbackHolder.handlePlayback(PlaybackCommand.START);
            } else {
                // currentPath is stored before the player is created and read back from the hub.
                // Playback starts asynchronously, when the prepared listener issues START after
                // prepareAsync finishes.
                this.playbackHolder.currentPath = filePath;
                try {
                    MediaPlayer player = new MediaPlayer();
                    this.playbackHolder.tertiary = player;
                    String path = (String) this.playbackHolder.currentPath;
                    if (path != null) {
                        player.setDataSource(path);
                    }
                    ((MediaPlayer) this.playbackHolder.tertiary).setOnPreparedListener(new PlaybackPreparedListener(this.playbackHolder, PlaybackCommand.START));
                    ((MediaPlayer) this.playbackHolder.tertiary).prepareAsync();
                    // quaternary stays null until an audio row has been bound, and in that case
                    // the new player has no completion listener.
                    MediaPlayer.OnCompletionListener completionListener = (MediaPlayer.OnCompletionListener) this.playbackHolder.quaternary;
                    if (completionListener != null) {
                        ((MediaPlayer) this.playbackHolder.tertiary).setOnCompletionListener(completionListener);
                    }
                } catch (IOException e) {
                    // On an IOException the new player is released and the hub is cleared, so the
                    // next tap builds a fresh player. The early return leaves the message state
                    // NONE and the play icon unchanged.
                    Logger2.error("IBG-Core", "Playing audio file failed", e);
                    ((MediaPlayer) this.playbackHolder.tertiary).release();
                    this.playbackHolder.tertiary = null;
                    this.playbackHolder.currentPath = null;
                    return;
                }
            }
            // The pause icon is shown while the state is PLAYING, so the next tap goes to the stop
            // branch.
            message.state = AudioState.PLAYING;
            imageView = holder.playAudioButton;
            if (imageView == null) {
                return;
            }
            i = R.drawable.ibg_chat_ic_pause;
        } else {
            // Any state other than NONE is treated as playing: the shared player is paused, the
            // state goes back to NONE and the play icon returns.
            this.playbackHolder.resetPlayback();
            this.playbackHolder.handlePlayback(PlaybackCommand.PAUSE);
            message.state = AudioState.NONE;
            imageView = holder.playAudioButton;
            if (imageView == null) {
                return;
            }
            i = R.drawable.ibg_chat_ic_play;
        }
        imageView.setImageResource(i);
    }
}
