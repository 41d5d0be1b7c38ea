package timer

import com.gallevo.sdk.core.MdfPublicTransportClassifier
import com.gallevo.sdk.core.NetworkResult
import kotlinx.coroutines.Job
import java.util.TimerTask

/**
 * The transit classifier's timer tasks. Kind 1 polls the server for the classification of the
 * request id; kind 2 checks the job the classification runs in and, once the job is no longer
 * active, ends the classification as timed out.
 */
class TimerTaskAdapter(private val kind: Int, private val first: Any, private val second: Any) : TimerTask() {
    override fun run() {
        when (kind) {
            1 -> (first as MdfPublicTransportClassifier).pollClassification(second as String)
            2 -> if (!(first as Job).isActive) {
                (second as MdfPublicTransportClassifier).emitResult(NetworkResult.TIMEOUT)
            }
        }
    }
}
