package lifecycle

import androidx.navigation.NavDirections
import app.review.BaseFragment
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.util.ErrorDialogPresenter

/**
 * A password-reset screen: it shows a reset error in that error's dialog and follows the
 * navigation its view model hands on (an action id or directions).
 */
interface PasswordResetScreen : FragmentResultListener {

    fun handleApiErrorType(type: GuardianErrorType) =
        ErrorDialogPresenter.showErrorDialog(this as BaseFragment<*, *>, type)

    fun navigateUsingDefinitionAndArgument(event: Any?) {
        val fragment = this as BaseFragment<*, *>
        when (event) {
            is NavDirections -> fragment.navigate(event)
            is Int -> fragment.navigate(event)
        }
    }
}
