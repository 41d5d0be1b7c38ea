package prefs

import android.content.SharedPreferences

/** The editor of EncryptedPreferences: writes go through to the delegate editor. */
class EncryptedEditor(@JvmField val delegate: SharedPreferences.Editor)
