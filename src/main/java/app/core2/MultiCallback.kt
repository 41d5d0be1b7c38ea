/*
 * Routes many unrelated callback interfaces through one class. Each override casts `target` to the
 * one type that callback works on. Where several uses share a method (`accept`, `onFailure`,
 * `invoke`), `kind` picks the branch. Both values are fixed at construction and no other state is
 * kept. A `target` or `kind` that does not match the callback being invoked ends in a
 * `ClassCastException` at the cast.
 */
package app.core2

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.fragment.app.Fragment
import app.address.MapUiState as CameraMoving
import app.address.AddressBase as LocationFailed
import app.address.InitialState as LocationIdle
import app.address.AddressLoading as LocationLoading
import app.address.AddressLoaded as LocationResolved
import app.address.ViewState as LocationState
import app.address.SelectLocationViewModel
import app.authflow.HandleAuthFailure
import app.background.GalleVoInitFailedLogLambda
import app.callbacks.MultiPurposeHolder
import app.collect.SealedCollection
import app.collect.SealedList
import app.collect.SealedListBuilder
import app.contentpayload.ContentPayloadBuilder
import app.createaccount.FetchAccountState
import app.debug.DebugLog
import app.drivesdk.OperationCallback
import app.drivesdk.OperationResult
import app.events.ErrorListener
import app.extractor.SampleTimeMapper
import app.extractor.StreamInfo
import app.family.currentUserIsAdmin as isAdmin
import app.brilaro.CoroutineLauncher
import app.feedbackdialog.FeedbackAction
import app.feedbackdialog.FeedbackListener
import app.feedbackdialog.FeedbackType
import app.feedbackwork.ReportBugTask
import app.inputcontent.InputContentWrapper
import app.marshal.MarshallBundleList
import app.media.DeviceDetails
import app.media.MediaInfo
import app.media.MediaTrackGroup
import app.media.PlaybackSettings
import app.media.PlayerListener
import app.media.TrackFormat
import app.media.TrackParameters
import app.media.VideoDimensions
import app.mediacodec.CodecDetails
import app.mediacodec.CodecFilter
import app.mediacodec.CodecLookup
import app.mediautil.BuildVersion
import app.mediautil.ListenerEvent
import app.mediautil.Task2
import app.oneagent.RumEventDispatcher
import app.oneagent.RumEventManager
import app.permissioncallbacks.PermissionDeniedCallback
import app.permissions2.PermissionRequest
import app.permissions2.PermissionTask
import app.player.PlayerHolder
import app.realtime.FetchTokenRequest
import app.rum.RumAction
import app.rum.RumTime
import app.session.SessionInfoFactory
import app.state3.EventEnvelope
import app.strings.StringResources
import app.subtitle.CueData
import app.subtitle.CueQueue
import app.subtitle.EncodedCues
import app.text.CueBatch
import app.trackselection.CandidateTrack
import app.trackselection.SelectionParameters
import app.trackselection.TrackInfoFactory
import app.viewcompat.ContentBuilder
import app.viewcompat.ViewContent
import app.visit.ConfigKey
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.appsflyer.internal.AFa1bSDK
import com.appsflyer.internal.AFe1pSDK
import com.appsflyer.internal.AFe1tSDK
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.guardian.model.UserRole
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.service.GuardianTripService
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.ui.MainViewModel
import com.gm.guardian.ui.authentication.AuthenticationFragment
import com.gm.guardian.ui.createAccount.CreateAccountFragment
import com.gm.guardian.ui.enterEmail.EnterEmailFragment
import com.gm.guardian.ui.feedback.FeedbackFragment
import com.gm.guardian.ui.feedback.FeedbackViewModel
import com.gm.guardian.ui.roadside.selectLocation.SelectLocationFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.tasks.OnFailureListener
import com.onstar.guardian.R
import io.ably.lib.rest.Auth
import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.EmptyCoroutineContext
import org.json.JSONException
import org.json.JSONObject

