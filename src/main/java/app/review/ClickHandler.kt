/*
 * Implements one View.OnClickListener that picks one of thirteen click actions by an integer type
 * code. The actions cover country lists, place predictions, family members, roadside services,
 * saved locations, offers, recording, screenshots and permission dialogs. Callers pass the
 * action's two arguments untyped as item and value, and onClick casts them back to the types that
 * branch expects, so a mismatched pair fails with ClassCastException only at click time. Every
 * branch wraps its action the same way: TextViewUtils.onViewClicked, then
 * ClickTracker.onClickEnter, then the action in a try block with onClickExit in finally, so the
 * exit call runs even when the action throws.
 */
package app.review

import android.app.Activity
import android.net.Uri
import android.view.View
import address.search.PredictionViewHolder
import app.choice.Choice
import app.family.MemberRow
import app.family.MemberViewHolder
import app.roadside3.RoadsideServiceTypeViewHolder
import com.gm.guardian.data.remote.guardian.model.OfferDetails
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceInfo
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocation
import com.gm.guardian.data.remote.model.ScreenOverlay
import com.gm.guardian.ui.MainActivity
import country.selection.CountryOption
import country.selection.CountryViewHolder
import com.google.android.gms.internal.icing.k_2
import com.here.sdk.search.Place
import com.instabug.library.util.TimeUtils
import events.EventBusProvider
import location.saved.SavedLocationsAdapter
import app.permissions2.PermissionTask
import permissions.dialog.TaskDialog
import app.dispatch6.PredictionViewHolder as PlaceSuggestionViewHolder
import recording.MuteController
import recording.media.RecordingEvent
import recording.media.RecordingInfo
import app.recording2.SurveyPresenter
import screen.ActivityHelper
import screenshot.FloatingButtonController
import screenshot.ScreenshotCapturer
import screenshot2.ScreenshotFactory
import selectoffer.OfferAdapter
import callback.ClickCallback as ClickTracker
import ui.UiActionHolder
import views.TextViewUtils

