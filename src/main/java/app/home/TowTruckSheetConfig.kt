package app.home

data class TowTruckSheetConfig(
    val towServiceLabel: String,
    val technicianName: String?,
    val companyName: String?,
    val distance: String?,
    val eta: String?
){
    /**
     * A null technicianName falls back to the tow service label.
     */
    val technicianOrTowLabel: String = technicianName ?: towServiceLabel
    val companyLabel: String? = companyName
    val distanceLabel: String? = distance
    val etaLabel: String = "$eta    |"
    val hasDistance: Boolean = distance == null
    val hasEta: Boolean = eta == null
    val hasCompany: Boolean = companyName == null
}
