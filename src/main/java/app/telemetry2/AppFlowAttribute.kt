/*
 * Holds one name, key and value, each possibly null, as a data class.
 */
package app.telemetry2

data class AppFlowAttribute(
    val name:String?,
    val key: String?,
    val `value`: String?
)
