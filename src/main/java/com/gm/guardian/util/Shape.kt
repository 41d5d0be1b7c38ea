package com.gm.guardian.util

/** The outline ImageHelper.loadMaskedImage cuts a profile picture to. */
enum class Shape {
    SQUARE,
    CIRCLE
}
