package password.reset

import android.view.View
import androidx.lifecycle.Observer
import app.binding2.ConfirmAccountBinding
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.ui.passwordReset.ConfirmAccountFragment

/**
 * The confirm-account screen's observers, by kind: 0 shows an API error, 1 follows a pending
 * navigation event, 2 shows the resend-code help once the view model offers it.
 */
class ConfirmAccountObserver(
    private val fragment: ConfirmAccountFragment,
    private val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> fragment.handleApiErrorType(value as GuardianErrorType)
            1 -> fragment.navigateUsingDefinitionAndArgument(value)
            else -> if (value == true) {
                (fragment.dataBinding as ConfirmAccountBinding).helpText.visibility = View.VISIBLE
            }
        }
    }
}
