/*
 * Observes invite values for AddGroupMemberFragment and acts according to kind. Kind 1 writes the
 * invite URL into the binding's body text as link-formatted text. Kind 0 and any other value build
 * a share text from the URL and a fixed page link and start a share intent.
 */
package app.family

import androidx.lifecycle.Observer
import app.roadside.AppUtil
import app.textview.setLinkFormattedText
import com.gm.guardian.ui.myFamily.AddGroupMemberFragment
import com.onstar.guardian.R
import app.binding2.AbstractBinding

class ShareInviteObserver(
    private val fragment: AddGroupMemberFragment,
    private val kind: Int
) : Observer<Any> {
    /**
     * Kind 1 accepts a null value; the other kinds cast to a non-null String.
     */
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> handle(t as String)
            1 -> handle(t as String?)
            else -> handle(t as String)
        }
    }

    private fun handle(inviteUrl: String?) {
        when (kind) {
            0 -> {
                val text = fragment.getString(
                    R.string.addMember_content_shareText,
                    inviteUrl,
                    "https://static-content.example/app/open/index.html"
                )
                fragment.startActivity(AppUtil.createShareIntent(text))
            }
            1 -> {
                // The fragment's binding must be an AbstractBinding for this cast to succeed.
                with(fragment.dataBinding as AbstractBinding) {
                    mBodyText.setLinkFormattedText(inviteUrl)
                }
            }
            else -> {
                val text = fragment.getString(
                    R.string.addMember_content_shareText,
                    inviteUrl,
                    "https://static-content.example/app/open/index.html"
                )
                fragment.startActivity(AppUtil.createShareIntent(text))
            }
        }
    }
}
