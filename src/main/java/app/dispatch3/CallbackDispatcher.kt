/*
 * Routes one-argument callbacks to many unrelated screens and runtime helpers through a single
 * class. The constructor fixes a target object and an integer kind, and invoke switches on kind,
 * casting both target and argument to the types that branch expects. Several kinds share a helper
 * chosen by argument type (throwable, object, boolean, string, image continuation), and each
 * helper switches on kind again to pick its branch. A target that does not match its kind fails
 * with a ClassCastException at the first cast. Kinds not listed in invoke, such as 1, 3 or 10,
 * fall through to the jump-start branch.
 */
package app.dispatch3

import actions.SettingsClickListener
import dialog.DialogRequest
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.d1_2
import androidx.compose.ui.platform.x1_2
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.internal.Lambda
import app.sorting.DisposeHandle
import app.sorting.LoadImageContinuation
import async.Waiter
import androidx.browser.customtabs.CustomTabsCallback as TabCallback
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsClient
import callcontrols.CallControl
import callcontrols.CallControlState
import app.call.CallViewModel
import callmodel.PermissionCallback
import app.choice.ChoiceDialogFragment
import codes.CodeViewModel
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.remote.guardian.model.Member
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.guardian.model.UserRole
import com.gm.guardian.service.SmsCodeReceiverService
import com.gm.guardian.ui.call.CallActivity
import com.gm.guardian.ui.emailVerify.EmailVerifyFragment
import com.gm.guardian.ui.enrollment.EnrollmentFragment
import com.gm.guardian.ui.invitee.InviteeCodeFragment
import com.gm.guardian.ui.onboarding.OnboardingFragment
import com.gm.guardian.ui.profile.ProfileFragment
import com.gm.guardian.ui.roadside.SplashFragment
import com.gm.guardian.ui.roadside.service.JumpStartFragment
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R
import androidx.core.content.ContextCompat as ContextHelper
import app.enrollment.CustomTabsConnection as TabServiceConnection
import app.trace.bridge.SelectionBottomSheet
import app.ui4.DisposeAction
import focus.FocusInfo
import fonts.FontCache
import fonts.FontQuery
import fonts.ResolvedFont
import input.FocusListener
import jumpstart.JumpStartAction
import layout.AlignmentOwner
import layout.AlignmentState
import layout.Coordinator
import layout.DensityTarget
import members.AddButtonStyle
import members.DefaultAddButtonStyle
import members.MemberListScreen
import members.RoleChecks
import members.TintedAddButtonStyle
import navigation.NavHelper
import notices.SnackbarHelper
import permissions.PermissionRequestBuilder
import app.reports.ProfileDialogClickListener
import roadside.Failure
import roadside.LoadingEvent
import roadside.SelectionLoaded
import roadside.StartCall
import roadside.StartCallWithCodes
import roadside.VehiclesLoaded
import semantics.SemanticsScope
import semantics.SemanticsValue
import semantics.SemanticsWriter
import storage.FailedState
import storage.FileStore
import views.TextViewUtils
import units.DisplayDensity
import work.FutureJob
import kotlin.jvm.functions.Function1
import java.util.concurrent.CancellationException

