package factories

import android.content.Context
import app.executor.BackgroundExecutor

/** The SDK's service locator: the app context and the shared screen tree and executor. */
object DeviceUtil {
    @JvmField
    var context: Context? = null

    /** One screen tree, shared by the screen callbacks and its readers. */
    @JvmField
    val screensRoot: Lazy<Any> = lazy { ConfigStoreFactory.INSTANCE.invoke()!! }

    private val sharedExecutor by lazy { BackgroundExecutor("IBG-sr") }

    @JvmStatic
    fun getBackgroundExecutor(): BackgroundExecutor = sharedExecutor

    /** The SDK's shared log distributor, made on first use. */
    @JvmField val logDistributor: Lazy<app.dispatch2.DefaultLogDistributor> = lazy { app.dispatch2.DefaultLogDistributor() }
}
