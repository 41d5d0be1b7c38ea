/*
 * Maps a GroupSize to a wheel count by matching constant names case-insensitively, and falls back
 * to FOUR when no name matches.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import roadside.GroupSize

enum class NumberOfWheels {
    TWO_OR_THREE,
    FOUR,
    SIX,
    EIGHT_PLUS;

    companion object {
        fun valueOfOrDefault(wheelCountSelection: GroupSize): NumberOfWheels {
            NumberOfWheels.values().forEach {
                if (it.name.equals(wheelCountSelection.name, true)) return it
            }
            return NumberOfWheels.FOUR
        }
    }
}
