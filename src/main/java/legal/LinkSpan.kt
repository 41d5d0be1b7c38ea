package legal

import android.text.style.ClickableSpan
import android.view.View
import views.TextViewUtils

internal class LinkSpan(
    private val owner: LegalTextFormatter, // Delegate to owner to invoke navigation and logging
    private val index: Int                // Index to identify which action to trigger
) : ClickableSpan() {
    override fun onClick(view: View) {
        // Index 0 opens privacy; every other index, not only 1, opens terms.
        when (index) {
            0 -> {
                // Tracking runs before logging and navigation in both branches.
                TextViewUtils.trackClick(view)
                owner.logAdobeActionPrivacy()
                owner.navigateToPrivacyScreen()
            }
            else -> {
                TextViewUtils.trackClick(view)
                owner.logAdobeActionTerms()
                owner.navigateToTermsScreen()
            }
        }
    }
}
