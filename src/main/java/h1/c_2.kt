package h1

import java.io.File
import java.io.FileOutputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.compose.LottieCompositionSpec

/** Writes session states. */
object c_2 {
    /** Writes [state] into the folder [dir] and gives the file, or null when it cannot be written. */
    @JvmStatic
    fun f1(dir: File, state: Any): File? = runCatching {
        dir.mkdirs()
        val file = File(dir, "state-${System.currentTimeMillis()}")
        ObjectOutputStream(FileOutputStream(file)).use { it.writeObject(state as Serializable) }
        file
    }.getOrNull()

    // Stand-in under the compiled name the app's compiled compose code calls for lottie-compose's
    // rememberLottieComposition (lottie-compose cannot be resolved here): the composition of the raw
    // resource, parsed once by the served Lottie library and kept with the composition.
    @JvmStatic
    fun E1(spec: LottieCompositionSpec.RawRes, composer: Composer, changed: Int): State<LottieComposition?> {
        val body: @Composable () -> State<LottieComposition?> = {
            val context = LocalContext.current
            remember(spec.resId) { mutableStateOf(LottieCompositionFactory.fromRawResSync(context, spec.resId).value) }
        }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> State<LottieComposition?>)(composer, 0)
    }
}
