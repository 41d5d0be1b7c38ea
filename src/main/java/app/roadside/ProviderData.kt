/*
 * Holds an optional call type, company name and technician name for a provider.
 */
package app.roadside

data class ProviderData(val callType: ProviderType?, val companyName: String?, val technicianName: String?)
