/*
 * An observer whose reaction is fixed by kind at construction. PRIMARY_DIAL shows the call-advisor
 * reason and the action button and hides the secondary button. SECONDARY_BACK_BUTTON does the
 * reverse, and any other kind opens the call dialog.
 */
package app.roadside3

import android.view.View
import androidx.lifecycle.Observer
import com.gm.guardian.ui.roadside.service.LockoutFragment

class LockoutObserver(
    private val fragment: LockoutFragment,
    private val kind: Int,
) : Observer<Any> {
    override fun onChanged(visible: Any) {
        // For kinds 1 and 0 the emitted value is ignored, so every change reapplies the same
        // layout.
        when (kind) {
            PRIMARY_DIAL -> {
                with(fragment) {
                    dataBinding.serviceForm.setCallAdvisorReasonTwoVisibility(true)
                    dataBinding.actionButton.visibility = View.VISIBLE
                    dataBinding.secondaryButton.visibility = View.GONE
                }
            }
            SECONDARY_BACK_BUTTON -> {
                with(fragment) {
                    dataBinding.secondaryButton.visibility = View.VISIBLE
                    dataBinding.serviceForm.setCallAdvisorReasonTwoVisibility(false)
                    dataBinding.actionButton.visibility = View.GONE
                }
            }
            else -> {
                // Only a Boolean true opens the dialog; false, null or any non-Boolean value does
                // nothing.
                if (visible == true) {
                    with(fragment) {
                        callHandler.showCallDialog(
                            requestViewModel.memberId
                        )
                    }
                }
            }
        }
    }

    companion object {
        const val PRIMARY_DIAL = 1
        const val SECONDARY_BACK_BUTTON = 0
    }
}