/** Single-argument callback whose work is selected by [kind]; [target] is the object it acts on. */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * The result depends on the kind. Most branches return Unit, kind 4 returns true, 9 a
     * typeface, 23 an AddButtonStyle, 6 and 22 a DisposeHandle, and 19 the target itself, so a
     * caller reading the value must be built with the matching kind.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kinds 0, 12 and 13 all go through dispatchThrowable, which switches on kind a second
        // time to decide what the throwable means.
        0 -> { dispatchThrowable(p1 as Throwable?) }
        2 -> {
            val childOwner = p1 as AlignmentOwner
            // An unplaced child contributes nothing. A child whose alignment lines are dirty is
            // laid out first so that the positions read below are current.
            if (childOwner.isPlaced()) {
                if (childOwner.alignmentLines().dirty) {
                    childOwner.layoutChildren()
                }
                val lines = target as AlignmentState
                // the child's own lines first, then those of every coordinator up to this owner
                for ((line, position) in childOwner.alignmentLines().lineValues) {
                    AlignmentState.addAlignmentLine(lines, line, position, childOwner.innerCoordinator())
                }
                // Walks outward from the child's inner coordinator, adding the lines recorded on
                // each one, and stops at this owner's inner coordinator. The non-null assertions
                // require that coordinator to be reachable through the outer chain.
                var coordinator: Coordinator = childOwner.innerCoordinator().outer!!
                while (coordinator != lines.owner.innerCoordinator()) {
                    for (line in lines.lineValuesOf(coordinator).keys) {
                        AlignmentState.addAlignmentLine(lines, line, lines.positionOf(coordinator, line), coordinator)
                    }
                    coordinator = coordinator.outer!!
                }
            }
            Unit
        }
        4 -> {
            (target as FocusListener).onFocusChanged(p1 as FocusInfo)
            // Kind 4 always reports true after forwarding the focus change.
            true
        }
        5 -> {
            val key = p1 as x1_2
            val owner = target as androidx.compose.ui.platform.e0_2
            // Reads for key are registered with the owner's snapshot observer only while key.b
            // still contains key. Otherwise nothing is registered and Unit is returned.
            if (key.b.contains(key)) {
                val snapshotObserver = owner.d.snapshotObserver
                snapshotObserver.observeReads(key, owner.y, androidx.compose.ui.platform.v_2(1, key, owner))
            }
            Unit
        }
        6 -> { disposableEffect(p1 as LoadImageContinuation) }
        7 -> { dispatchObject(p1) }
        8 -> {
            val scope = p1 as SemanticsScope
            // Writes the target's current value into the scope on every invocation, so the
            // semantics always reflect the latest value.
            SemanticsWriter.write(scope, (target as SemanticsValue).value)
            Unit
        }
        9 -> {
            // Builds a query with the same weight, style, synthesis and extra but a null first
            // argument, resolves it again, and returns its typeface. The cast requires the cache
            // to return a ResolvedFont.
            val resolver = target as FontCache
            val previous = p1 as FontQuery
            (resolver.resolve(FontQuery(null, previous.weight, previous.style, previous.synthesis, previous.extra)) as ResolvedFont).typeface
        }
        11 -> {
            (target as DensityTarget).updateDensity(p1 as DisplayDensity)
            Unit
        }
        12 -> { dispatchThrowable(p1 as Throwable?) }
        13 -> { dispatchThrowable(p1 as Throwable?) }
        14 -> { dispatchObject(p1) }
        15 -> {
            val bluetoothButtonTapped = p1 as Boolean
            // Only a true tap on API 31 or later does anything, because the BLUETOOTH_CONNECT
            // runtime permission exists only from Android 12.
            if (bluetoothButtonTapped) {
                if (Build.VERSION.SDK_INT >= 31) {
                    val callActivity = target as CallActivity
                    // Once the stored flag marks the permission as permanently denied, the system
                    // prompt would not appear, so a snackbar offers a shortcut to settings
                    // instead.
                    if (callActivity.callViewModel.userDataManager.preferencesHelper.readBoolean("key_is_bluetooth_permission_denied_permanently")) {
                        val root: View = callActivity.callActivityBinding.root
                        SnackbarHelper.showWithAction(
                            root,
                            callActivity.getString(R.string.bluetooth_permission_snackbar),
                            callActivity.getString(R.string.settings_text),
                            SettingsClickListener(callActivity, 1)
                        )
                    } else {
                        // reading the lateinit property fails fast while the view model is not set up
                        callActivity.callViewModel
                        // When the permission is missing, a request is built for this activity,
                        // with PermissionCallback serving both as the rationale callback and as
                        // the result callback.
                        if (!CallViewModel.hasBluetoothConnectPermission(callActivity)) {
                            val requestBuilder = PermissionRequestBuilder()
                            requestBuilder.activity = callActivity
                            val request = requestBuilder.forPermission("android.permission.BLUETOOTH_CONNECT")
                            request.explainCallback = PermissionCallback(callActivity)
                            request.request(PermissionCallback(callActivity))
                        } else {
                            // When the permission is already granted, the audio router is told
                            // directly that Bluetooth was requested.
                            callActivity.callViewModel.audioRouter.bluetoothRequested.update(true)
                        }
                    }
                }
            }
            Unit
        }
        16 -> { dispatchObject(p1) }
        17 -> { dispatchBoolean((p1 as Boolean)) }
        18 -> { dispatchString((p1 as String?)) }
        19 -> {
            (target as TextView)
        }
        20 -> { dispatchBoolean((p1 as Boolean)) }
        21 -> { dispatchString((p1 as String?)) }
        22 -> { disposableEffect((p1 as LoadImageContinuation)) }
        23 -> {
            val participants = p1 as List<*>
            val self = target as MemberListScreen
            val member: Member? = self.currentMember()
            // The default style is kept when there is no current member, the role is null, or the
            // role cannot invite.
            var style: AddButtonStyle = DefaultAddButtonStyle
            if (member != null) {
                val role: UserRole? = member.role
                if (role != null && RoleChecks.canInvite(role)) {
                    // From 8 participants on, the faded colour is used. For example, 7
                    // participants give athens_gray and 8 give athens_gray_50_opacity.
                    style = TintedAddButtonStyle(if (participants.size >= 8) R.color.athens_gray_50_opacity else R.color.athens_gray)
                }
            }
            style
        }
        24 -> {
            val activity = (target as androidx.fragment.app.FragmentActivity)
            // Starts the SMS code receiver with an explicit intent built from the target activity;
            // the argument is not read.
            activity.startService(Intent(activity, SmsCodeReceiverService::class.java))
            Unit
        }
        25 -> { dispatchString((p1 as String?)) }
        26 -> {
            (target as OnboardingFragment).items = (p1 as List<Any?>)
            Unit
        }
        27 -> { dispatchBoolean((p1 as Boolean)) }
        28 -> {
            val event = (p1 as LoadingEvent)

            when (event) {
                is StartCall -> {
                    val fragment = target as SplashFragment
                    // Pops the back stack to nav_roadside before dialing. This call uses the
                    // member id held by the view model.
                    NavHelper.controllerFor(fragment).popBackTo(R.id.nav_roadside, true)
                    fragment.phoneCallHelper.placeCall(fragment.roadsideViewModel.memberId)
                }

                is StartCallWithCodes -> {
                    val fragment = target as SplashFragment
                    // Same navigation as StartCall, but the member id and both codes come from the
                    // event itself.
                    NavHelper.controllerFor(fragment).popBackTo(R.id.nav_roadside, true)
                    fragment.phoneCallHelper.placeCall(
                        event.memberId,
                        primaryCode = event.primaryCode,
                        secondaryCode = event.secondaryCode
                    )
                }

                is SelectionLoaded -> {
                    val fragment = target as SplashFragment
                    fragment.roadsideViewModel.selection = event.selection
                }

                is VehiclesLoaded -> {
                    val fragment = target as SplashFragment
                    val newVehicles = event.vehicles
                    // The vehicle list is pushed through update, while the selection above is
                    // assigned as a plain property.
                    fragment.roadsideViewModel.vehicles.update(newVehicles)
                }

                is Failure -> {}
            }
            Unit
        }
        else -> {
            // Also receives every kind not matched above. A null action, or any action other than
            // CALL_ADVISOR, does nothing.
            val action = p1 as JumpStartAction?
            if (action != null) {
                when (action) {
                    JumpStartAction.CALL_ADVISOR -> {
                        val fragment = target as JumpStartFragment
                        fragment.phoneCallHelper.placeCall(fragment.roadsideViewModel.memberId)
                    }
                    else -> {}
                }
            }
            Unit
        }
    }

    /**
     * The continuation argument is never read. Kind 6 wraps a d1_2 target and every other kind (22
     * from invoke) wraps an ExoPlayer, each with its own DisposeAction code.
     */
    fun disposableEffect(scope: LoadImageContinuation): DisposeHandle = when (kind) {
        6 -> DisposeAction(target as d1_2, 5)
        else -> DisposeAction(target as ExoPlayer, 8)
    }

    fun dispatchThrowable(p1: Throwable?) {
        when (kind) {
            0 -> {
                // Kind 0: any pending continuation is cancelled with the throwable, which may be
                // null. The slot is then cleared, so a second call finds nothing to cancel.
                val slot = target as SuspendedSlot
                slot.continuation?.cancel(p1)
                slot.continuation = null
            }
            12 -> {
                val cont = target as FileStore
                // Kind 12: only a real error is published as a FailedState. A null throwable skips
                // that step but still reaches the removal below.
                if (p1 != null) {
                    cont.state.publish(FailedState(p1))
                }
                // Removes the file's absolute path from the shared active set inside the shared
                // lock, whether or not an error occurred.
                synchronized(FileStore.activeFilesLock) {
                    FileStore.activeFiles.remove(cont.file().absolutePath)
                }
            }

            else -> {
                // Other kinds (13 from invoke) map the outcome onto the job's future.
                val job = target as FutureJob
                if (p1 == null) {
                    // A null throwable means normal completion. The future must already be done,
                    // otherwise require throws IllegalArgumentException.
                    require(job.future.isDone)
                } else if (p1 is CancellationException) {
                    job.future.cancel(true)
                } else {
                    // Other errors fail the future with their cause when one exists. For example,
                    // an exception wrapping an IOException fails it with that IOException; an
                    // exception with no cause is used as is.
                    job.future.fail(p1.cause ?: p1)
                }
            }
        }
    }

    fun dispatchObject(p1: Any?) {
        when (kind) {
            // Kind 7 ignores the argument and resumes the waiter with Unit.
            7 -> (target as Waiter).resume(Unit)
            14 -> {
                val param = target as SelectionBottomSheet
                // Kind 14 hands the picked value to the sheet's listener first and dismisses the
                // sheet afterwards.
                param.listener.invoke(p1)
                param.dismiss()
            }

            else -> {
                // Other kinds (16 from invoke) store the choice before refreshing, so the refresh
                // sees the new selection.
                val param = target as ChoiceDialogFragment
                val state = param.viewModel
                state.selected = p1
                state.refreshChoices()
            }
        }
    }

    fun dispatchBoolean(p1: Boolean) {
        when (kind) {
            17 -> {
                // Kind 17 shows the sign-out dialog only for true. The dialog has a null first
                // argument and takes its title and message from string resources.
                if (p1) {
                    (target as EmailVerifyFragment).presentDialog(
                        DialogRequest(
                            null,
                            ParcelableInt(R.string.trial_signout_title),
                            message = ParcelableInt(R.string.trial_signout_description),
                        )
                    )
                }
            }

            20 -> {
                // The target is the tapped control. Each case sets that control's state from p1,
                // publishes the state's resulting enabled value rather than p1 itself, and then
                // tracks one event pair for the emergency and roadside call screens.
                when ((target as CallControl)) {
                    CallControl.SPEAKER -> {
                        CallControlState.emerChatViewModel.speakerState.setEnabled(p1)

                        val viewModel = CallControlState.emerChatViewModel
                        viewModel.speakerEnabled.update(viewModel.speakerState.enabled)
                        viewModel.trackAction(
                            GuardianAdobeEvents.OG_EMERGENCY_CALL_TAP_SPEAKER_ACTION_ADOBE,
                            GuardianAdobeEvents.OG_ROAD_SIDE_CALL_TAP_SPEAKER_ACTION_ADOBE
                        )
                    }

                    CallControl.BLUETOOTH -> {
                        CallControlState.emerChatViewModel.bluetoothState.setEnabled(p1)

                        val viewModel = CallControlState.emerChatViewModel
                        // Bluetooth additionally marks that it was tapped before its enabled value
                        // is published.
                        viewModel.bluetoothTapped.update(true)
                        viewModel.bluetoothEnabled.update(viewModel.bluetoothState.enabled)
                        viewModel.trackAction(
                            GuardianAdobeEvents.OG_EMERGENCY_CALL_TAP_BLUETOOTH_ACTION_ADOBE,
                            GuardianAdobeEvents.OG_ROAD_SIDE_CALL_TAP_BLUETOOTH_ACTION_ADOBE
                        )
                    }

                    CallControl.MUTE -> {
                        CallControlState.emerChatViewModel.muteState.setEnabled(p1)

                        val viewModel = CallControlState.emerChatViewModel
                        viewModel.muteEnabled.update(viewModel.muteState.enabled)
                        viewModel.trackAction(
                            GuardianAdobeEvents.OG_EMERGENCY_CALL_TAP_MUTE_ACTION_ADOBE,
                            GuardianAdobeEvents.OG_ROAD_SIDE_CALL_TAP_MUTE_ACTION_ADOBE
                        )
                    }
                    else -> {}
                }
            }

            else -> {
                // Other kinds (27 from invoke) open the photo dialog only for true. The positive
                // button is labelled cancel and has no listener, so it just closes the dialog.
                if (p1) {
                    val param = target as ProfileFragment
                    val builder = AlertDialog.Builder(param.requireContext(), R.style.ProfileAlertDialog)

                    builder.setTitle(param.getResources().getString(R.string.profileDialog_label_addPhoto))
                    builder.setPositiveButton(R.string.global_button_cancel, null)

                    val profile: UserProfile? = param.viewModel.userDataManager.userProfile
                    val imageUrl = profile?.imageUrl
                    // removing the photo is only offered while one is set
                    if (!imageUrl.isNullOrEmpty()) {
                        builder.setNegativeButton(R.string.profileDialog_btn_deletePhoto, ProfileDialogClickListener(param, 0))
                    }

                    // The item order is significant: ProfileDialogClickListener(param, 1) receives
                    // index 0 for take photo and index 1 for gallery.
                    val stringArray =
                        arrayOf(
                            param.getResources().getString(R.string.profileDialog_btn_takePhoto),
                            param.getResources().getString(R.string.profileDialog_btn_chooseGallery)
                        )
                    builder.setItems(stringArray, ProfileDialogClickListener(param, 1)).show()
                }
            }
        }
    }

    fun dispatchString(onResult: String?) {
        when (kind) {
            18 -> {
                val fragment = target as EnrollmentFragment
                // existing users get the page in a browser tab, others in the embedded web view
                if (fragment.hasExistingAccounts) {
                    // Marks a submit as pending before the page opens outside this fragment.
                    fragment.isSubmitPending = true
                    // Passing null asks the library to pick any browser that supports custom tabs.
                    // When none is found, binding is skipped.
                    val tabsPackage = CustomTabsClient.getPackageName(fragment.requireContext(), null)
                    if (tabsPackage != null) {
                        CustomTabsClient.bindCustomTabsService(
                            fragment.requireContext(), tabsPackage,
                            TabServiceConnection(fragment, 0)
                        )
                    }
                    // Until the connection has set enrollmentState, warmup is skipped and no session is
                    // attached. The tab still opens.
                    fragment.enrollmentState?.warmup(0)
                    // Until the connection has set enrollmentState, there is no session to attach,
                    // and the builder proceeds without one.
                    val session = fragment.enrollmentState?.newSession(TabCallback())
                    val builder = CustomTabsIntent.Builder()
                    if (session != null) {
                        builder.setSession(session)
                    }
                    builder.applyDefaults()
                    val toolbarColor =
                        ContextHelper.getColor(fragment.requireContext(), R.color.action_bar) or 0xff000000.toInt()
                    builder.setToolbarColor(toolbarColor)
                    val intent = builder.build().intent
                    intent.data = Uri.parse(onResult)
                    ContextHelper.startActivity(fragment.requireContext(), intent, null)
                } else {
                    // The embedded web view needs a non-null URL, so a null result throws here.
                    fragment.dataBinding.webView.loadUrl(
                        onResult!!
                    )
                }
            }

            21 -> {
                val fragment = target as InviteeCodeFragment
                // A null message throws here. Otherwise the text is shown in torch_red, centred
                // horizontally (gravity 1 is Gravity.CENTER_HORIZONTAL), and the code input is
                // switched to its error state.
                TextViewUtils.setText(
                    fragment.dataBinding.timerText,
                    onResult!!
                )
                fragment.dataBinding.timerText.setTextColor(fragment.getResources().getColor(R.color.torch_red))
                fragment.dataBinding.timerText.gravity = 1
                fragment.dataBinding.codeEntryInput.setErrorState(true)
            }
            else -> {
                // Other kinds (25 from invoke) ignore a null code. Otherwise the code is stored
                // and loading is flagged before submitCode runs, so submitCode sees the entered
                // code.
                if (onResult != null) {
                    val viewModel = target as CodeViewModel
                    viewModel.enteredCode = onResult
                    viewModel.state.isLoading.post(true)
                    viewModel.submitCode()
                }
            }

        }

    }

}
