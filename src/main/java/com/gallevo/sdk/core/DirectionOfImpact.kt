package com.gallevo.sdk.core

/** The side of the vehicle a collision hit, as the SDK records it with the collision. */
enum class DirectionOfImpact(@JvmField val value: Int) {
    Unknown(0),
    Front(1),
    Rear(2),
    Broadside(3),
}
