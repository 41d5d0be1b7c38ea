/*
 * A Runnable that holds four untyped arguments and an integer selector; run() casts the arguments
 * to the types the selected case needs and does one task. The cases cover scheduling a transport
 * event, capturing view hierarchy bitmaps, styling and filling a chat notification, loading an
 * avatar, handling crash-report rate limits, uploading bugs, sending a network request, adding a
 * floating button, recording gesture steps, writing a bitmap to a URI, and capturing or saving
 * user-step screenshots. Every case returns when its work is done, so each call runs only one
 * case. The class keeps no state of its own; the work changes the objects that are passed in.
 */
package app.feedback

import action.UiActionHolder
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.emoji2.text.m_2
import app.dispatch2.LogDistributor
import app.dispatch2.StepWriterHolder
import app.executor.Executors2
import app.hierarchy.NonFatalReporter
import app.report2.ReportDraft
import app.ui3.NotificationViewHolder
import app.reporting.PermissionRequester
import app.review.ClickHandler
import app.service.ServiceHub
import app.sorting.CaptureCallback
import app.util.AppUtils
import app.util.CoreUtils
import app.util.UriCallback
import app.util.UriDeliveryTask
import avatar.NotificationAvatarModel
import binding.TextBindingAdapter
import app.registry3.ServiceContract
import callbacks.EventCallback
import chats.ChatNotifier
import chats.NotificationCallback
import com.gm.guardian.util.ActivityInjector
import com.instabug.bug.R
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RateLimitedException
import com.instabug.library.ui.custom.CircularImageView
import conversation.Chat
import app.core3.ServiceHandler
import errors.ErrorReporter
import view.inspect.EventContext
import view.inspect.EventRequest
import screenshot.FloatingButtonController
import fonts.FontLoader
import rensafen.GestureTracker
import handlers.ImageLoadListener
import java.io.File
import java.io.FileNotFoundException
import java.lang.ref.WeakReference
import locator.ReproServiceLocator
import app.brilaro.Logger2 as SdkLogger
import media.MediaParam
import app.network6.RequestHolder
import app.network6.ResponseCallback
import queue.ExecutorQueue
import repro.ScreenshotReproCaptor
import repro.StorageConfig
import repro.UserStep
import repro.UserStepsManager
import requests.RequestListener
import scheduling.EventDispatcher
import screenshot2.ScreenshotFactory
import app.report3.BugUploader
import app.report3.ColorTheme
import app.report3.FeatureFlags
import app.report3.FeatureState
import app.report3.InstabugSdk
import app.report3.ReplyAction
import settings.CrashSettings
import app.lifecycle6.MultiTypeHolder
import strings.ConnectivityUtils
import app.session3.TaskDispatcher
import app.accessibility2.GestureDescriber
import transport.TransportFactory
import ui.input.BindingAdapters
import views.TextViewUtils
import work.WorkTask

/**
 * The five values are fixed when the runnable is built. altImpl picks the case, and what context,
 * callback, arg3 and arg4 must be depends on that case. For example, with 10 context must be a Uri
 * and callback a Context; with 1 context must be an EventDispatcher. Values 0 through 11 have
 * their own cases, and any other value runs the last branch.
 */
class SwitchRunnable(val context: Any?, val callback: Any?, val arg3: Any?, val arg4: Any?, val altImpl: Int) : Runnable {

