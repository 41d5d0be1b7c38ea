package com.gallevo.sdk

/**
 * The SDK's public static API, as the app calls it: GallevoImpl's companion holds the entry
 * points (setup, teardown, drives, sessions, feedback, status).
 */
typealias Gallevo = com.gallevo.sdk.core.GallevoImpl
