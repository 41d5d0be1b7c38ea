/*
 * Bundles the device, time, app-state, preference, privacy, visit, remote-config, debug-message
 * and configuration helpers into one holder. It has no behavior of its own.
 */
package adviser

import app.notifications.DebugMessageHandler
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.local.SelfPrivacyHelper
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.TimeFormatter
import com.gm.guardian.util.VisitTracker

/**
 * Each property is a read-only reference, fixed at construction.
 */
class ServiceDependencies(
        val deviceUtil: DeviceInfo,
        val dateTimeUtil: TimeFormatter,
        val appStateChecker: AppBackgroundChecker,
        val preferencesHelper: PreferencesHelper,
        val selfPrivacyHelper: SelfPrivacyHelper,
        val visitHelper: VisitTracker,
        val remoteConfigStorage: RemoteConfigStorage,
        val debugMessageHandler: DebugMessageHandler,
        val configuration: Configuration
)
