package app.support

import annotations.SerializedField
import java.lang.reflect.Field

/** The session batch's field names. */
object Utils {
    /** The [SerializedField] name of [field]; with the users page enabled, its non-empty usersPageName. */
    @JvmStatic
    fun getFieldSerializedName(field: Field, usersPageEnabled: Boolean): String {
        val annotation = field.getAnnotation(SerializedField::class.java) ?: return field.name
        return if (usersPageEnabled && annotation.usersPageName.isNotEmpty()) annotation.usersPageName else annotation.name
    }
}
