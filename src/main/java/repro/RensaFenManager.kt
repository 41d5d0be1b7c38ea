package repro

import org.json.JSONArray
import org.json.JSONObject
import platform.AppContextHolder
import screenshots.ScreenshotsDirectoryProvider
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** The repro feature's parts: the user steps kept for reports and the folder of their screenshots. */
object RensaFenManager {
    private val stepsProvider = StepsProvider()

    private val screenshotsDirectoryProvider = object : ScreenshotsDirectoryProvider {
        override fun getDirectory(): File? =
            AppContextHolder.getContext()?.let { File(it.filesDir, "repro-screenshots").takeIf { dir -> dir.isDirectory } }
    }

    @JvmStatic
    fun getStepsProvider(): StepsProvider = stepsProvider

    @JvmStatic
    fun getScreenshotsDirectoryProvider(): Any = screenshotsDirectoryProvider

    /** The user steps recorded so far. */
    class StepsProvider {
        private val steps = CopyOnWriteArrayList<UserStep>()

        fun getStepsJson(): String = JSONArray(steps.map { step ->
            JSONObject().put("type", step.type).put("screen_name", step.screenName)
                .put("view", step.viewName).put("message", step.message).put("timestamp", step.timestamp)
        }).toString()
    }
}
