/*
 * Supplies rows for the single-member form of the widget. On each refresh it reads the cached
 * members and orders them with SortComparator(15). Each row is built from a single-item layout
 * that depends on the member's safety status, then filled through CoroutineLauncher. Unlike the
 * list factory, it reads no battery preference and attaches no click fill-in intent.
 */
package app.brilaro

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.remote.GuardianRemoteRepository
import app.sorting.SortComparator
import com.gm.guardian.data.local.GroupMemberWidgetDisplayData
import com.onstar.guardian.R

internal class SingleBrilaRoFactory(
    private val context: Context,
    private val intent: Intent?,
    private val customerRepository: GuardianRemoteRepository,
) : RemoteViewsService.RemoteViewsFactory {

    private var members: List<GroupMemberWidgetDisplayData> = emptyList()

    override fun onCreate() {
        intent?.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            -1
        )
    }

    override fun onDataSetChanged() {
        val data = customerRepository.cache.getBrilaRoData()
        // A null cache keeps the previous sorted list. A non-null list is sorted into a new list
        // on every refresh.
        data?.memberDataList?.let {
            members = it.sortedWith(SortComparator(15))
        }
    }

    override fun onDestroy() { }

    override fun getCount(): Int {
        return members.size
    }

    override fun getViewAt(position: Int): RemoteViews? {
        // Both log calls run for every row built, and the second writes out the whole member list
        // each time.
        Log.d("SingleBrilaRo", "got member data for view: ${members[position]}")
        Log.d("SingleBrilaRo", "list data: $members")
        val member = members[position]
        val widgetSafetyStatus = member.memberSafetyStatus

        // NONE selects the normal single layout and any other status selects the error layout.
        val itemRemoteLayout = if (widgetSafetyStatus == WidgetSafetyStatus.NONE) {
            R.layout.widget_family_single_item
        } else {
            R.layout.widget_family_single_error_item
        }
        val listRemoteItem = RemoteViews(context.packageName, itemRemoteLayout)
        CoroutineLauncher.bindMember(listRemoteItem, member, context, WidgetListMode.SINGLE)

        listRemoteItem.setTextViewText(R.id.text_member_name, member.name)
        CoroutineLauncher.bindMemberActions(listRemoteItem, member, position)
        CoroutineLauncher.bindMemberActions(listRemoteItem, member, position)
        return listRemoteItem
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 2

    /**
     * The id is taken from the userGuid hash, so it follows the member rather than the member's
     * sorted position.
     */
    override fun getItemId(position: Int): Long = members[position].userGuid.hashCode().toLong()

    override fun hasStableIds(): Boolean = true
}
