/*
 * Builds an AdviserCommand from the SDK context cast to Application, or returns null when there is
 * no context.
 */
package app.lifecycle6

import android.app.Application
import app.report3.InstabugSdk

internal object ApplicationHolderFactory : () -> AdviserCommand? {
    override fun invoke(): AdviserCommand? = InstabugSdk.getContext()?.let {
        AdviserCommand(it as Application)
    }
}
