/*
 * Bundles what the log upload needs with its own coroutine scope. The scope runs on
 * Dispatchers.Default with ActivityInjector.createJob() as its job, so cancelling that job cancels
 * everything launched in it.
 */
package app.logging2

import androidx.work.WorkManager
import app.account.AccountState
import app.remote.GuardianRemoteRepository
import com.gm.guardian.util.ActivityInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ScrutinizerDependencies(
        val scrutinizer: Scrutinizer,
        val userDataManager: AccountState,
        val customerRepository: GuardianRemoteRepository,
        val workManager: WorkManager) {

    val scope: CoroutineScope

    init {
        scope = CoroutineScope(ActivityInjector.createJob() + Dispatchers.Default)
    }
}
