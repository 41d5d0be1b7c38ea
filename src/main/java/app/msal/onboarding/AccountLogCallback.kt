/*
 * Takes a previous and a current account and ignores both.
 */
package app.msal.onboarding

import com.microsoft.identity.client.IAccount

object AccountLogCallback : (IAccount?, IAccount?) -> Unit {
    override fun invoke(previous: IAccount?, current: IAccount?) {
    }
}
