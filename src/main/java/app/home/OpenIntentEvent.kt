/*
 * Screen state event that carries an Android Intent.
 */
package app.home

import android.content.Intent

class OpenIntentEvent(val intent: Intent) : ScreenStateBase()
