/*
 * Lists one row per member alert, each with an arrival switch and a departure switch, and writes
 * every toggle straight into that row's SavedLocationAlert before announcing it on changeEvents.
 * The adapter keeps the caller's list itself rather than a copy, so flag changes are visible to
 * anyone else holding those alert objects. Each bind replaces both switch listeners before setting
 * the switches' checked state.
 */
package app.locations

import android.view.ViewGroup
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import views.TextViewUtils
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlert
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlertDisplay
import com.onstar.guardian.R

class SavedLocationAlertAdapter(memberAlertDisplayList: java.util.ArrayList<SavedLocationAlertDisplay>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val alerts: List<SavedLocationAlertDisplay> = memberAlertDisplayList
    /**
     * Carries the alert whose arrival or departure flag was just toggled; as LiveData it keeps
     * only the latest value.
     */
    val changeEvents = MutableLiveData<SavedLocationAlert>()
    override fun getItemCount(): Int = alerts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val alertViewHolder = holder as AlertViewHolder
        val alertDisplay = alerts[position]
        alertViewHolder.binding.alertDisplay = alertDisplay

        TextViewUtils.setTextValue(alertViewHolder.binding.summaryText, alertDisplay.name)

        TextViewUtils.bindCheckListener(alertViewHolder.binding.enabledSwitch
        ) { switch: CompoundButton, isChecked: Boolean ->
            TextViewUtils.syncChecked(switch, isChecked)
            // Emits only when the flag actually differs, so setting a switch to its current value,
            // as the rebind below does, sends nothing.
            if (alerts[position].savedLocationAlert.arrivalEnabled != isChecked) {
                alerts[position].savedLocationAlert.arrivalEnabled = isChecked
                changeEvents.value = alerts[position].savedLocationAlert
            }
        }
        TextViewUtils.bindCheckListener(alertViewHolder.binding.secondarySwitch) { switch: CompoundButton, isChecked: Boolean ->
            TextViewUtils.syncChecked(switch, isChecked)
            if (alerts[position].savedLocationAlert.departureEnabled != isChecked) {
                alerts[position].savedLocationAlert.departureEnabled = isChecked
                changeEvents.value = alerts[position].savedLocationAlert
            }
        }
        // Set after the listeners are rebound, so a recycled row's old listener never sees them.
        TextViewUtils.setChecked(alertViewHolder.binding.enabledSwitch, alertDisplay.savedLocationAlert.arrivalEnabled)
        TextViewUtils.setChecked(alertViewHolder.binding.secondarySwitch, alertDisplay.savedLocationAlert.departureEnabled)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with no parent and not attached; the RecyclerView attaches the row itself.
        return AlertViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context),
            R.layout.item_add_location_alerts, null, false))
    }
}
