/*
 * Kind 0 passes the fragment's string labels and view model to u00.n_2.e. Any other kind wraps a
 * kind-0 instance in AppTheme, so the same content renders inside the theme.
 */
package onboarding

import androidx.compose.runtime.Composable
import com.gm.guardian.ui.onboarding.OnboardingFragment
import theme.AppTheme

class OnboardingContentLambda(private val fragment: OnboardingFragment, private val kind: Int) {
    @Composable
    fun renderContent() {
        when (kind) {
            0 -> {
                u00.n_2.e(fragment.pagerContentStringLabels, fragment.viewModel)
            }
            else -> {
                AppTheme {
                    OnboardingContentLambda(fragment, 0).renderContent()
                }
            }
        }
    }
}
