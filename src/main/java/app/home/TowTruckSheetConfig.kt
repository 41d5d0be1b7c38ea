/*
 * Holds the tow-truck sheet inputs and derives display fields from them: the technician name falls
 * back to the tow label, and each has flag is true when its value is non-null.
 */
package app.home

data class TowTruckSheetConfig(
    val towServiceLabel: String,
    val technicianName: String?,
    val companyName: String?,
    val distance: String?,
    val eta: String?
){
    @JvmField
    val technicianOrTowLabel: String = technicianName ?: towServiceLabel
    @JvmField
    val companyLabel: String? = companyName
    @JvmField
    val distanceLabel: String? = distance
    /**
     * For eta "5 min" this yields "5 min    |".
     */
    @JvmField
    val etaLabel: String = "$eta    |"
    @JvmField
    val hasDistance: Boolean = distance != null
    @JvmField
    val hasEta: Boolean = eta != null
    @JvmField
    val hasCompany: Boolean = companyName != null
}
