package app.background

import com.gm.guardian.data.remote.model.NotificationVerified
import com.gm.guardian.service.PushMessagingService

/**
 * Coroutine job that sends a NotificationVerified(false) update through the customer repository
 * and returns its result.
 */
class NotificationVerifyJob(
    private val service: PushMessagingService
) {

    /**
     * Returns the repository result unchanged, including null; the verified value sent is always
     * false.
     */
    suspend fun execute(): Any? {
        val repo = service.customerRepository
        val verified = NotificationVerified(false)
        return repo.sendVerified(verified)
    }
}
