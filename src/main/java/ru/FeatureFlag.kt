package ru

import java.io.Serializable

/**
 * This class is used to represent a feature flag.
 *
 * @property key the key of the feature flag.
 * @property value the value of the corresponding feature flag. The value is in String format.
 */
class FeatureFlag(val key: String, val value: String?) : Serializable {
    /**
     * Equality compares key and value; two flags with the same key but different values are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            other !is FeatureFlag -> false
            else -> key == other.key && value == other.value
        }
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // A null value hashes as 0, consistent with equals treating two null values as equal.
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IBGFeatureFlag(" +
                "key=$key, " +
                "value=$value" +
                ")"
    }


}
