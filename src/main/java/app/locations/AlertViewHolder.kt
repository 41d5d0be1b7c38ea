/*
 * Holds a row's LocationAlertsBinding so the alert adapter can rebind that row's views.
 */
package app.locations

import androidx.recyclerview.widget.RecyclerView
import app.binding2.LocationAlertsBinding

class AlertViewHolder(val binding: LocationAlertsBinding) : RecyclerView.ViewHolder(binding.root)
