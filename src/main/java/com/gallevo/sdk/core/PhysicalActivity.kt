package com.gallevo.sdk.core

/**
 * Represents a physical activity and the confidence associated with it.
 * @property type type of activity represented.
 * @property confidence confidence of the activity.
 */
internal data class PhysicalActivity(
    @JvmField val type: RecognizedActivityType,
    @JvmField val confidence: Int
)
