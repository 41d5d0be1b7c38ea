package com.gm.guardian.util

import app.roadside.CompanyContact
import app.roadside.RoadsideLabeledItem
import app.roadside.TechnicianContact
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceTrackingInfo

/**
 * Whom the rescue tracker's call button dials, as the provider type is chosen: the technician
 * when a technician phone is known (with the company's name, if any), else the company when its
 * phone is known, else nobody (null).
 */
fun RoadsideServiceTrackingInfo.providerCallTarget(): RoadsideLabeledItem? {
    val technicianPhone = technician?.phone
    if (technicianPhone != null) {
        return TechnicianContact(technicianPhone, company?.name, technician.name.orEmpty())
    }
    val companyPhone = company?.phone ?: return null
    return CompanyContact(companyPhone, company.name.orEmpty())
}
