/*
 * Lists overlay kinds; OUT_OF_BOUNDS is the only one defined.
 */
package com.gm.guardian.data.local

enum class OverlayType {
    OUT_OF_BOUNDS
}
