/*
 * Renders a row of up to three avatar slots for saved-location alerts, or a silent icon when none
 * are active. The init block inflates the layout and gathers the required child views into a
 * binding, failing at construction if any is absent. setData filters the alerts to those with
 * arrival or departure enabled and picks a display case by count. It then hands at most three
 * alerts to bindAlerts, which fills the slots from rightmost leftward and hides the unused ones.
 */
package com.gm.guardian.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlertDisplay
import com.onstar.guardian.R
import ui.input.loadImage
import k10.textOf
import app.binding2.SavedLocationAlertIndicatorBinding
import androidx.viewbinding.ViewBindings

class SavedLocationAlertIndicator @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) :
    ConstraintLayout(context, attr, 0) {

    //  Up to this many alerts are shown without a count of the rest
    private val maxAlertsWithoutCount = 3

    //  Alerts shown next to the count when there are more
    private val alertsShownWithCount = 2

    /**
     * Built by hand in init from the views found there; every display method reads views only
     * through it, and the constructor assigns it before setData can run.
     */
    private val binding: SavedLocationAlertIndicatorBinding

    init {
        // Passing this as the root attaches the inflated views as children, so findRequiredView
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.saved_location_alert_indicator, this)

        //  Look up the inflated views in layout order; a missing one is an error
        val centerInitials = findRequiredView(R.id.center_initials) as TextView
        val imageCenter = findRequiredView(R.id.image_center) as ImageView
        // The shell views and the container are looked up only to check that they exist; their
        // results are discarded.
        findRequiredView(R.id.image_center_shell)
        val imageLeftmost = findRequiredView(R.id.image_leftmost) as ImageView
        findRequiredView(R.id.image_leftmost_shell)
        val imageRightmost = findRequiredView(R.id.image_rightmost) as ImageView
        findRequiredView(R.id.image_rightmost_shell)
        val imageSilent = findRequiredView(R.id.image_silent) as ImageView
        findRequiredView(R.id.layout_alert_indicator_container)
        val layoutCenter = findRequiredView(R.id.layout_center) as RelativeLayout
        val layoutLeftmost = findRequiredView(R.id.layout_leftmost) as RelativeLayout
        val layoutRightmost = findRequiredView(R.id.layout_rightmost) as RelativeLayout
        val leftmostInitials = findRequiredView(R.id.leftmost_initials) as TextView
        val rightmostInitials = findRequiredView(R.id.rightmost_initials) as TextView
        val textCountExtraProfiles = findRequiredView(R.id.text_count_extra_profiles) as TextView

        binding = SavedLocationAlertIndicatorBinding(
            centerInitials, imageCenter, imageLeftmost, imageRightmost, imageSilent,
            layoutCenter, layoutLeftmost, layoutRightmost, leftmostInitials, rightmostInitials,
            textCountExtraProfiles
        )
    }

    /**
     * Searches this view's children for the id and throws NullPointerException with the resource
     * name when nothing matches.
     */
    private fun findRequiredView(id: Int): View =
        ViewBindings.findChildViewById<View>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))


    fun setData(savedLocationAlertList: List<SavedLocationAlertDisplay>) {

        // An alert with both arrival and departure disabled is dropped, so it is neither shown nor
        // counted.
        val activeSavedLocationDisplayData = savedLocationAlertList.filter {
            it.savedLocationAlert.arrivalEnabled || it.savedLocationAlert.departureEnabled
        }

        val totalAlerts = activeSavedLocationDisplayData.size

        when {
            // bindAlerts is not called here, so this branch must hide every slot and the count
            // itself.
            totalAlerts == 0 -> {
                binding.imageSilent.visibility = View.VISIBLE
                binding.textCountExtraProfiles.visibility = View.GONE
                binding.layoutRightmost.visibility = View.GONE
                binding.layoutCenter.visibility = View.GONE
                binding.layoutLeftmost.visibility = View.GONE
            }
            totalAlerts in 1..maxAlertsWithoutCount -> {
                //  Display alerts without extra indicator.
                binding.textCountExtraProfiles.visibility = View.GONE
                bindAlerts(activeSavedLocationDisplayData)

            }
            totalAlerts > maxAlertsWithoutCount -> {
                //  Show the first alerts and add the number of the remaining ones
                binding.textCountExtraProfiles.textOf("+${totalAlerts - alertsShownWithCount}")
                binding.textCountExtraProfiles.visibility = View.VISIBLE
                bindAlerts(activeSavedLocationDisplayData.subList(0, alertsShownWithCount))
            }
        }
    }

    /**
     * Assigns alerts to the slots in the order rightmost, center, leftmost and hides any slot
     * beyond the list's length. Sizes other than 1 to 3 only hide the silent icon and leave the
     * slots as they were.
     */
    fun bindAlerts(alerts: List<SavedLocationAlertDisplay>) {

        // Undoes the zero-alert state that an earlier setData call may have left.
        binding.imageSilent.visibility = View.GONE

        when (alerts.size) {
            3 -> {
                setRightmostData(alerts[0])
                setCenterData(alerts[1])
                setLeftmostData(alerts[2])
            }
            2 -> {
                setRightmostData(alerts[0])
                setCenterData(alerts[1])
                binding.layoutLeftmost.visibility = View.GONE
            }
            1 -> {
                setRightmostData(alerts[0])
                binding.layoutCenter.visibility = View.GONE
                binding.layoutLeftmost.visibility = View.GONE
            }
        }
    }

    /**
     * Makes the slot visible again, since an earlier call may have hidden it. Initials show only
     * when image is null or blank and are cleared otherwise, so initials from an earlier alert do
     * not remain. loadImage gets colorIfNoUrl, or R.color.sunshade when that is null.
     */
    private fun setRightmostData(alert: SavedLocationAlertDisplay) {
        binding.layoutRightmost.visibility = View.VISIBLE

        when {
            alert.image.isNullOrBlank() -> binding.rightmostInitials.textOf(alert.initials)
            else -> binding.rightmostInitials.text = ""
        }
        loadImage(alert.colorIfNoUrl ?: R.color.sunshade, binding.imageRightmost, alert.image)
    }

    /**
     * Same steps as setRightmostData, applied to the center slot.
     */
    private fun setCenterData(alert: SavedLocationAlertDisplay) {
        binding.layoutCenter.visibility = View.VISIBLE
        when {
            alert.image.isNullOrBlank() -> binding.centerInitials.textOf(alert.initials)
            else -> binding.centerInitials.text = ""
        }
        loadImage(alert.colorIfNoUrl ?: R.color.sunshade, binding.imageCenter, alert.image)
    }

    /**
     * Same steps as setRightmostData, applied to the leftmost slot.
     */
    private fun setLeftmostData(alert: SavedLocationAlertDisplay) {
        binding.layoutLeftmost.visibility = View.VISIBLE
        when {
            alert.image.isNullOrBlank() -> binding.leftmostInitials.textOf(alert.initials)
            else -> binding.leftmostInitials.text = ""
        }
        loadImage(alert.colorIfNoUrl ?: R.color.sunshade, binding.imageLeftmost, alert.image)
    }
}