    /**
     * A wrong argument type fails with ClassCastException when it is cast. The casts to
     * List<ReportDraft>, a function type and WeakReference<Activity> are unchecked because of type
     * erasure, so a wrong element type only fails later, when the element is used.
     */
    override fun run() {
        when (altImpl) {
            // Passes the holder's payload, together with arg3 and arg4, to the callback's perform.
            0 -> {
                (context as UiActionHolder).let { holder ->
                    (callback as FenviZoAction).perform(
                        holder.payload,
                        (arg3 as FeatureFlag),
                        (arg4 as ObservableValue)
                    )
                }
                return
            }
            1 -> {
                val dispatcher = context as EventDispatcher
                val request = callback as EventRequest
                val eventCallback = arg3 as EventCallback
                val eventContext = arg4 as EventContext
                val logger = EventDispatcher.logger
                try {
                    // Finds the transport backend by the name carried on the request.
                    val backend = dispatcher.backendRegistry.get(request.backendName)
                    // An unknown backend is not thrown as an error; the callback gets an
                    // IllegalArgumentException that carries the same message that is logged.
                    if (backend == null) {
                        val message = String.format("Transport backend '%s' is not registered", request.backendName)
                        logger.warning(message)
                        eventCallback.onComplete(IllegalArgumentException(message))
                    } else {
                        // The backend wraps the event context, and the work task (selector 1) gets
                        // the dispatcher, request and wrapped context. The callback completes with
                        // null once the task is enqueued, so success here means the event was
                        // queued, not that it was delivered.
                        val decorated = (backend as TransportFactory).decorate(eventContext)
                        val workTask = WorkTask(1, dispatcher, request, decorated)
                        (dispatcher.workQueue as ExecutorQueue).enqueue(workTask)
                        eventCallback.onComplete(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    eventCallback.onComplete(e)
                }
                return
            }
            // Handles only the first draft in the list. If the config is stopped, nothing runs and
            // the completion callback is not invoked. An empty list invokes the completion
            // callback right away.
            2 -> {

                val config = context as PermissionRequester
                val flatViewHierarchies = callback as List<ReportDraft>
                val activity = arg3 as Activity
                val onTaskCompletedCallback = arg4 as () -> Unit
                if (!config.isStopped) {
                    if (flatViewHierarchies.isEmpty()) {
                        onTaskCompletedCallback.invoke()
                    } else {
                        val draft = flatViewHierarchies[0]
                        // If the activity is unavailable, the draft is not captured and the
                        // completion callback is not invoked here.
                        if (!CoreUtils.isActivityUnavailable(activity)) {
                            SdkLogger.debug("IBG-BR", "staring capture viewHierarchy: ${draft.title}")
                            val rootView = draft.rootView
                            // For a ViewGroup root with three children that are VISIBLE, GONE and
                            // VISIBLE, the flags become [true, false, true]. Children 0 and 2 are
                            // INVISIBLE during the capture and VISIBLE again after it, and child 1
                            // stays GONE.
                            val bitmap = if (rootView is ViewGroup) {
                                // Hide the visible children while capturing, then show them again
                                val childCount = rootView.childCount
                                // The child count is read once so that the restore loop walks the
                                // same indices that were flagged.
                                val visibleFlags = BooleanArray(childCount)
                                var i = 0
                                while (i < rootView.childCount) {
                                    if (rootView.getChildAt(i).visibility == View.VISIBLE) {
                                        visibleFlags[i] = true
                                        rootView.getChildAt(i).visibility = View.INVISIBLE
                                    } else {
                                        visibleFlags[i] = false
                                    }
                                    i++
                                }
                                val captured = AppUtils.captureBitmap(draft)
                                // The root is read from the draft again and cast once more before
                                // the children are shown again.
                                val capturedRoot = draft.rootView as ViewGroup
                                var index = 0
                                while (index < childCount) {
                                    if (visibleFlags[index]) {
                                        capturedRoot.getChildAt(index).visibility = View.VISIBLE
                                    }
                                    index++
                                }
                                captured
                            } else {
                                AppUtils.captureBitmap(draft)
                            }
                            // The bitmap is stored on the draft before the draft is handed on, so
                            // the next step sees it.
                            draft.bitmap = bitmap
                            SdkLogger.debug("IBG-BR", "capture viewHierarchy done successfully: ${draft.title}")
                            // CaptureCallback gets the config, the activity, the whole draft list
                            // and the completion callback.
                            val captureScreenshotHandler = CaptureCallback(config, activity, flatViewHierarchies, onTaskCompletedCallback)
                            // The draft and the handler are passed to Executors2.execute, so the
                            // rest of the work does not run inside this runnable.
                            Executors2.execute(m_2(27, config, draft, captureScreenshotHandler))
                        }
                    }
                }

                return
            }
            // Does two separate jobs. First it styles the view that the holder references weakly,
            // and only while that view is still alive. Then it sets labels, descriptions, the
            // avatar and the sender texts on the view passed as callback.
            3 -> {

                val notificationViewHolder = context as NotificationViewHolder
                val view = callback as View
                val avatarView = arg3 as CircularImageView
                val avatarModel = arg4 as NotificationAvatarModel

                val applicationContext = InstabugSdk.getContext()
                val theme = InstabugSdk.getTheme()
                val weakReference = notificationViewHolder.viewReference
                // A cleared reference skips all the styling, but the text setup below still runs.
                val notificationView = weakReference?.get()
                if (notificationView != null) {
                    val layout = notificationView.findViewById<View>(R.id.instabug_notification_layout)
                    val replyButton = notificationView.findViewById<Button>(R.id.replyButton)
                    val dismissButton = notificationView.findViewById<Button>(R.id.dismissButton)
                    val senderNameTextView = notificationView.findViewById<TextView>(R.id.senderNameTextView)
                    val senderMessageTextView = notificationView.findViewById<TextView>(R.id.senderMessageTextView)

                    // The custom font is applied only when the CUSTOM_FONT feature is enabled. A
                    // missing font resource logs a warning and leaves the default typeface in
                    // place.
                    if (TextBindingAdapter.isFeatureEnabled("CUSTOM_FONT")) {
                        val fontContext = notificationView.context
                        val typeface: Typeface? = try {
                            FontLoader.loadFont(R.font.instabug_custom_font, fontContext)
                        } catch (e: Resources.NotFoundException) {
                            SdkLogger.warning("IBG-BR", "Chats notification view: custom font not overridden")
                            null
                        }

                        if (typeface != null) {
                            if (replyButton != null) {
                                replyButton.typeface = typeface
                            }
                            dismissButton?.typeface = typeface
                            senderNameTextView?.typeface = typeface
                            senderMessageTextView?.typeface = typeface
                        }
                    }
                    // The dismiss and reply buttons get fixed tint and text colors whatever the
                    // theme. The reply tint comes from another accessor.
                    if (dismissButton != null) {
                        dismissButton.backgroundTintList = ColorStateList.valueOf(-1)
                        dismissButton.setTextColor(-6579301)
                    }
                    if (replyButton != null) {
                        replyButton.backgroundTintList = ColorStateList.valueOf(com.microsoft.identity.common.internal.commands.a_2.q().a)
                        replyButton.setTextColor(-1)
                    }
                    // The light theme gets one set of background and text colors, and any other
                    // theme value gets the second set.
                    if (theme == ColorTheme.InstabugColorThemeLight) {
                        layout?.setBackgroundColor(-1)
                        senderNameTextView?.setTextColor(-11908534)
                        senderMessageTextView?.setTextColor(-7697777)
                    } else {
                        layout?.setBackgroundColor(-12434878)
                        senderNameTextView?.setTextColor(-1)
                        senderMessageTextView?.setTextColor(-2631721)
                    }
                }

                // These lookups use the view argument, not the weakly referenced view.
                val replyButton2 = view.findViewById<Button>(R.id.replyButton)
                val dismissButton2 = view.findViewById<Button>(R.id.dismissButton)
                val replyAction = ReplyAction.REPLIES_NOTIFICATION_REPLY_BUTTON
                val locale = TextBindingAdapter.getLocale(applicationContext)
                val reply = ConnectivityUtils.getLocalizedString(R.string.instabug_str_reply, applicationContext, locale, null)
                // The localized text is passed through getPlaceholderText with the reply-button
                // key, and the result is set as the label. The content description is localized
                // separately and is not passed through it.
                val reply2 = ActivityInjector.getPlaceholderText(replyAction, reply)
                if (replyButton2 != null) {
                    TextViewUtils.setText(replyButton2, reply2)
                    val replyLocale = TextBindingAdapter.getLocale(applicationContext)
                    replyButton2.contentDescription = ConnectivityUtils.getLocalizedString(R.string.ibg_notification_reply_btn_content_description, applicationContext, replyLocale, null)
                }
                val dismissAction = ReplyAction.REPLIES_NOTIFICATION_DISMISS_BUTTON
                val locale2 = TextBindingAdapter.getLocale(applicationContext)
                val dismiss = ConnectivityUtils.getLocalizedString(R.string.instabug_str_dismiss, applicationContext, locale2, null)
                // The dismiss label is built the same way as the reply label, using the
                // dismiss-button key.
                val dismiss2 = ActivityInjector.getPlaceholderText(dismissAction, dismiss)
                if (dismissButton2 != null) {
                    TextViewUtils.setText(dismissButton2, dismiss2)
                    val locale3 = TextBindingAdapter.getLocale(applicationContext)
                    dismissButton2.contentDescription = ConnectivityUtils.getLocalizedString(R.string.ibg_notification_dismiss_btn_content_description, applicationContext, locale3, null)
                }
                // The avatar view always gets the default avatar drawable as its background here.
                avatarView.setBackgroundResource(R.drawable.ibg_core_ic_avatar)
                val senderNameTextView2 = view.findViewById<TextView>(R.id.senderNameTextView)
                val senderMessageTextView2 = view.findViewById<TextView>(R.id.senderMessageTextView)

                val senderName = avatarModel.senderName
                // A null sender name or message leaves the matching text view as it is.
                if (senderName != null && senderNameTextView2 != null) {
                    TextViewUtils.setText(senderNameTextView2, senderName)
                }
                val senderMessage = avatarModel.senderMessage
                if (senderMessage != null && senderMessageTextView2 != null) {
                    TextViewUtils.setText(senderMessageTextView2, senderMessage)
                }
                return
            }
            // Loads the avatar only when the chat's latest message has an avatar URL. Otherwise
            // this case does nothing and does not invoke the notification callback.
            4 -> {

                val notifier = context as ChatNotifier
                val chat = callback as Chat
                val notificationContext = arg3 as Context
                val notificationCallback = arg4 as NotificationCallback
                if (chat.latestMessage?.avatarUrl != null) {
                    val avatarUrl = chat.latestMessage?.avatarUrl
                    // The image listener (selector 17) gets the notifier and the notification
                    // callback.
                    BindingAdapters.loadImage(notificationContext, avatarUrl, ImageLoadListener(17, notifier, notificationCallback))
                }
                return
            }
            // A rate-limit failure stores the value it carries on the crash settings and tells the
            // handler, giving it the report id and the contract. Any other throwable is reported
            // as an error.
            5 -> {

                val serviceHandler = context as ServiceHandler
                val id = callback as String
                val throwable = arg3 as Throwable?
                val cacheExecMode = arg4 as ServiceContract
                if (throwable is RateLimitedException) {
                    (serviceHandler.crashSettings as CrashSettings).setRateLimitedUntil(throwable.b)
                    serviceHandler.onRateLimited(id, cacheExecMode)
                } else {
                    // A null throwable still reaches this branch. String concatenation gives the
                    // message "Reporting early crash got an error null".
                    ErrorReporter.reportError("Reporting early crash got an error " + throwable?.message, "IBG-CR", throwable)
                }
                return
            }
            // An upload failure never propagates out of run().
            6 -> {
                val bugUploader = context as BugUploader
                val identifier = callback as String
                val runnable = arg3 as Runnable

                val taskDispatcher = arg4 as TaskDispatcher?
                try {
                    bugUploader.upload(runnable, identifier)
                } catch (e: Exception) {
                    // The error is logged only when the exception is not of the a_2 type and a
                    // task dispatcher was given. Otherwise it is dropped without a log.
                    if (e !is com.instabug.library.networkv2.execptions.a_2 && taskDispatcher != null) {
                        SdkLogger.errorWithCause("IBG-BR", "Error occurred while uploading bugs", e)
                    }
                }
                return
            }
            // Passes the four arguments unchanged to NetworkManager.a.
            7 -> {

                val networkManager = context as NetworkManager
                val requestHolder = callback as RequestHolder
                val requestListener = arg3 as RequestListener
                val requestCallback = arg4 as ResponseCallback
                NetworkManager.a(networkManager, requestHolder, requestListener, requestCallback)
                return
            }
            // Appends the button at index childCount, so it becomes the last child of the group.
            8 -> {

                val floatingButtonController = context as FloatingButtonController
                val viewGroup = callback as ViewGroup
                val imageButton = arg3 as ImageButton
                val activity = arg4 as Activity
                val childCount = viewGroup.childCount
                val layoutParams = FrameLayout.LayoutParams(-2, -2, 81)
                // The bottom margin starts at 20. If the activity has a navigation bar, its height
                // is added; for a 48-pixel bar the margin becomes 68.
                layoutParams.setMargins(0, 0, 0, 20)
                if (ActivityInjector.hasNavigationBar(activity)) {
                    layoutParams.bottomMargin += ActivityInjector.getNavigationBarHeight(activity)
                }
                viewGroup.addView(imageButton, childCount, layoutParams)
                // Marks the controller as shown and sets a click handler (selector 11) that gets
                // the controller and the activity.
                floatingButtonController.isShown = true
                imageButton.setOnClickListener(ClickHandler(11, floatingButtonController, activity))
                // The controller keeps only a weak reference, so it does not stop the button from
                // being garbage-collected.
                floatingButtonController.buttonReference = WeakReference(imageButton)
                return
            }
            // A null describer makes this case do nothing.
            9 -> {

                val gestureTracker = context as GestureTracker
                val gestureDescriber = callback as GestureDescriber?
                val label = arg3 as String
                val activity = arg4 as Activity

                if (gestureDescriber != null) {
                    try {
                        // A touch step is built and sent to the distributor only when
                        // TRACK_USER_STEPS is enabled. processStep runs either way.
                        if (FeatureFlags.getInstance().getFeatureState("TRACK_USER_STEPS") == FeatureState.ENABLED) {
                            try {
                                val stepHolder = MultiTypeHolder.getInstance()
                                val step = gestureDescriber.createEvent(activity, label)
                                ((stepHolder.value as StepWriterHolder) as LogDistributor).distribute(step)
                            } catch (e2: IllegalArgumentException) {
                                SdkLogger.error("IBG-Core", "Error while adding touch user step")
                            }
                        }
                        gestureTracker.processStep(gestureDescriber, label, activity)
                    } catch (th: Throwable) {
                        NonFatalReporter.report(0, "Error while processing steps", th)
                        SdkLogger.errorWithCause("IBG-Core", "Error while processing steps", th)
                    }
                }
                return
            }
            // Writes the bitmap as a PNG to the file at the incoming URI's path.
            10 -> {

                val uri = context as Uri
                val context2 = callback as Context
                val bitmap = arg3 as Bitmap
                val uriCallback = arg4 as UriCallback

                try {
                    if (uri.path != null) {
                        // A new file URI is built from the path alone, so only the path part of
                        // the incoming URI is kept.
                        val uri2 = Uri.fromFile(File(uri.path))
                        val outputStream = context2.contentResolver.openOutputStream(uri2)
                        // If the path is null or no stream opens, nothing is written and the URI
                        // callback is not invoked.
                        if (outputStream != null) {
                            val saved = BindingAdapters.compressBitmap(bitmap, Bitmap.CompressFormat.PNG, 100, outputStream)
                            // The result of the compression is posted to the main looper, so the
                            // URI callback runs on the main thread.
                            Handler(Looper.getMainLooper()).post(UriDeliveryTask(saved, uriCallback, uri2))
                        }
                    }
                } catch (e3: FileNotFoundException) {
                    SdkLogger.error("IBG-Core", "Error while saving bitmap: ${e3.message}")
                }
                return
            }
            // If the weakly held activity is gone, no screenshot is requested.
            11 -> {

                val userStepsManager = context as UserStepsManager
                val weakReference = callback as WeakReference<Activity>
                val userStep = arg3 as UserStep
                val label = arg4 as String
                if (weakReference.get() != null) {
                    val captureScreenshotHandler = ReproServiceLocator.screenshotCaptorLazy.value as ScreenshotReproCaptor
                    val activity = weakReference.get()
                    val orientationContext: Context? = weakReference.get()
                    // Orientation value 2 maps to "landscape". Any other value, or a null context,
                    // gives "portrait".
                    val str = if (orientationContext != null && orientationContext.resources.configuration.orientation == 2) "landscape" else "portrait"
                    // The hub gets the manager, the step, the orientation text and the label,
                    // along with the numeric arguments shown.
                    val serviceHub = ServiceHub(userStepsManager, userStep, str, label, 18, 0)
                    // The activity and the hub are wrapped in a UiActionHolder (selector 2), and
                    // the captor from the lazy locator receives the screenshot built from it.
                    captureScreenshotHandler.capture(ScreenshotFactory.create(UiActionHolder(2, activity, serviceHub)))
                }
                return
            }
            else -> {

                val userStepsManager = context as UserStepsManager
                val userStep = callback as UserStep
                val bitmap = arg3 as Bitmap
                val label = arg4 as String
                SdkLogger.verbose("IBG-Core", "Saving bitmap for user step step" + userStep.id)

                try {
                    // The file is named "step" followed by the step id, so step id 7 gives "step7"
                    // in the screenshots directory.
                    val uri = BindingAdapters.saveBitmap(bitmap, (ReproServiceLocator.getStorageConfig() as StorageConfig).getScreenshotsDirectory(), "step" + userStep.id)
                    // The screenshot parameter is built from the file's last path segment, and the
                    // label is stored as its hashed token.
                    val idParam = MediaParam(uri.lastPathSegment)
                    idParam.hashedToken = label
                    userStep.screenshot = idParam
                    if (uri.path != null) {
                        uri.path
                    }

                    // onCaptureFinished is called on success here and again in the catch block, so
                    // the manager hears about the end of the capture whether the save works or
                    // fails.
                    userStepsManager.onCaptureFinished()

                    return
                } catch (th: Throwable) {
                    SdkLogger.error("IBG-Core", "capturing VisualUserStep failed error: ${th.message}")
                    userStepsManager.onCaptureFinished()

                    return
                }
            }
        }
    }
}
