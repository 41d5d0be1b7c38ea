package locator

import app.tracing.ApmPreferences
import app.tracing.AppStateMonitor
import configuration.ApmConfigurationProvider
import database.DatabaseManager
import flows.FlowAttributesHandler
import java.lang.ref.WeakReference

/** The APM app flows' service locator: their database, preferences, settings and cached handlers. */
object FlowsServiceLocator {
    @JvmField
    var attributesHandlerRef: WeakReference<*>? = null

    @JvmField
    var flowHandlerRef: WeakReference<*>? = null

    @JvmStatic
    fun getDatabaseManager(): DatabaseManager? = AppStateMonitor.getDatabaseManager()

    @JvmStatic
    fun getPreferences(): ApmPreferences? = AppStateMonitor.getApmPreferences()

    /** The settings of the named flow kind (the APM's settings); none before the SDK has a context. */
    @JvmStatic
    fun getFlowSettings(name: String): ApmConfigurationProvider? =
        if (AppStateMonitor.getContext() == null) null else AppStateMonitor.getApmConfigurationProvider()

    @JvmStatic
    fun createAttributesHandler(database: DatabaseManager): FlowAttributesHandler =
        FlowAttributesHandler(database, getPreferences(), 1)
}