// type selects which click action runs in onClick; item and value are that action's arguments.
class ClickHandler(
    val type: Int,
    val item: Any?,
    val value: Any?
) : View.OnClickListener {

    /**
     * Builds a type 3 handler, storing adapter as value and choice as item, which is the reverse
     * of the argument order.
     */
    constructor(adapter: app.choice.ChoiceAdapter<*>, choice: Choice<*>) : this(3, choice, adapter)

    override fun onClick(v: View?) {
        // Codes 0 to 11 have their own branch; any other value, such as -1 or 12, falls to the
        // else branch and is treated as a permission dialog click.
        when (type) {
            0 -> {
                val choice = item as Choice<*>
                val adapter = value as ChoiceAdapter
                TextViewUtils.onViewClicked(v)
                ClickTracker.onClickEnter(v)
                try {
                    // The selection listener is skipped only when the choice's value equals the
                    // empty string; any other value, including null, is forwarded.
                    if (choice.value != "") {
                        adapter.onSelected.invoke(choice.value)
                    }
                } finally {
                    ClickTracker.onClickExit()
                }
            }
            1 -> {
                val activity = item as MainActivity
                val overlay = value as ScreenOverlay
                TextViewUtils.onViewClicked(v)
                ClickTracker.onClickEnter(v)
                try {
                    activity.showScreenOverlay(overlay)
                } finally {
                    ClickTracker.onClickExit()
                }
            }
            // Types 2 and 8 make the same call on two different holder classes, each forwarding
            // the tapped Place to that holder's predictionSelectedListener.
            2 -> {
                val holder = item as PredictionViewHolder
                val place = value as Place
                TextViewUtils.onViewClicked(v)
                ClickTracker.onClickEnter(v)
                try {
                    holder.predictionSelectedListener.invoke(place)
                } finally {
                    ClickTracker.onClickExit()
                }
            }
            3 -> {
                val adapter = value as app.choice.ChoiceAdapter<*>
                val choice = item as Choice<*>
                TextViewUtils.onViewClicked(v)
                ClickTracker.onClickEnter(v)
                try {
                    adapter.onChoiceSelected.invoke(choice.value)
                } finally {
                    ClickTracker.onClickExit()
                }
            }
            4 -> {
                val holder = item as CountryViewHolder
                val country = value as CountryOption
                TextViewUtils.onViewClicked(v)
                ClickTracker.onClickEnter(v)
                try {
                    holder.listener.invoke(country)
                } finally {
                    ClickTracker.onClickExit()
                }
            }
            5 -> {
                val holder = item as MemberViewHolder
                val row = value as MemberRow
                TextViewUtils.onViewClicked(v)
                ClickTracker.onClickEnter(v)
                try {
                    // The listener receives the member taken from the row, not the row itself.
                    holder.onManageClickListener.invoke(row.member)
                } finally {
                    ClickTracker.onClickExit()
                }
            }
            6 -> {
                val holder = item as RoadsideServiceTypeViewHolder
                val info = value as RoadsideServiceInfo
                TextViewUtils.onViewClicked(v)
                ClickTracker.onClickEnter(v)
                try {
                    holder.onServiceTypeClickListener.invoke(info)
                } finally {
                    ClickTracker.onClickExit()
                }
            }
            7 -> {
                val adapter = item as SavedLocationsAdapter
                val location = value as SavedLocation
                TextViewUtils.onViewClicked(v)
                ClickTracker.onClickEnter(v)
                try {
                    // Hands the tapped location to the adapter's clickEvents through postValue
                    // instead of calling a listener directly.
                    adapter.clickEvents.postValue(location)
                } finally {
                    ClickTracker.onClickExit()
                }
            }
            8 -> {
                val holder = item as PlaceSuggestionViewHolder
                val place = value as Place
                TextViewUtils.onViewClicked(v)
                ClickTracker.onClickEnter(v)
                try {
                    holder.predictionSelectedListener.invoke(place)
                } finally {
                    ClickTracker.onClickExit()
                }
            }
            9 -> {
                val adapter = item as OfferAdapter
                val details = value as OfferDetails
                TextViewUtils.onViewClicked(v)
                ClickTracker.onClickEnter(v)
                try {
                    // The selection is stored on the adapter first, then the same details are
                    // posted to selectedOffers, then every row is rebound through
                    // notifyDataSetChanged.
                    adapter.selectedOffer = details
                    adapter.selectedOffers.postValue(details)
                    adapter.notifyDataSetChanged()
                } finally {
                    ClickTracker.onClickExit()
                }
            }
            10 -> {
                val controller = item as MuteController
                val activity = value as Activity
                TextViewUtils.onViewClicked(v)
                ClickTracker.onClickEnter(v)
                try {
                    // When no recording is running, the click does nothing beyond the tracking
                    // calls.
                    if (controller.isRecording) {
                        ActivityHelper.restore(activity)
                        val callback = controller.callback
                        if (callback != null) {
                            val startTime = controller.startTime
                            TimeUtils.millisToSeconds(System.currentTimeMillis() - startTime)
                            // A non-null callback must be a SurveyPresenter, or this cast throws.
                            val presenter = callback as SurveyPresenter
                            // The recording event is posted and the presenter finished only when a
                            // callback exists and its presenter is active. The uri stays null when
                            // the presenter has no recording or the recording has no file, and the
                            // event is then posted with that null uri.
                            if (presenter.isActive) {
                                val bus = EventBusProvider.getBus()
                                val recording = presenter.recording as RecordingInfo?
                                var uri: Uri? = null
                                if (recording != null) {
                                    val file = recording.file
                                    if (file != null) {
                                        uri = Uri.fromFile(file)
                                    }
                                }
                                bus.post(RecordingEvent(uri, 1))
                                presenter.finish()
                            }
                        }
                        // Runs whenever recording was on, even without a callback or with an
                        // inactive presenter, so the flag always clears and a pending
                        // timerRunnable is removed from the handler and no longer runs.
                        controller.isRecording = false
                        controller.handler.removeCallbacks(controller.timerRunnable)
                    }
                } finally {
                    ClickTracker.onClickExit()
                }
            }
            11 -> {
                val controller = item as FloatingButtonController
                val activity = value as Activity
                TextViewUtils.onViewClicked(v)
                ClickTracker.onClickEnter(v)
                try {
                    // The floating button is dismissed before the capture is requested.
                    controller.dismiss()
                    val target = controller.target
                    val capturer = ScreenshotCapturer
                    val callback = k_2(controller, target, 0)
                    // The capture request wraps the activity and the callback built from the
                    // controller and its target in a UiActionHolder of type 1, which
                    // ScreenshotFactory turns into the object given to ScreenshotCapturer.
                    capturer.captureScreenshot(ScreenshotFactory.create(UiActionHolder(1, activity, callback)))
                } finally {
                    ClickTracker.onClickExit()
                }
            }
            else -> {
                val dialog = item as TaskDialog
                val chainTask = value as PermissionTask
                TextViewUtils.onViewClicked(v)
                ClickTracker.onClickEnter(v)
                try {
                    // The dialog is dismissed first, and then the permission task is finished.
                    dialog.dismiss()
                    chainTask.finish()
                } finally {
                    ClickTracker.onClickExit()
                }
            }
        }
    }
}
