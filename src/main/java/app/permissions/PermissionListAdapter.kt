/*
 * Backs an expandable list of permissions in which each group header names one permission and its
 * single child holds that permission's detail text, both taken in order from listData. Per-group
 * UI state lives in states, keyed by AnalyticsEvent ordinal, and is read by group position.
 * Drawing a header either shows a fixed icon or checks the live grant status, sets a granted or
 * denied icon and posts the result on the EventBus. Expand and collapse callbacks flag the group
 * so that its next header draw plays the arrow rotation. Each drawn row attaches a
 * GlobalLayoutHeightListener that feeds its measured height back into states and the view model.
 */
package app.permissions

import android.Manifest
import org.greenrobot.eventbus.EventBus
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.events4.MapHolder
import app.roadside.AppUtil
import app.onboarding2.PermissionStatus
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.onstar.guardian.R

class PermissionListAdapter(private val context: Context?, var showIcons: Boolean, private var listData: LinkedHashMap<String, String>, val viewModel: PermissionViewModel)
    : BaseExpandableListAdapter() {

    /**
     * Holds the last group that was expanded or collapsed, and stays INVALID_POSITION until the
     * first toggle. It keeps a plain redraw from resetting that group's arrow image.
     */
    internal var expandedGroup = ExpandableListView.INVALID_POSITION

    /** A permission request made from the list is waiting for its answer. */
    var isPending = false

    /**
     * Has one entry per AnalyticsEvent permission, keyed by ordinal. The adapter reads these
     * entries by group position, so the group order in listData has to follow the same ordinals.
     * Several groups share a drawable id.
     */
    val states = mutableMapOf(
        AnalyticsEvent.LOCATION_PERMISSION.ordinal to PermissionState(2131231281),
        AnalyticsEvent.MICROPHONE_PERMISSION.ordinal to PermissionState(2131231298),
        AnalyticsEvent.CALL_MANAGEMENT_PERMISSION.ordinal to PermissionState(2131231294),
        AnalyticsEvent.BATTERY_PERMISSION.ordinal to PermissionState(2131231262),
        AnalyticsEvent.ACTIVITY_PERMISSION.ordinal to PermissionState(2131231259),
        AnalyticsEvent.DISPLAY_OVER_APP_PERMISSION.ordinal to PermissionState(2131231294),
        AnalyticsEvent.POST_NOTIFICATIONS_PERMISSION.ordinal to PermissionState(2131231359),
        AnalyticsEvent.FULL_SCREEN_PERMISSION.ordinal to PermissionState(2131231294)
    )

    /**
     * Copies the entries into a new LinkedHashMap, which keeps their insertion order. It then
     * empties the map passed in at construction and redraws from the copy, so later changes to the
     * caller's map no longer reach the adapter.
     */
    fun rebuildListData() {
        val updated = LinkedHashMap<String, String>()
        listData.forEach { (key, value) -> updated[key] = value }
        listData.clear()
        listData = updated
        notifyDataSetChanged()
    }

    /**
     * Each group has one child, so childPosition is ignored and the detail text is the value at
     * the group's position in insertion order.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return listData.values.toTypedArray()[groupPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {

        val childText = getChild(groupPosition, childPosition) as String
        var view: View? = convertView

        if (view == null) {
            val layoutInflater =
                context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.item_list_title, parent, false)
        }

        val textPermissionTitle = view?.findViewById<TextView>(R.id.text_permission_title_details)
        textPermissionTitle?.setText(childText)

        val permissionState = states[groupPosition]

        // isOpen is false on first show and after each collapse, so the slide-down plays once per
        // expansion rather than on every redraw.
        if (permissionState?.isOpen == false) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.slide_down)
            textPermissionTitle?.startAnimation(animation)
            states[groupPosition]?.isOpen = true
        }
        // This bottom spacing under the detail row takes the place of the spacing the header drops
        // while expanded.
        view?.setPadding(0, 0, 0, context!!.resources.getDimensionPixelSize(R.dimen.spacing_medium))
        // Mode 0 makes the listener store this row's height as the second value of the group's
        // height pair. A new listener is added on each call, and each one removes itself only
        // after a nonzero measurement.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(GlobalLayoutHeightListener(view, this, groupPosition, 0))
        return view!!
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }

    override fun getGroup(groupPosition: Int): Any {
        return listData.keys.toTypedArray()[groupPosition]
    }

    /**
     * Counts one group per listData key.
     */
    override fun getGroupCount(): Int {
        return listData.keys.toTypedArray().size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val headerText = getGroup(groupPosition) as String
        var view = convertView


        if (view == null) {
            val layoutInflater =
                context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.item_list_header, parent, false)
        }

        val headerLayout = view?.findViewById<RelativeLayout>(R.id.layout_permission_header)
        val textPermissionHeader = view?.findViewById<TextView>(R.id.text_permission_header_name)
        textPermissionHeader?.setText(headerText)

        val permissionHeaderImage = view?.findViewById<ImageView>(R.id.image_permission_header)
        val permissionHeaderArrow = view?.findViewById<ImageView>(R.id.image_permission_header_arrow)

        if (showIcons) {
            // In icon-only mode the header shows the state's drawable and skips both the status
            // check and the EventBus post.
            states[groupPosition]?.let { setIconResource(permissionHeaderImage, it.drawableResourceId) }
        } else {
            // The list is built in the same order as the AnalyticsEvent groups, so
            // permissions[groupPosition] picks this group's permission. Battery is a string
            // resource rather than a manifest permission, and later entries are added only on the
            // Android versions that have them.
            val permissions = mutableListOf<String>().apply {
                add(Manifest.permission.ACCESS_FINE_LOCATION)
                add(Manifest.permission.RECORD_AUDIO)
                add(Manifest.permission.READ_PHONE_STATE)
                add(context!!.getString(R.string.permission_header_battery))

                if (AppUtil.isAndroid10OrNewer()) {
                    add(Manifest.permission.ACTIVITY_RECOGNITION)
                }
                if (AppUtil.isAndroid11OrNewer()) {
                    add(context.getString(R.string.permission_drawoverapps_header))
                }
                if (AppUtil.isAndroid13OrNewer()) {
                    add(Manifest.permission.POST_NOTIFICATIONS)
                }
                if (AppUtil.isAndroid14OrNewer()) {
                    add(context.getString(R.string.permission_fullscreen_header))
                }
            }

            val currentPermissionStatus = when (groupPosition) {
                // Overlay and full-screen access are not checked through the view model. Overlay
                // uses Settings.canDrawOverlays, and full-screen uses
                // NotificationManager.canUseFullScreenIntent, which exists only from Android 14,
                // so older versions count as denied.
                AnalyticsEvent.DISPLAY_OVER_APP_PERMISSION.ordinal -> {
                    val isDisplayOverAppsGranted = Settings.canDrawOverlays(context)
                    if (isDisplayOverAppsGranted) setIconResource(
                        permissionHeaderImage,
                        2131231307
                    )
                    else setIconResource(permissionHeaderImage, 2131230905)
                    if (isDisplayOverAppsGranted) PermissionStatus.PERMISSION_GRANTED else PermissionStatus.PERMISSION_DENIED
                }

                AnalyticsEvent.FULL_SCREEN_PERMISSION.ordinal -> {
                    val isFullScreenPermissionGranted = if (AppUtil.isAndroid14OrNewer()) {
                        (context!!.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
                            ?.canUseFullScreenIntent() == true
                    } else false
                    if (isFullScreenPermissionGranted) setIconResource(
                        permissionHeaderImage,
                        2131231307
                    )
                    else setIconResource(permissionHeaderImage, 2131230905)
                    if (isFullScreenPermissionGranted) PermissionStatus.PERMISSION_GRANTED else PermissionStatus.PERMISSION_DENIED
                }

                else -> {
                    // All other groups ask the view model, and the second call below supplies the
                    // value of this branch.
                    val status =
                        viewModel.getPermissionStatus(context!!, permissions[groupPosition])
                    when (status) {
                        PermissionStatus.PERMISSION_GRANTED -> setIconResource(
                            permissionHeaderImage,
                            2131231307
                        )

                        else -> setIconResource(permissionHeaderImage, 2131230905)
                    }

                    viewModel.getPermissionStatus(context!!, permissions[groupPosition])
                }
            }

            // Posts a one-entry map from this group's AnalyticsEvent to its status on every header
            // redraw, for example {LOCATION_PERMISSION to PERMISSION_GRANTED} for the location
            // group.
            EventBus.getDefault().post(
                MapHolder(
                    mapOf(
                        Pair(
                            AnalyticsEvent.values()[groupPosition],
                            currentPermissionStatus
                        )
                    )
                )
            )
        }

        // Mode 1 stores the header's height as the first value of the group's height pair.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(GlobalLayoutHeightListener(view, this, groupPosition, 1))

        // Expanded headers use the top-rounded background and lose their bottom padding so the
        // child row joins them. Collapsed headers are fully rounded and have spacing_medium below.
        headerLayout?.setBackgroundResource(
            if (isExpanded) R.drawable.bg_field_rounded_top else R.drawable.bg_field_rounded
        )

        if (isExpanded) {
            view?.setPadding(0, 0, 0, 0)
        } else {
            view?.setPadding(
                0,
                0,
                0,
                context?.resources?.getDimensionPixelSize(R.dimen.spacing_medium)!!
            )
        }

        states[groupPosition]?.run {
            // The flag is set by onGroupExpanded or onGroupCollapsed, so the rotation runs only on
            // the redraw right after a toggle. Clearing the flag and returning early stops later
            // redraws from repeating the rotation and skips the static arrow image below.
            if (justClicked) {
                val animation = AnimationUtils.loadAnimation(context, R.anim.rotate_180)
                animation?.setAnimationListener(
                    AnrStorage(
                        permissionHeaderArrow!!,
                        isExpanded
                    )
                )
                permissionHeaderArrow?.startAnimation(animation)
                states[groupPosition]?.justClicked = false
                return view!!
            }
        }

        // The static arrow image is set for every group except the last toggled one, so a plain
        // redraw does not replace that group's arrow after its rotation.
        if (expandedGroup != groupPosition) {
            permissionHeaderArrow?.setImageResource(if (isExpanded) 2131231310 else 2131231272)
        }

        return view!!
    }

    /**
     * Ids are plain positions, so they are not stable across data changes.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun onGroupCollapsed(groupPosition: Int)  {
        // Clearing isOpen lets the child's slide-down animation run again on the next expansion.
        states[groupPosition]?.isOpen = false
        super.onGroupCollapsed(groupPosition)
        expandedGroup = groupPosition
        states[groupPosition]?.justClicked = true

        // The child row is gone, so its height is zeroed and the new pairs are published. For
        // example, (120, 300) becomes (120, 0). This throws if the group has no state entry.
        states[groupPosition]?.height = states[groupPosition]?.height?.copy(second = 0)!!
        viewModel.navigationEvent.value =
            states.map { it.key to it.value.height }.toMap() as MutableMap<Int, Pair<Int, Int>>
    }

    override fun onGroupExpanded(groupPosition: Int) {
        super.onGroupExpanded(groupPosition)
        expandedGroup = groupPosition
        states[groupPosition]?.justClicked = true

        // Only these five permission groups log a tap, and expanding any other group logs nothing.
        if (groupPosition == AnalyticsEvent.LOCATION_PERMISSION.ordinal) {
            viewModel.logAdobeAction(GuardianAdobeEvents.OG_PERMISSION_TAP_LOCATION_ACTION_ADOBE)
        } else if (groupPosition == AnalyticsEvent.MICROPHONE_PERMISSION.ordinal) {
            viewModel.logAdobeAction(GuardianAdobeEvents.OG_PERMISSION_TAP_MICROPHONE_ACTION_ADOBE)
        } else if (groupPosition == AnalyticsEvent.CALL_MANAGEMENT_PERMISSION.ordinal) {
            viewModel.logAdobeAction(GuardianAdobeEvents.OG_PERMISSION_TAP_CALL_MANAGEMENT_ACTION_ADOBE)
        } else if (groupPosition == AnalyticsEvent.BATTERY_PERMISSION.ordinal) {
            viewModel.logAdobeAction(GuardianAdobeEvents.OG_PERMISSION_TAP_BATTERY_ACTION_ADOBE)
        } else if (groupPosition == AnalyticsEvent.ACTIVITY_PERMISSION.ordinal) {
            viewModel.logAdobeAction(GuardianAdobeEvents.OG_PERMISSION_PHYSICAL_ACTIVITY_ACTION_ADOBE)
        }
    }

    companion object {
        /**
         * Stores the id in the view's tag as well, so the icon that is shown can be read back from
         * the view.
         */
        private fun setIconResource(imageView: ImageView?, resourceId: Int) {
            imageView?.run {
                setImageResource(resourceId)
                tag = resourceId
            }
        }
    }
}
