/*
 * An (Any?) -> Unit callback for FenviZoFragment whose behaviour is fixed by kind when it is
 * built. Kind 0 treats the argument as the toolbar navigation flag and updates the help link to
 * match. Every other kind ignores the argument and spins the photo icon.
 */
package fenvizo

import com.gm.guardian.ui.MainActivity
import com.gm.guardian.ui.fenviZo.FenviZoFragment
import com.gm.guardian.util.FeatureFlag
import app.binding2.PhotoBinding
import android.view.View

class FenviZoCallback(
    private val fragment: FenviZoFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                // Throws if p0 is null or not a Boolean.
                val isShown = p0 as Boolean
                val activity = fragment.appBarListener as MainActivity

                activity.setToolbarNavigationIcon(isShown, null)

                activity.mainActivityBinding.textNavHelp.setVisibility(
                    if (isShown) {
                        // Shown only when isShown is true and MOB_PERSISTENTHELPLINK is enabled;
                        // every other case hides it with GONE.
                        if (activity.mainViewModel.isFeatureFlagEnabled(
                                FeatureFlag.MOB_PERSISTENTHELPLINK
                            )
                        ) View.VISIBLE else View.GONE
                    } else View.GONE
                )
            }
            else ->
                fragment.dataBinding.let { binding ->
                    (binding as PhotoBinding).imageIcon.animate().rotationX(360f)
                        .setDuration(400)
                }
        }
    }
}
