package app.compat

import android.os.Bundle
import dialog.ClickAction
import okhttp3.CertificatePinner

/**
 * The module the DI graph (app/inject, app/injection) builds its network bindings from, with the
 * helpers the screens share for dialog results and the pinned clients.
 */
open class AppUtils {
    /** Whether crash uploads wait out the server's rate limit: an upload is then handed on as a task. */
    @Volatile
    var isReady: Boolean = false

    /** When the last crash upload started. */
    @Volatile
    var lastUploadTime: Long = 0L
        private set

    fun setLastUploadTime(time: Long) {
        lastUploadTime = time
    }

    companion object {
        /** The button a dialog answered with (its result bundle's "result"), or null. */
        @JvmStatic
        fun parseResultEnum(result: Bundle): ClickAction? =
            result.getString("result")?.let { name -> ClickAction.values().firstOrNull { it.name == name } }

        /**
         * The pins the pinned clients check. The code names no pins, so none are set; the clients
         * then trust the platform's certificate authorities.
         */
        @JvmStatic
        fun createCertificatePinner(): CertificatePinner = CertificatePinner.Builder().build()

        /** A new SDK database configuration for [context]. */
        @JvmStatic
        fun createConfig(context: android.content.Context): dbhelper.OpenConfig = dbhelper.OpenConfig(context)

        /** A chooser over [choices] titled [titleRes], [selected] marked; the pick comes back under [requestKey]. */
        @JvmStatic
        fun newSingleChoiceDialog(choices: List<String>, titleRes: Int, requestKey: String, selected: String?) =
            app.choice.StringChooserDialog().apply {
                arguments = Bundle().apply {
                    putString("request_key", requestKey)
                    putInt("title", titleRes)
                    putStringArrayList("choices", ArrayList(choices))
                    putString("initial_selection", selected)
                }
            }

        /** The crash SDK's verbose log line. */
        @JvmStatic
        fun logVerbose(message: String) = app.brilaro.Logger2.logVerbose("IBG-CR", message)
    }
}
