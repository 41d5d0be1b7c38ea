// Stand-in for Firebase instance ids (firebase is not served here): hands a
// fetched token to the pending request.
package instanceid

import com.google.android.gms.tasks.OnSuccessListener

class TokenSuccessListener(val instanceId: Any?, private val request: TokenRequest?) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        request?.complete(result?.toString())
    }
}
