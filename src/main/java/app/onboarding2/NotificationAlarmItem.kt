/*
 * Serializable payload that goes into the onboarding reminder intent. Equality and hashing cover
 * the id, message and type. notificationId is a fixed constant, so every instance shares it.
 */
package app.onboarding2

import java.io.Serializable

class NotificationAlarmItem(val notificationMessage: String, val type: AlarmType) : Serializable {

    val notificationId = 343535

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationAlarmItem) return false
        if (notificationId != other.notificationId) return false
        if (notificationMessage != other.notificationMessage) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        // The hash is ((id * 31) + message hash) * 31 + type hash.
        var result = notificationId.hashCode() * 31
        result = (result + notificationMessage.hashCode()) * 31
        return type.hashCode() + result
    }

    override fun toString(): String {
        return "NotificationAlarmItem(notificationId=$notificationId, notificationMessage=$notificationMessage, type=$type)"
    }
}
