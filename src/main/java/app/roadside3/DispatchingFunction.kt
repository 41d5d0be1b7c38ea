/*
 * Runs one of several unrelated one-argument actions, chosen by the integer kind fixed at
 * construction, with target holding the object that action works on. invoke casts both target and
 * its argument to the types that kind expects, so a mismatched pair fails with ClassCastException
 * at call time. Kinds 0, 2 and 4 show roadside dialogs, navigate to a saved location and copy a
 * stream into a file. Kinds 10 to 12 pass through updateAnalytics to fill an SRAnalytics record,
 * kind 17 drains a TrackingState queue, and any other kind throws UnsupportedOperationException.
 */
package app.roadside3

import android.bluetooth.BluetoothDevice
import android.content.Context
import app.geo.CarouselFragment
import app.norlavo.NorlaVoLog
import app.recording.TrackingState
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationType
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.withName
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.withType
import com.gm.guardian.ui.roadside.service.SelectServiceFragment
import com.gm.guardian.ui.savedLocations.locationType.LocationTypeFragment
import com.onstar.guardian.R
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Date
import kotlin.jvm.internal.Lambda
import norlavo.MonitoringConfigurations
import norlavo.SRAnalytics
import org.json.JSONArray

/**
 * Implements Function1, so an instance can be passed wherever a one-argument function is expected;
 * the arity 1 given to Lambda matches that.
 */
