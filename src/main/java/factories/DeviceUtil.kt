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
}
