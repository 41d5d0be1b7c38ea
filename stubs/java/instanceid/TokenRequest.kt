// Stand-in for Firebase instance ids (firebase is not served here): a pending token
// request; it is told the token once the request succeeds.
package instanceid

class TokenRequest {
    @Volatile
    var token: String? = null
        private set

    fun complete(value: String?) {
        token = value
    }
}
