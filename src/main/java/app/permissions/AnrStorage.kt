package app.permissions

import android.view.animation.Animation
import android.widget.ImageView
import com.onstar.guardian.R

/**
 * Ends the turn of a permission row's arrow: once the rotation is over, the arrow shows the image
 * of the row's new state (up when unfolded, down when folded).
 */
class AnrStorage(private val arrow: ImageView, private val isExpanded: Boolean) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        arrow.clearAnimation()
        arrow.setImageResource(if (isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
