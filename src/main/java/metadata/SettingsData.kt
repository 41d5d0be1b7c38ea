package metadata

import app.compat.FeatureToggleTask
import limits.SessionSettingsData

/** The crash reporter's settings as the server sent them, valid until [expiresAtMillis]. */
class SettingsData(
    @JvmField val expiresAtMillis: Long,
    @JvmField val appData: AppSettings,
    @JvmField val sessionData: SessionSettingsData,
    @JvmField val featureFlags: FeatureToggleTask
)
