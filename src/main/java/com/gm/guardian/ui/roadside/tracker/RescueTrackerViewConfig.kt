/*
 * Decides how each step of a rescue tracker is drawn, by comparing that step's status with the one
 * current status the config holds. A private stateOf classifies a step as pending, in progress or
 * completed by step number, and icon and animateIcon read that state. showBody, barFill and the
 * accessibility title compare against the current status directly instead.
 */
package com.gm.guardian.ui.roadside.tracker

import android.content.Context
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceStatus
import com.onstar.guardian.R

data class RescueTrackerViewConfig(
    val currentStatus: RoadsideServiceStatus,
) {
    fun showBody(status: RoadsideServiceStatus) =
        status == currentStatus

    fun icon(status: RoadsideServiceStatus) =
        when (stateOf(status)) {
            StatusState.Pending -> R.drawable.rescue_step_pending
            StatusState.InProgress -> R.drawable.rescue_step_in_progress
            StatusState.Completed -> R.drawable.rescue_step_completed
        }

    fun animateIcon(status: RoadsideServiceStatus) =
        when (stateOf(status)) {
            StatusState.Pending,
            StatusState.Completed -> false
            StatusState.InProgress -> true
        }

    /**
     * Returns null when the status has no title resource. Only the current step's title is wrapped
     * in the current-step suffix string.
     */
    fun titleA11yDescription(context: Context, status: RoadsideServiceStatus): String? =
        status.titleRes
            ?.let { res -> context.getString(res) }
            ?.let { text ->
                if (status.stepNumber == currentStatus.stepNumber) {
                    context.getString(R.string.roadside_tracking_currentStep_a11ySuffix, text)
                } else {
                    text
                }
            }

    /**
     * The result is a color resource in two branches and a drawable in the gradient branch. With
     * current step 2, steps 1 and 2 are filled, step 3 gets the gradient and step 4 onward are
     * unfilled.
     */
    fun barFill(status: RoadsideServiceStatus) =
        if (status.stepNumber <= currentStatus.stepNumber) {
            R.color.rescue_tracker_bar_filled
        } else if (status.stepNumber == currentStatus.stepNumber + 1) {
            R.drawable.rescue_tracker_bar_gradient
        } else {
            R.color.rescue_tracker_bar_unfilled
        }

    /**
     * Once the current status is COMPLETE, every step reads as completed, including the current
     * one, so no icon animates.
     */
    private fun stateOf(status: RoadsideServiceStatus): StatusState =
        if (currentStatus == RoadsideServiceStatus.COMPLETE) {
            StatusState.Completed
        } else if (status.stepNumber < currentStatus.stepNumber) {
            StatusState.Completed
        } else if (status.stepNumber > currentStatus.stepNumber) {
            StatusState.Pending
        } else {
            StatusState.InProgress
        }

    enum class StatusState {
        Pending,
        InProgress,
        Completed,
    }
}
