/*
 * Runs one of two push actions chosen by type: 0 uploads the cached push token, and any other
 * value resets the stored user ID key. The upload clears the sent flag, skips null or blank
 * tokens, and POSTs the token as a push_token header to /push_token on the calling thread.
 */
package push

import app.background2.BackgroundActionTask
import app.db.migrations.TaskHolder
import app.keys.UserIdKey
import app.network6.Header
import app.network6.RequestBuilder
import app.settings4.CacheManager
import bindings.TextBindingAdapter
import com.instabug.library.networkv2.NetworkManager

internal class PushTokenUploadTask(val type: Int) : PushTask {

    override fun run() {
        when (type) {
            0 -> uploadToken()
            else -> resetUserId()
        }
    }

    private fun uploadToken() {
        // The flag is cleared even when no token exists, so a skipped upload still reads as not
        // sent.
        TextBindingAdapter.setPushTokenSent(false)

        val token: String? = CacheManager.getPushToken()
        if (token.isNullOrBlank()) return

        val task = BackgroundActionTask(13)
        val requestParams = TaskHolder(task, 3)

        val holder = RequestBuilder().apply {
            method = "POST"
            endpoint = "/push_token"
            addParam(Header("push_token", token))
        }.build()

        NetworkManager.newInstance().doRequestOnSameThread(
            1,
            holder,
            requestParams
        )
    }

    private fun resetUserId() {
        TextBindingAdapter.reset(UserIdKey)
    }
}
