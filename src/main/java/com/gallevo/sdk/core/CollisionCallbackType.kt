/*
 * Converts a collision progress stage between an integer code, this enum and the library's
 * ProgressStage enum, with UNKNOWN as the fallback for unrecognised integers. The two predicates
 * split the stages: SECOND and THIRD are final, FIRST is intermediate, and UNKNOWN is neither.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.cdetectorlib.CCollisionEvent
import com.gallevo.sdk.cdetectorlib.ProgressStage

enum class CollisionCallbackType constructor(val value: Int) {
    UNKNOWN(0), FIRST(1), SECOND(2), THIRD(3);

    /**
     * True only for SECOND and THIRD, so UNKNOWN counts as not final.
     */
    fun isFinal(): Boolean {
        return when (this) {
            UNKNOWN, FIRST -> false
            SECOND, THIRD -> true
        }
    }

    /**
     * True only for FIRST, so a stage cannot be both intermediate and final.
     */
    fun isIntermediate(): Boolean {
        return when (this) {
            UNKNOWN, SECOND, THIRD -> false
            FIRST -> true
        }
    }

    companion object {
        @JvmStatic
        fun getCCallbackType(type: CollisionCallbackType): ProgressStage {
            return when (type) {
                UNKNOWN -> ProgressStage.UNKNOWN
                FIRST -> ProgressStage.FIRST
                SECOND -> ProgressStage.SECOND
                THIRD -> ProgressStage.THIRD
            }
        }

        @JvmStatic
        fun getCCollisionTypeString(type: CollisionCallbackType): String {
            return when (type) {
                // The string is ProgressStage's constant name, not this enum's name.
                UNKNOWN -> ProgressStage.UNKNOWN.name
                FIRST -> ProgressStage.FIRST.name
                SECOND -> ProgressStage.SECOND.name
                THIRD -> ProgressStage.THIRD.name
            }
        }

        @JvmStatic
        fun getCallback(event: CCollisionEvent): CollisionCallbackType {
            return when (event.callbackType) {
                ProgressStage.UNKNOWN -> UNKNOWN
                ProgressStage.FIRST -> FIRST
                ProgressStage.SECOND -> SECOND
                ProgressStage.THIRD -> THIRD
            }
        }

        @JvmStatic
        fun getCallbackType(callbackType: Int): CollisionCallbackType {
            // Codes outside 0 to 3, such as -1 or 7, map to UNKNOWN instead of throwing.
            return when (callbackType) {
                0 -> UNKNOWN
                1 -> FIRST
                2 -> SECOND
                3 -> THIRD
                else -> UNKNOWN
            }
        }
    }
}
