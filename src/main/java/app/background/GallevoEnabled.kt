package app.background

import app.account.AccountState

/** The drive SDK runs for this account once the device is onboarded (as home starts it too). */
fun AccountState.isGallevoEnabled(): Boolean = isDeviceOnboarded()
