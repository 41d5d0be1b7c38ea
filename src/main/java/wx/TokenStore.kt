package wx

import app.settings4.ThemeSettings

/** The SDK's app token, as the app set it when it built the SDK. */
object TokenStore {
    fun getToken(): String? = ThemeSettings.getInstance().token
}
