/*
 * Implements RemoteConfigStorage over a PreferencesHelper and adds no members.
 */
package adviser

import com.gm.guardian.data.local.PreferencesHelper

class PrefsRemoteConfigStorage(
    val preferences: PreferencesHelper
) : RemoteConfigStorage
