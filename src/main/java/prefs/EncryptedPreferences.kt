package prefs

import android.content.SharedPreferences

/** Shared preferences whose string values are stored encrypted while encryption is on. */
class EncryptedPreferences(@JvmField val preferences: SharedPreferences)
