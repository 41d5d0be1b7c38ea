package fp

import app.brilaro.Logger2
import ep.InspectionSession
import java.util.concurrent.CopyOnWriteArrayList
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * The project's shared helpers its callers reach under this name: the SDK's non-fatal reports (p)
 * and the view-hierarchy inspection running now ([a], swapped under this class's lock).
 */
object a_2 {
    @JvmField
    var a: InspectionSession? = null

    /** The non-fatals reported, with their level (0: error). */
    @JvmField
    val reported = CopyOnWriteArrayList<Pair<Int, String>>()

    @JvmStatic
    fun p(level: Int, message: String, e: Throwable?) {
        reported.add(level to message)
        Logger2.e("IBG-Core", message, e)
    }

    /** Deletes the files a crash report left (its state file in the files folder). */
    @JvmStatic
    fun R(crash: kr.CrashReport, context: android.content.Context) {
        val id = crash.id ?: return
        java.io.File(context.filesDir, "crash_state_$id").delete()
    }

    // Forwarder under the compiled name the app's compiled compose code calls: collectIsPressedAsState
    // and Modifier.alpha of the served Compose foundation and ui.
    @JvmStatic
    fun C(interactionSource: InteractionSource, composer: Composer, changed: Int): State<Boolean> {
        val body: @Composable () -> State<Boolean> = { interactionSource.collectIsPressedAsState() }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> State<Boolean>)(composer, 0)
    }

    @JvmStatic
    fun u(modifier: Modifier, alpha: Float): Modifier = modifier.alpha(alpha)
}
