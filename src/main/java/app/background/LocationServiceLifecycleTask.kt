package app.background

import androidx.lifecycle.ProcessLifecycleOwner
import com.gm.guardian.service.LocationUpdateService

/**
 * Runnable wrapper for LocationUpdateService lifecycle methods.
 * Action 0 stops the service; other actions hand the service to its process lifecycle.
 */
class LocationServiceLifecycleTask(
    private val service: LocationUpdateService,
    private val action: Int
) : Runnable {

    override fun run() {
        // Any action other than 0 or 1 takes the last branch.
        when (action) {
            0 -> run {
                LocationUpdateService.TAG
                service.stopSelf()
            }
            1 -> run {
                LocationUpdateService.TAG
                ProcessLifecycleOwner.get().lifecycle.addObserver(service)
            }
            else -> run {
                LocationUpdateService.TAG
                ProcessLifecycleOwner.get().lifecycle.removeObserver(service)
            }
        }
    }
}
