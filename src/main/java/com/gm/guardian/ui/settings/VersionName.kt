package com.gm.guardian.ui.settings

import com.gm.guardian.util.DeviceInfo

/** The app's version name as the settings footer shows it. */
internal fun DeviceInfo.getVersionName(): String? = appVersionName
