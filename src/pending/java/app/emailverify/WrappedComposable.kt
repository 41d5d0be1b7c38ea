/*
 * Acts as a Compose content lambda that calls one of three targets when it is invoked with a
 * Composer. Kinds 0 and 1 forward two strings and two callbacks to a Content function, and any
 * other kind passes arg3, arg0 and arg1 to arg2's e.
 */
package app.emailverify

import androidx.compose.runtime.Composer
import app.tracing.AppStateMonitor
import drive.data.BundleUtils
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import o0.b_2

/**
 * Lambda invoked with a [Composer]; [kind] selects which composable receives the stored arguments.
 */
class WrappedComposable(
    val arg4: Int,
    val kind: Int,
    val arg3: Any?,
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Function<*>,
) :
    Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * This convenience constructor always sets kind 1, so its instances render through
     * BundleUtils.Content.
     */
    constructor(
        arg0: String,
        arg1: String,
        arg2: () -> Unit,
        arg3: () -> Unit,
        arg4: Int,
    ) : this(
        kind = 1,
        arg0 = arg0,
        arg1 = arg1,
        arg2 = arg2,
        arg3 = arg3,
        arg4 = arg4,
    )

    override fun invoke(p0: Composer, p1: Int) {
        when (this.kind) {
            // Kinds 0 and 1 require arg0 and arg1 to be Strings and arg2 and arg3 to be () ->
            // Unit, or the casts throw. arg4 is passed with its lowest bit set, and p1 is not
            // forwarded.
            0 -> AppStateMonitor.Content(
                arg4 or 1,
                p0,
                arg0 as String,
                arg1 as String,
                arg2 as () -> Unit,
                arg3 as () -> Unit
            )
            1 -> BundleUtils.Content(
                arg4 or 1,
                p0,
                arg0 as String,
                arg1 as String,
                arg2 as () -> Unit,
                arg3 as () -> Unit
            )
            else -> (arg2 as b_2).e(
                arg3,
                arg0,
                arg1,
                p0,
                arg4 or 1
            )
        }
    }
}