class DispatchingFunction(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Kind 10 records a code for each disabled monitoring flag, kind 11 records one exception
     * code, and every other kind treats target as a log and raises the counter for its type.
     */
    fun updateAnalytics(analytics: SRAnalytics) {
        when (kind) {
            10 -> {
                // codes is the analytics record's own errors collection, so adding to it changes
                // analytics in place.
                val codes = analytics.errors
                val flags = target as MonitoringConfigurations
                // Every flag that is off contributes its code
                codes.addAll(buildSet {
                    if (!flags.enabled) add("501")
                    if (!flags.logsEnabled) add("511")
                    if (!flags.networkLogsEnabled) add("512")
                    if (!flags.userStepsEnabled) add("521")
                    if (!flags.screenshotsEnabled) add("522")
                    if (!flags.screenshotsMetadataEnabled) add("531")
                    if (!flags.samplingEnabled) add("532")
                    if (!flags.storageViolationEnabled) add("541")
                    if (!flags.screenshotsStorageEnabled) add("542")
                    if (!flags.aggregateStorageEnabled) add("543")
                })
            }

            // target must be a CodedException, and its code goes into errors unchanged.
            11 -> analytics.errors.add((target as com.instabug.library.norlavo.monitoring.CodedException).code)

            else -> when ((target as NorlaVoLog).type) {
                "NETWORK_LOG" -> analytics.networkLogsCount += 1L
                "SCREENSHOT" -> analytics.screenshotsMetadataCount += 1L
                "USER_STEP" -> analytics.userStepsCount += 1L
                "IBG_LOG" -> analytics.ibgLogsCount += 1L
            }
        }
    }

    /**
     * Returns Unit for kinds 0, 2, 4 and 10 to 12, and a list of handler results for kind 17.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // A null argument or a dialog not listed below falls to the else branch, and
                // nothing is shown.
                val event = p1 as RoadsideDialog?
                when (event) {
                    // These three dialogs use the default title and message of showCallDialog;
                    // only fuel and jump start pass their own limit-reached title and message.
                    RoadsideDialog.LOCKOUT_SERVICE_DIALOG,
                    RoadsideDialog.TIRE_CHANGE_SERVICE_DIALOG,
                    RoadsideDialog.TOW_SERVICE_DIALOG -> {
                        val fragment = target as SelectServiceFragment
                        fragment.callHandler.showCallDialog(fragment.requestViewModel.memberId, event)
                    }

                    RoadsideDialog.FUEL_SERVICE_DIALOG -> {
                        val fragment = target as SelectServiceFragment
                        fragment.callHandler.showCallDialog(
                            fragment.requestViewModel.memberId,
                            event,
                            R.string.roadside_dialog_limitReached_title,
                            R.string.roadside_dialog_limitReached_fuelDelivery_message
                        )
                    }

                    RoadsideDialog.JUMP_START_SERVICE_DIALOG -> {
                        val fragment = target as SelectServiceFragment
                        fragment.callHandler.showCallDialog(
                            fragment.requestViewModel.memberId,
                            event,
                            R.string.roadside_dialog_limitReached_title,
                            R.string.roadside_dialog_limitReached_jumpStart_message
                        )
                    }

                    // The motorcycle cases pass no event, only a title id and a message id by
                    // name.
                    RoadsideDialog.LOCKOUT_SERVICE_UNAVAILABLE_MOTORCYCLE_DIALOG -> {
                        val fragment = target as SelectServiceFragment
                        fragment.callHandler.showCallDialog(
                            fragment.requestViewModel.memberId,
                            titleId = R.string.roadside_dialog_towRequired_lockout_title,
                            baseMessageId = R.string.roadside_dialog_towRequired_motorcycle_lockout_message
                        )
                    }

                    RoadsideDialog.TIRE_CHANGE_SERVICE_UNAVAILABLE_MOTORCYCLE_DIALOG -> {
                        val fragment = target as SelectServiceFragment
                        fragment.callHandler.showCallDialog(
                            fragment.requestViewModel.memberId,
                            titleId = R.string.roadside_dialog_towRequired_tireChange_title,
                            baseMessageId = R.string.roadside_dialog_towRequired_motorcycle_tireChange_message
                        )
                    }

                    else -> Unit
                }
                Unit
            }

            2 -> {
                // The selected type sets both the request's type and its name, and the name is the
                // localized string from the type's stringRes.
                val selectedType = p1 as SavedLocationType
                val fragment = target as LocationTypeFragment
                val viewModel = fragment.viewModel
                viewModel.navigateToSavedLocation(
                    R.id.action_addLocation_to_setLocation,
                    viewModel.savedLocationRequest
                        .withType(selectedType).withName(fragment.getString(selectedType.stringRes)),
                    false
                )
                Unit
            }

            4 -> {
                val traceInput = p1 as InputStream
                val file = this.target as File
                // FileOutputStream creates or overwrites the file. use closes it even if copying
                // throws, but the input stream is left for the caller to close.
                val out = FileOutputStream(file)
                // copyTo reads through an 8192-byte buffer until the input is exhausted.
                out.use { traceInput.copyTo(it, 8192) }
                Unit
            }

            10, 11, 12 -> {
                // kind was already matched here, and updateAnalytics branches on it again to pick
                // its action.
                updateAnalytics(p1 as SRAnalytics)
                Unit
            }

            17 -> {
                val state = p1 as TrackingState
                // A null window becomes -1, which puts the cutoff one millisecond after now.
                val window = state.window ?: -1L
                // enabled and window are reset before the handler check, so they change even when
                // there is no handler.
                state.enabled = true
                state.window = null

                // Take the pending items and clear the queue
                val pending = state.pending.toList()
                state.pending.clear()

                val handler = state.handler
                if (handler != null) {
                    val now = target as Date
                    // Only items inside the time window are converted
                    (pending as Iterable<*>).filter {
                        ((it as Pair<*, *>).first as Date) >= Date(now.time - window)
                    }.map {
                        // The second element of each kept pair goes to the handler, and the
                        // results form the returned list in queue order.
                        handler((it as Pair<*, *>).second as CarouselFragment)
                    }
                } else {
                    emptyList<CarouselFragment>()
                }
            }

            // The other kinds wait in DispatchingFunction.9.kt (kept out of the build).
            else -> throw UnsupportedOperationException("DispatchingFunction kind $kind")
        }
    }
}
