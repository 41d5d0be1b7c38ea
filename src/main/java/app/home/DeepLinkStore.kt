package app.home

import com.gm.guardian.data.local.PreferencesHelper

/** Where a pending deep link waits ("deep_link_data") until the home screen resolves it. */
class DeepLinkStore(val preferences: PreferencesHelper)
