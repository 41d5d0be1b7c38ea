package app.locations

import app.binding2.LocationAlertsBinding
import app.recyclerview.ListViewHolder

/**
 * Keeps the binding so the adapter can set row fields and listeners directly.
 */
class AlertViewHolder(val binding: LocationAlertsBinding) : ListViewHolder(binding.root)
