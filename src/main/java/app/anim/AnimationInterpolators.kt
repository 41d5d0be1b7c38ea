package app.anim

import android.view.animation.LinearInterpolator

/** The interpolators the app's animations share. */
object AnimationInterpolators {
    @JvmField
    val LINEAR = LinearInterpolator()
}
