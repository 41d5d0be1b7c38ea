package com.gm.guardian.util

/** The permissions a screen may ask for to pick or take a photo, newest platform first. */
object FragmentPermissions {
    @JvmField
    val requests = listOf(
        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
        "android.permission.READ_MEDIA_IMAGES",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.CAMERA",
    )
}
