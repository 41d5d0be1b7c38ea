/*
 * Loads the user's consents and shows them in the attachments list, in two steps picked by kind.
 * Kind 0 reads copies of the consents from ConsentManager under its lock and caches them on the
 * presenter. When any exist, it posts a kind 1 loader to the UI thread. Any other kind builds a
 * ConsentListAdapter and sets it on the fragment's RecyclerView.
 */
package bug.attachments

import java.util.LinkedHashMap

import app.ui.BaseFragment
import consent.ConsentManager
import consent.UserConsent
import qo.SettingsPreferences
import v30.CollectionUtils
import app.dispatch6.ActionHandler

internal class ConsentLoader(
    private val presenter: AttachmentsPresenter,
    private val target: ReportView?,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // A null target, or a fragment with no activity, ends the run before any loading.
                val v = target ?: return
                val fragment = v as BaseFragment
                if (fragment.activity == null) {
                    return
                }
                // Consents are read only when none are cached. When the user_consent preference is
                // false the result stays null, so later runs read again.
                if (presenter.consents == null) {
                    val consentManager = presenter.consentManager as ConsentManager
                    var consents: List<UserConsent>? = null
                    synchronized(consentManager) {
                        var consentsMap: LinkedHashMap<*, UserConsent>? = consentManager.consentsMap
                        val preferences = SettingsPreferences.getPreferences()
                        // Missing preferences count as enabled, the same as the default true.
                        val isUserConsentEnabled = preferences?.getBoolean("user_consent", true) ?: true
                        consents = null
                        if (!isUserConsentEnabled) {
                            consentsMap = null
                        }
                        // hand out copies so the stored consents stay untouched
                        consentsMap?.values?.let { values ->
                            consents = CollectionUtils.toList(values.map { it.copy() })
                        }
                    }
                    presenter.consents = consents
                }
                // Example: with user_consent false, consentsMap becomes null and consents stays
                // null, so the run stops here and posts nothing.
                if (presenter.consents.isNullOrEmpty()) {
                    return
                }
                fragment.activity?.runOnUiThread(
                    ConsentLoader(presenter, v, 1)
                )
            }
            else -> {
                val consents = presenter.consents
                // This branch needs target to be an AttachmentsFragment. Nothing is set when
                // consents or the RecyclerView is null.
                val fragment = target as AttachmentsFragment
                if (consents != null) {
                    if (fragment.mRecyclerView != null) {
                        val adapter = ConsentListAdapter(consents, ActionHandler(fragment, 17))
                        fragment.mRecyclerView?.adapter = adapter
                    }
                }
            }
        }
    }
}
