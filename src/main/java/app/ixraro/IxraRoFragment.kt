/*
 * A dialog fragment whose whole view is a ComposeView that draws IxraRoScreen for the given view
 * model.
 */
package app.ixraro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import base.BaseDialogFragment

/**
 * The view model is passed through the constructor, and the same instance is handed to
 * IxraRoScreen.
 */
class IxraRoFragment(
    private val ixraRoViewModel: IxraRoViewModel,
) : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The UI is a ComposeView rendering IxraRoScreen, not an inflated layout.
        val view = ComposeView(requireContext()).apply {
            setContent {
                IxraRoScreen(ixraRoViewModel)
            }
        }
        return view
    }

}
