/*
 * Holds a company name alongside a phone passed to RoadsideLabeledItem.
 */
package app.roadside

class CompanyContact(companyPhone: String, val companyName: String) : RoadsideLabeledItem(companyPhone)
