/*
 * Reacts to LiveData changes for the email-verify screen, with kind choosing the behaviour. For
 * kind 0, a true value builds a chooser listing every installed app that handles a mailto view, so
 * the user can open an email app. Each entry launches the app itself rather than composing a
 * message. Any other kind treats the value as a list item and hands it to the fragment's dialog.
 * If the fragment has no activity, or no app matches, nothing is started.
 */
package app.emailverify

import android.content.Intent
import android.content.pm.LabeledIntent
import android.net.Uri
import androidx.lifecycle.Observer
import com.gm.guardian.ui.emailVerify.EmailVerifyFragment
import dialog.ListItemModel

class EmailVerifyObserver(
    val fragment: EmailVerifyFragment,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // For kind 0 the value must be a non-null Boolean, and for any other kind it must be a
        // ListItemModel; otherwise the cast throws.
        when (kind) {
            0 -> {
                if (t as Boolean) {
                    val emailIntent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"))
                    var openEmailAppIntent: Intent? = null
                    val packageManager = fragment.activity?.packageManager

                    if (packageManager != null) {
                        // The plain mailto: URI is only used to find the apps that can handle
                        // email; it is never launched itself.
                        val emailApps = packageManager.queryIntentActivities(
                            emailIntent,
                            0
                        )

                        if (emailApps.isNotEmpty()) {
                            val intentList = ArrayList<LabeledIntent>()

                            for (emailApp in emailApps) {
                                val packageName = emailApp.activityInfo.packageName
                                // This is the app's launcher entry, so the chosen app opens at its
                                // main screen.
                                val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
                                intentList.add(LabeledIntent(
                                    launchIntent,
                                    packageName,
                                    emailApp.loadLabel(packageManager),
                                    emailApp.icon
                                ))
                            }

                            // The first app becomes the chooser's target and the rest become extra
                            // initial entries; for example, with apps A, B and C, the chooser
                            // targets A and lists B and C. The title is empty.
                            openEmailAppIntent = Intent.createChooser(intentList.removeAt(0), "")
                                .putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray())
                        }
                    }
                    if (openEmailAppIntent != null) {
                        fragment.startActivity(openEmailAppIntent)
                    }
                }
            }
            else -> fragment.presentDialog(t as ListItemModel)
        }
    }
}
