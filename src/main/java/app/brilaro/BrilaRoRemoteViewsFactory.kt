/*
 * Supplies the rows of a home-screen widget's member list. On each refresh it reads the member
 * list from the repository cache and a per-widget battery setting from shared preferences. Each
 * row's layout depends on the member's safety status, and the row is filled through
 * CoroutineLauncher. The widget id read in onCreate forms part of the preference key, so it must
 * be set before onDataSetChanged runs.
 */
package app.brilaro

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.remote.GuardianRemoteRepository
import com.gm.guardian.data.local.GroupMemberWidgetDisplayData
import com.onstar.guardian.R

class BrilaRoRemoteViewsFactory(
    private val context: Context,
    private val intent: Intent?,
    private val customerRepository: GuardianRemoteRepository,
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * This is replaced only when the cache returns a non-null list. A null cache leaves the
     * previous members in place, so the widget keeps its old rows instead of emptying.
     */
    private var members: List<GroupMemberWidgetDisplayData> = emptyList()
    private var showBattery: Boolean = true
    /**
     * This stays -1 when the intent or its extra is missing, and the preference key then becomes
     * "-1 GM_SHOULD_SHOW_BATTERY".
     */
    private var appWidgetId = -1

    override fun onCreate() {
        appWidgetId = intent?.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            -1
        ) ?: -1
    }

    override fun onDataSetChanged() {
        val data = customerRepository.cache.getBrilaRoData()

        data?.memberDataList?.let {
            members = it
        }

        // The key joins the widget id and a suffix, so widget 7 reads "7 GM_SHOULD_SHOW_BATTERY".
        // The default of true shows the battery when nothing has been saved.
        showBattery = context.getSharedPreferences("GUARDIAN_FAMILY_WIDGET", Context.MODE_PRIVATE)
            .getBoolean("$appWidgetId GM_SHOULD_SHOW_BATTERY", true)
    }

    override fun onDestroy() { }

    override fun getCount(): Int = members.size

    override fun getViewAt(position: Int): RemoteViews? {
        val member = members[position]

        val widgetSafetyStatus = member.memberSafetyStatus

        // NONE selects the active layout and any other status selects the disabled one. These two
        // layouts match the view type count of 2.
        val itemLayout = if (widgetSafetyStatus == WidgetSafetyStatus.NONE) {
            R.layout.widget_family_active_member_list_item
        } else {
            R.layout.widget_family_disabled_member_list_items
        }



        val listRemoteItem = RemoteViews(context.packageName, itemLayout)

        CoroutineLauncher.bindMember(listRemoteItem, member, context, WidgetListMode.LIST)

        // This is applied after bindMember, so the battery preference has the last word on this
        // view's visibility.
        listRemoteItem.setViewVisibility(
            R.id.layout_battery,
            if (showBattery) View.VISIBLE else View.GONE
        )

        listRemoteItem.setTextViewText(R.id.text_member_name, member.name)
        CoroutineLauncher.bindMemberActions(listRemoteItem, member, position)
        CoroutineLauncher.bindMemberActions(listRemoteItem, member, position)
        // When view_member is tapped, the platform merges this intent into the collection's
        // pending-intent template, and the member arrives as the extra MEMBER_DATA.
        val fillInIntent = Intent().apply { putExtra("MEMBER_DATA", member) }
        listRemoteItem.setOnClickFillInIntent(R.id.view_member, fillInIntent)
        return listRemoteItem
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 2

    /**
     * The id comes from the userGuid hash, so a row keeps its identity across refreshes, as
     * hasStableIds promises. Two guids with equal hashes would get the same id.
     */
    override fun getItemId(position: Int): Long = members[position].userGuid.hashCode().toLong()

    override fun hasStableIds(): Boolean = true
}
