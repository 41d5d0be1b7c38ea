package com.gallevo.sdk.core

/** The SDK engine, as the partial-trip recovery names it. */
typealias SdkImpl = GallevoImpl