class MultiCallback(
    val target: Any,
    val kind: Int,
) : Task2,
    ListenerEvent,
    CodecFilter,
    TrackInfoFactory,
    SampleTimeMapper,
    AFe1tSDK,
    RumAction,
    Auth.TokenCallback,
    OperationCallback,
    DeepLinkListener,
    OnFailureListener,
    PermissionDeniedCallback,
    FeedbackListener,
    GoogleMap.OnCameraMoveStartedListener {
    /**
     * Converts a microsecond time to a sample index and clamps it to the valid range. For example,
     * with p = 500000 and a sample rate of 44100, 500000 * 44100 / 1000000 gives 22050. A time
     * past the end is clamped to totalSamples - 1, and a negative result is clamped to 0.
     */
    override fun toSampleTime(p: Long): Long {
        val streamInfo = target as StreamInfo
        return BuildVersion.constrainValue(p * streamInfo.sampleRate / 1000000L, 0L, streamInfo.totalSamples - 1L)
    }

    override fun createTrackSource(
        trackType: Int,
        source: MediaTrackGroup,
        formatSupport: IntArray,
    ): SealedList {
        // Builds one CandidateTrack for each index in the group, in index order. formatSupport
        // needs at least source.length entries or the loop throws. An empty group yields an empty
        // list.
        val parameters = target as SelectionParameters
        val builder: SealedListBuilder = SealedCollection.listBuilder()
        for (trackIndex in 0 until source.length) {
            builder.add(CandidateTrack(trackType, source, trackIndex, parameters, formatSupport[trackIndex]))
        }
        return builder.build()
    }

    override fun matchesFilter(event: Any?): Int {
        val format = target as TrackFormat
        val codec = event as CodecDetails
        val sampleMimeType = format.sampleMimeType
        val codecMimeType = codec.mimeType
        // Returns 1 when the codec's MIME type equals the format's own MIME type or the
        // alternative from CodecLookup, and the codec also reports support for the format; any
        // other case returns 0.
        return if ((codecMimeType == sampleMimeType || codecMimeType == CodecLookup.alternativeMimeType(format)) &&
            codec.isFormatSupported(format, false)
        ) 1 else 0
    }

    override fun accept(event: Any?) {
        // Kind 11 forwards the target as an error, kind 16 queues encoded cues, and every other
        // kind appends the cue to the target builder.
        when (kind) {
            11 -> {
                val error = target as Throwable
                (event as ErrorListener).onError(error as Exception)
            }
            16 -> {
                val queue = target as CueQueue
                val cueData = event as CueData
                val startTimeUs = cueData.startTimeUs
                // The cues are marshalled together with the duration so the queue stores one
                // encoded entry per CueData.
                val encoded = MarshallBundleList.marshallBundleList(cueData.cues, cueData.durationUs)
                val entry = EncodedCues(startTimeUs, encoded)
                // The entry always goes into pending, even when it is not output right away.
                queue.pending.add(entry)
                val seekTimeUs = queue.seekTimeUs
                // -9223372036854775807L marks an unset seek time
                if (seekTimeUs == -9223372036854775807L || cueData.startTimeUs >= seekTimeUs) {
                    queue.output(entry)
                }
            }
            else -> (target as SealedListBuilder).add(event as CueData)
        }
    }

    override fun getTokenRequest(params: Auth.TokenParams?): Any? {
        val messenger = target as AblyRealtimeMessenger
        // Blocks the calling thread until FetchTokenRequest completes and returns its result. The
        // token params are not used.
        return CoroutineLauncher.runBlocking(EmptyCoroutineContext, FetchTokenRequest(messenger, null))
    }

    override fun onPermissionsDenied(eventEnvelope: EventEnvelope, list: ArrayList<out String>) {
        val fragment: Fragment = target as EnterEmailFragment
        // All three strings come from the fragment's context, so requireContext throws if the
        // fragment is no longer attached when permissions are denied.
        val message = StringResources.text(R.string.permission_content_android11, fragment.requireContext())
        val positiveText = StringResources.text(R.string.permission_button_goToSettings, fragment.requireContext())
        val negativeText = StringResources.text(R.string.global_button_cancel, fragment.requireContext())
        (eventEnvelope.task as PermissionTask).showForwardToSettingsDialog(
            eventEnvelope.request as PermissionRequest,
            false,
            list,
            message,
            positiveText,
            negativeText,
        )
    }

    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        val mainActivity: MainActivity = target as MainActivity
        val viewModel: MainViewModel = mainActivity.mainViewModel
        // Only the FOUND status is handled; every other status is ignored.
        when (deepLinkResult.status) {
            DeepLinkResult.Status.FOUND -> {
                val string: String = deepLinkResult.deepLink.deepLinkValue ?: ""
                // A missing deep link value becomes an empty string and is ignored here.
                if (string.length > 0) {
                    if (viewModel.authManager.hasIdToken()) {
                        val redirectDestinationId = androidx.datastore.preferences.protobuf.h_2.x(string)
                        // A mapped id of 0 means the value has no destination, and nothing
                        // happens.
                        if (redirectDestinationId != 0) {
                            if (redirectDestinationId != R.id.action_nav_fragment_home_to_addGroupMemberFragment) {
                                viewModel.navigate(redirectDestinationId)
                            } else {
                                // The add-group-member route needs a cached profile whose role
                                // passes isAdmin. Otherwise the link is dropped without saving it.
                                val activeProfile: UserProfile? = viewModel.customerRepository.cache.profile
                                if (activeProfile != null) {
                                    val role: UserRole? = activeProfile.role
                                    if (role != null && isAdmin(role)) {
                                        viewModel.navigate(redirectDestinationId)
                                    }
                                }
                            }
                        }
                    } else {
                        // Keep the route until the user has signed in
                        viewModel.appsFlyerUtil.preferencesHelper.writeString("deep_link_data", string)
                    }
                }
            }
            else -> {}
        }
    }

    override fun sendIdentifyUser(rumEventDispatcher: RumEventDispatcher?) {
        val config = target as ConfigKey
        val userTag: String? = config.userTag
        // A null or empty user tag produces no event.
        val event: JSONObject? = if (userTag != null && userTag.isNotEmpty()) {
            // Tags longer than 250 characters are cut to their first 250. For example, a
            // 300-character tag keeps characters 0 to 249.
            val tag = if (userTag.length > 250) userTag.substring(0, 250) else userTag
            try {
                val json = JSONObject()
                json.put("dt.rum.user_tag", tag)
                DebugLog.log("dtxEventGeneration", "createIdentifyUserEvent json is generated: $json")
                json
            } catch (e: JSONException) {
                DebugLog.logError("dtxEventGeneration", "createIdentifyUserEvent is failed", e)
                null
            }
        } else {
            null
        }
        if (event != null) {
            // The event is stamped with the current clock time, and the session info comes from
            // the same config.
            val timestamp = RumTime.clock.now()
            val session = SessionInfoFactory.fromConfig(config)
            (rumEventDispatcher as RumEventManager).addEvent(event, timestamp, 0L, session, true, null)
        }
    }

    override fun onFailure(exception: Exception) {
        // Kind 25 belongs to the authentication screen. Any other kind assumes the create-account
        // screen. Either way the handling runs in a launched coroutine rather than on the calling
        // thread.
        when (kind) {
            25 -> {
                val fragment = target as AuthenticationFragment
                exception.localizedMessage
                CoroutineLauncher.execute(HandleAuthFailure(fragment, null))
            }
            else -> {
                val fragment = target as CreateAccountFragment
                exception.localizedMessage
                CoroutineLauncher.execute(FetchAccountState(fragment, null))
            }
        }
    }

    override fun onRemoteConfigUpdateFinished(sdk: AFe1pSDK) {
        // Passes the target and the finished config object to AFa1bSDK.c.
        AFa1bSDK.c(target as AFa1bSDK, sdk)
    }

    fun onCommitContent(
        inputContent: MultiPurposeHolder,
        flags: Int,
        bundle: Bundle?,
    ): Boolean {
        // Handles content committed from an input method by turning it into a content payload and
        // delivering it to the target view. The view then receives it as pasted content.
        val view = target as View
        var extras: Bundle? = bundle
        // Flag 1 asks for read permission on the content before it is used
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                (inputContent.value as InputContentWrapper).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val info = (inputContent.value as InputContentWrapper).unwrap() as InputContentInfo
            // Copies the caller's bundle, or starts a new one, so the input content info is never
            // added to the bundle that was passed in.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
        }
        val data = ClipData(
            (inputContent.value as InputContentWrapper).description,
            ClipData.Item((inputContent.value as InputContentWrapper).contentUri()),
        )
        // The ClipData holds the description and a single item with the content URI. The link URI
        // and extras are then set on the same builder before it is built.
        val payloadBuilder = ContentPayloadBuilder(data, 2)
        val uri = (inputContent.value as InputContentWrapper).linkUri()
        (payloadBuilder.builder as ContentBuilder).setLinkUri(uri)
        (payloadBuilder.builder as ContentBuilder).setExtras(extras)
        // Returns true only when performReceive returns null.
        return ViewContent.performReceive(view, (payloadBuilder.builder as ContentBuilder).build()) == null
    }

    override fun onFeedbackSubmitted(
        action: FeedbackAction,
        type: FeedbackType,
    ) {
        val fragment = target as FeedbackFragment
        // Only a submitted bug report starts work. Any other action or feedback type is ignored.
        if (action == FeedbackAction.SUBMIT && type == FeedbackType.BUG) {
            val viewModel = fragment.viewModel as FeedbackViewModel
            CoroutineLauncher.launch(viewModel.scope, null, null, ReportBugTask(viewModel, null), 3)
        }
    }

    override fun onComplete(result: OperationResult) {
        val service = target as GuardianTripService
        // A failed result launches a logging coroutine in the service's scope.
        if (!result.isSuccess()) {
            CoroutineLauncher.launch(service.serviceScope, null, null, GalleVoInitFailedLogLambda(service, result, null), 3)
        }
        // Leaves the foreground state on both success and failure. Passing true also removes the
        // notification.
        service.stopForeground(true)
    }

    override fun invoke(listener: Any?) {
        // Kinds 2 to 8 each pick one listener method. Any other kind treats the target as
        // VideoDimensions.
        when (kind) {
            2 -> {
                val mediaInfo = target as MediaInfo
                (listener as PlayerListener).onMetadataChanged(mediaInfo)
            }
            3 -> {
                val parameters = target as TrackParameters
                (listener as PlayerListener).onTrackParametersChanged(parameters)
            }
            4 -> {
                val cues = target as List<*>
                (listener as PlayerListener).onCuesChanged(cues)
            }
            5 -> {
                // Reads the media info from the holder's player when the listener is invoked, not
                // when this object was created.
                val holder = target as PlayerHolder
                (listener as PlayerListener).onMetadataChanged(holder.player.mediaInfo)
            }
            6 -> {
                val settings = target as PlaybackSettings
                (listener as PlayerListener).onPlaybackSettingsChanged(settings)
            }
            7 -> {
                val cueBatch = target as CueBatch
                (listener as PlayerListener).onCueBatch(cueBatch)
            }
            8 -> {
                val deviceDetails = target as DeviceDetails
                (listener as PlayerListener).onDeviceDetailsChanged(deviceDetails)
            }
            else -> {
                val dimensions = target as VideoDimensions
                (listener as PlayerListener).onVideoDimensionsChanged(dimensions)
            }
        }
    }

    override fun onCameraMoveStarted(reason: Int) {
        val fragment = target as SelectLocationFragment
        // Reason 1: the user moved the map by gesture
        if (reason == 1) {
            val viewModel = fragment.viewModel as SelectLocationViewModel
            // Because isFirstLoad is set to true just before, the new CameraMoving state is always
            // built with false.
            viewModel.isFirstLoad = true
            viewModel.pendingLocation = null
            val liveState = viewModel.uiStateLiveData
            // Fails with a null-pointer error if the live data has no value yet.
            val state = liveState.value!! as LocationState
            // In the idle state, or if the camera is already moving, nothing changes.
            if (state != LocationIdle && state !is CameraMoving) {
                // Any state outside the known location states throws instead of being ignored.
                if (state !is LocationResolved && state !is LocationLoading && state !is LocationFailed) {
                    throw NoWhenBranchMatchedException()
                }
                // Cancels the pending location job before the state switches to CameraMoving.
                viewModel.job?.cancel(null)
                liveState.value = CameraMoving(!viewModel.isFirstLoad)
            }
        }
    }
}
