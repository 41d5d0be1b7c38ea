/*
 * Two kinds of accident callback: intermediate and final.
 */
package com.gm.guardian.data.remote.guardian.model

enum class AccidentCallbackType {
    INTERMEDIATE,

    FINAL
}
