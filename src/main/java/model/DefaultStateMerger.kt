package model

import state.ActivityReflection

/** Merges a newer report state into the one kept: the newer values win, missing ones stay. */
class DefaultStateMerger {
    fun merge(kept: ActivityReflection?, newer: ActivityReflection): ActivityReflection {
        if (kept == null) return newer
        newer.getStateItems(true).forEach { (key, value) -> if (key != null && value != null) kept.put(key, value) }
        return kept
    }
}
