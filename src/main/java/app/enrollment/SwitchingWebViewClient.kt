/*
 * WebViewClient shared by four hosts, chosen by kind: 0 is an EnrollmentFragment, 2 a
 * RoadsideWebFragment, 1 a PrivacyViewModel and any other value a TermsViewModel. For the two
 * fragment kinds, a page start clears pending handler work and shows the progress indicator. A
 * page finish schedules the host's finish callback one second later, so a new page that starts
 * within that second cancels the earlier callback. host must match kind, or the casts throw.
 */
package app.enrollment

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import legal.TermsViewModel
import app.util2.PrivacyViewModel
import com.gm.guardian.ui.enrollment.EnrollmentFragment
import com.gm.guardian.ui.roadside.webExperience.RoadsideWebFragment

class SwitchingWebViewClient(
    val host: Any,
    val kind: Int,
) : WebViewClient() {

    companion object {
        /**
         * Selects the EnrollmentFragment branch.
         */
        const val DEFAULT_KIND = 0
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (kind) {
            0 -> { with(host as EnrollmentFragment) { mainHandler.removeCallbacksAndMessages(null); viewModel.shouldShowProgressIndicator.value = true } }
            2 -> { with(host as RoadsideWebFragment) { mainHandler.removeCallbacksAndMessages(null); viewModel.shouldShowProgressIndicator.value = true } }
            else -> super.onPageStarted(view, url, favicon)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        when (kind) {
            0 -> { with(host as EnrollmentFragment) { mainHandler.postDelayed({ onPageFinishedCallback() }, 1000L) } }
            2 -> { with(host as RoadsideWebFragment) { mainHandler.postDelayed({ onPageFinishedCallback() }, 1000L) } }
            // Progress stays visible only while the external browser is closed, a token or a
            // profile exists, privacy is not up to date and the latest privacy version is
            // explicit. If any one of these fails, it is hidden.
            1 -> with(host as PrivacyViewModel) {
                progressVisible.value =
                    !(webState.isExternalBrowserOpen ||
                        !authManager.hasIdToken() && userDataManager.profile == null ||
                        userDataManager.isPrivacyUpToDate(true) ||
                        !PrivacyViewModel.latestPrivacyExplicit)
            }
            else -> with(host as TermsViewModel) { isBackLocked.set(isExplicitTermsRequired()) }
        }
    }

    /**
     * Every kind loads the URL into the same view itself. The fragment kinds then return false and
     * the rest return true, which is the value WebViewClient uses to decide whether the WebView
     * goes on loading the URL as well.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        when (kind) {
            0 -> { view?.loadUrl(url ?: ""); false }
            2 -> { view?.loadUrl(url ?: ""); false }
            1 -> { view?.loadUrl(url ?: ""); true }
            else -> { view?.loadUrl(url ?: ""); true }
        }
}
