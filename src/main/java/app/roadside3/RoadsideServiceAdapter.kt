/*
 * Shows roadside service options as RecyclerView rows, one per RoadsideServiceInfo.
 * onCreateViewHolder inflates each row and passes the click callback and the pay flag into
 * RoadsideServiceTypeViewHolder. onBindViewHolder reads them back from that holder. It picks the
 * label, icon, usage and estimate texts by the ordinal of the service type. It then hides the
 * usage and estimate lines when they end up blank, and wires the row click to the callback with
 * the bound item.
 */
package app.roadside3

import android.view.ViewGroup
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import views.TextViewUtils
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceInfo
import com.gm.guardian.data.remote.guardian.model.roadside.usageString
import com.onstar.guardian.R

/**
 * payEnabled matters only for the lockout and tire rows. When it is true, those rows show the pay
 * usage text and the call-advisor text instead of the usage and the ETA.
 */
class RoadsideServiceAdapter(
    val onServiceTypeClickListener: (RoadsideServiceInfo) -> Unit,
    val payEnabled: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list here does not notify the adapter, and getItemCount reads its size
     * directly.
     */
    var serviceInfos: List<RoadsideServiceInfo> = listOf()

    override fun getItemCount(): Int {
        return serviceInfos.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds
        // RoadsideServiceTypeViewHolder; any other holder type would throw ClassCastException.
        val serviceTypeHolder = holder as RoadsideServiceTypeViewHolder
        val serviceInfo = serviceInfos[position]
        serviceTypeHolder.serviceType = serviceInfo.type
        val itemView = serviceTypeHolder.itemView
        // All five labels are loaded on every bind, though only the branch matching the type uses
        // one of them.
        val tireText = itemView.context.getString(R.string.roadside_serviceType_tire)
        val lockoutText = itemView.context.getString(R.string.roadside_serviceType_lockout)
        val fuelText = itemView.context.getString(R.string.roadside_serviceType_fuel)
        val jumpStartText = itemView.context.getString(R.string.roadside_serviceType_jumpStart)
        val towText = itemView.context.getString(R.string.roadside_serviceType_tow)
        val binding = serviceTypeHolder.binding
        val serviceTypeView = binding.detailText
        val etaMinutes = serviceInfo.etaMinutes
        val callAdvisorText = itemView.context.getString(R.string.roadside_callAdvisor)
        val iconView = binding.iconView
        val estimateView = binding.titleText
        val usageSummaryView = binding.subtitleText

        // usageString() gives a nullable resource id; null becomes "", which the blank check below
        // turns into a hidden usage line.
        fun usageText(): String =
            serviceInfo.usageString()?.let { itemView.context.getString(it) } ?: ""

        // etaMinutes is the only format argument, so an etaMinutes of 30 fills the string's
        // placeholder with 30.
        fun estimateText(): String =
            itemView.context.getString(R.string.roadside_serviceTypeEstimate_formatString, etaMinutes)

        // Branches follow the declaration order of RoadsideServiceType
        when (serviceTypeHolder.serviceType.ordinal) {
            // Lockout row: with pay enabled, the pay usage text and call-advisor text replace the
            // free-usage line and the ETA.
            2 -> {
                TextViewUtils.setText(serviceTypeView, lockoutText)
                iconView.setImageResource(R.drawable.ic_icon_roadside_lockout)
                if (serviceTypeHolder.payEnabled) {
                    TextViewUtils.setText(
                        usageSummaryView,
                        itemView.resources.getString(R.string.roadside_serviceTypeUsage_pay)
                    )
                    TextViewUtils.setText(estimateView, callAdvisorText)
                } else {
                    TextViewUtils.setText(usageSummaryView, usageText())
                    TextViewUtils.setText(estimateView, estimateText())
                }
            }
            // Tire row follows the same pay-enabled split as the lockout row.
            3 -> {
                TextViewUtils.setText(serviceTypeView, tireText)
                iconView.setImageResource(R.drawable.ic_icon_roadside_tirechange)
                if (serviceTypeHolder.payEnabled) {
                    TextViewUtils.setText(
                        usageSummaryView,
                        itemView.resources.getString(R.string.roadside_serviceTypeUsage_pay)
                    )
                    TextViewUtils.setText(estimateView, callAdvisorText)
                } else {
                    TextViewUtils.setText(usageSummaryView, usageText())
                    TextViewUtils.setText(estimateView, estimateText())
                }
            }
            // Jump-start and fuel rows always show usage and ETA, whatever payEnabled is.
            0 -> {
                TextViewUtils.setText(serviceTypeView, jumpStartText)
                iconView.setImageResource(R.drawable.ic_icon_roadside_batterycharge)
                TextViewUtils.setText(usageSummaryView, usageText())
                TextViewUtils.setText(estimateView, estimateText())
            }
            1 -> {
                TextViewUtils.setText(serviceTypeView, fuelText)
                iconView.setImageResource(R.drawable.ic_icon_roadside_fuel_delivery)
                TextViewUtils.setText(usageSummaryView, usageText())
                TextViewUtils.setText(estimateView, estimateText())
            }
            // Tow ignores payEnabled and always shows the limited-tow usage with the call-advisor
            // text.
            4 -> {
                TextViewUtils.setText(serviceTypeView, towText)
                iconView.setImageResource(R.drawable.ic_icon_roadside_tow)
                TextViewUtils.setText(
                    usageSummaryView,
                    itemView.resources.getString(R.string.roadside_serviceTypeUsage_limited_tow)
                )
                TextViewUtils.setText(estimateView, callAdvisorText)
            }
            // Ordinal 5 sets no text or icon; only the visibility and click steps below run for
            // it.
            5 -> Unit
        }

        // Visibility is decided from what the branch above just set, so an empty usage string
        // collapses the line rather than leaving a blank gap.
        usageSummaryView.visibility = if (usageSummaryView.text.isBlank()) View.GONE else View.VISIBLE
        estimateView.visibility = if (estimateView.text.isNullOrBlank()) View.GONE else View.VISIBLE
        // The listener is set again on every bind, so a reused row calls back with the item now at
        // this position.
        binding.root.setOnClickListener { serviceTypeHolder.onServiceTypeClickListener(serviceInfo) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val serviceTypeViewHolder = LayoutInflater.from(parent.context).inflate(R.layout.roadside_service_type_list_item, parent, false)
        return RoadsideServiceTypeViewHolder(serviceTypeViewHolder, onServiceTypeClickListener, payEnabled)
    }
}
