package com.gallevo.sdk.core

/** A one-degree map cell whose data the SDK downloads and caches (stop signs, transit lines). */
typealias GridPoint = BaseGrid
