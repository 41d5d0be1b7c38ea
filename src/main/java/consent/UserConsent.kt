/*
 * Value type for one consent entry; only isChecked can change.
 */
package consent

data class UserConsent internal constructor(
    val key: String?,
    val description: String?,
    val isMandatory: Boolean,
    var isChecked: Boolean
)
