package com.gallevo.sdk

/** The SDK's settings check result: errors and warnings. */
typealias GallevoSettings = drive.data.ShiftLists
