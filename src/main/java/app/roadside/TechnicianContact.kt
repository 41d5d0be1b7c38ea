/*
 * Technician phone passed to RoadsideLabeledItem, with optional company name and required
 * technician name.
 */
package app.roadside

class TechnicianContact(technicianPhone: String, val companyName: String?, val technicianName: String) : RoadsideLabeledItem(technicianPhone)
