package app.binding2

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

/** The views of saved_location_alert_indicator that SavedLocationAlertIndicator fills. */
class SavedLocationAlertIndicatorBinding(
    val centerInitials: TextView,
    val imageCenter: ImageView,
    val imageLeftmost: ImageView,
    val imageRightmost: ImageView,
    val imageSilent: ImageView,
    val layoutCenter: RelativeLayout,
    val layoutLeftmost: RelativeLayout,
    val layoutRightmost: RelativeLayout,
    val leftmostInitials: TextView,
    val rightmostInitials: TextView,
    val textCountExtraProfiles: TextView,
)
