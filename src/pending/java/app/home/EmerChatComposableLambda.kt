/*
 * Seven shared instances of one three-argument lambda class each draw a fixed piece of the
 * emergency chat screen's Compose UI. p is the entry point: it casts its untyped arguments,
 * handles id 0 inline with a skip check on the composer and sends every other id to content.
 * content reads a shape and a modifier once. It then branches on id to draw either a surface
 * holding one of two content blocks or one of three Lottie animations sized from dimension
 * resources. The instances live in the companion, one per id.
 */
package app.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import com.onstar.guardian.R

/**
 * Compose content lambdas for the emergency chat screen; [id] selects which one runs.
 */
class EmerChatComposableLambda(
    private val id: Int
) : kotlin.jvm.internal.Lambda<Any?>(3), h40.l_2<Any?, Any?, Any?, Any?> {

    /**
     * Reached only from p for ids other than 0, and the shape is used only by ids 2 and 3.
     */
    fun content(scope: r.f0_2, composer: h0.k_2) {
        val shape = y0.d0_2.a
        val modifier = t0.k_2.a
        when (id) {
            1 -> x.r_2.a(wh.b_2.i(modifier, androidx.compose.ui.platform.t_2.k, x.m0_2(10)), composer, 0)
            // Ids 2 and 3 are identical except that one passes surfaceContent and the other
            // alternateSurfaceContent; both are full width with spacing_micro.
            2 -> com.launchdarkly.sdk.android.q0_2.b(
                modifier.fillMaxWidth(), shape, 0L, androidx.compose.ui.graphics.Color.Black.value.toLong(),
                iv.a_2.x(R.dimen.spacing_micro, composer), EmerChatComposables.surfaceContent,
                composer, 1575990, 20
            )
            3 -> com.launchdarkly.sdk.android.q0_2.b(
                modifier.fillMaxWidth(), shape, 0L, androidx.compose.ui.graphics.Color.Black.value.toLong(),
                iv.a_2.x(R.dimen.spacing_micro, composer), EmerChatComposables.alternateSurfaceContent,
                composer, 1575990, 20
            )
            // Id 4 and the fallback both size their animation with spacing_crazy_huge; id 4 loads
            // ec_connected_lottie.
            4 -> d0.e1_2.d(
                h1.c_2.E1(com.airbnb.lottie.compose.LottieCompositionSpec.RawRes(R.raw.ec_connected_lottie), composer, 0).value as v8.i_2?,
                x.c1_2.h(modifier, iv.a_2.x(R.dimen.spacing_crazy_huge, composer)),
                false, false, null, 1.7f, 0, false, false, false, null, false, false, null, null, false, null,
                composer, 196616, 0, 262108
            )
            // Loads ec_connecting_lottie, sized from the emer_chat_connecting width and height and
            // padded at start and top by spacing_medium_more_larger.
            5 -> d0.e1_2.d(
                h1.c_2.E1(com.airbnb.lottie.compose.LottieCompositionSpec.RawRes(R.raw.ec_connecting_lottie), composer, 0).value as v8.i_2?,
                x.c1_2.j(modifier, iv.a_2.x(R.dimen.emer_chat_connecting_width, composer)).height(
                    iv.a_2.x(R.dimen.emer_chat_connecting_height, composer)
                ).padding(
                    start = iv.a_2.x(R.dimen.spacing_medium_more_larger, composer),
                    top = iv.a_2.x(R.dimen.spacing_medium_more_larger, composer)
                ),
                false, false, null, 0.0f, Int.MAX_VALUE, false, false, false, null, false, false, null, null,
                false, null, composer, 1572872, 0, 262076
            )
            else -> d0.e1_2.d(
                h1.c_2.E1(com.airbnb.lottie.compose.LottieCompositionSpec.RawRes(R.raw.ec_disconnected_lottie), composer, 0).value as v8.i_2?,
                x.c1_2.h(modifier, iv.a_2.x(R.dimen.spacing_crazy_huge, composer)),
                false, false, null, 0.0f, 0, false, false, false, null, false, false, null, null, false, null,
                composer, 8, 0, 262140
            )
        }
    }

    /**
     * The arguments arrive untyped. changedArg is read only for id 0, and the result is always
     * Unit.
     */
    override fun p(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (id) {
            0 -> {
                val rowScope = receiver as x.z0_2
                val composer = composerArg as h0.k_2
                val changed = (changedArg as Number).toInt()
                // Skip when the composer reports that nothing changed.
                if ((changed and 0x51) == 16 && (composer as h0.c0_2).w()) {
                    composer.P()
                } else {
                    bs.a_2.l(null, composer, 0, 1)
                }
            }
            else -> content(receiver as r.f0_2, composerArg as h0.k_2)
        }
        return Unit
    }

    /**
     * Resources follow the id, not the field name. For example, ANIMATED_DISCONNECTED_LOTTIE (id
     * 5) draws ec_connecting_lottie, and ANIMATED_DEFAULT_LOTTIE (id 6) falls through to
     * ec_disconnected_lottie.
     */
    companion object {
        /**
         * JvmField exposes each instance as a plain static field without a getter.
         */
        @JvmField
        val BOTTOM_APP_BAR = EmerChatComposableLambda(
            id = 0
        )
        @JvmField
        val ANIMATED_VOICE_FADE = EmerChatComposableLambda(
            id = 1
        )
        @JvmField
        val ANIMATED_VOICE_FADE_SPACED = EmerChatComposableLambda(
            id = 2
        )
        @JvmField
        val ANIMATED_CONNECTED_LOTTIE = EmerChatComposableLambda(
            id = 3
        )
        @JvmField
        val ANIMATED_CONNECTING_LOTTIE = EmerChatComposableLambda(
            id = 4
        )
        @JvmField
        val ANIMATED_DISCONNECTED_LOTTIE = EmerChatComposableLambda(
            id = 5
        )
        @JvmField
        val ANIMATED_DEFAULT_LOTTIE = EmerChatComposableLambda(
            id = 6
        )
    }
}
