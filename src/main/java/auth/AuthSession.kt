/*
 * Keeps the user's auth state in one AuthDetails object, loaded from preferences as JSON at
 * construction and written back after each token update. updateFromResponse fills it from a token
 * response, deriving the expiry from the clock and the guid from the ID token, and isRefreshNeeded
 * reads those dates to decide renewal. createSignedAssertion builds an HS256-signed token from an
 * SSOAssertion without touching the stored state.
 */
package auth

import com.squareup.moshi.Moshi

import android.util.Base64
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.remote.model.AuthDetails
import com.gm.guardian.data.remote.model.IDTokenClaims
import com.gm.guardian.data.remote.model.PapiAuthResponseBody
import com.gm.guardian.data.remote.model.SSOAssertion
import com.gm.guardian.util.JwtSigner
import com.gm.guardian.util.TimeFormatter
import com.microsoft.identity.client.ISingleAccountPublicClientApplication

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

class AuthSession
(
    private val dateTimeUtil: TimeFormatter,
    private val jwtUtil: JwtSigner,
    val moshi: Moshi,
    val preferencesHelper: PreferencesHelper
) {
    // Reading this before it is assigned throws UninitializedPropertyAccessException; msalAccount
    // checks isInitialized to avoid that.
    lateinit var msalClient: ISingleAccountPublicClientApplication

    /** The MSAL client once MsalAuthRepository.initialize has created it, else null. */
    val msalAccount: ISingleAccountPublicClientApplication?
        get() = if (::msalClient.isInitialized) msalClient else null

    var authDetails: AuthDetails?
        private set

    init {
        // A missing key, malformed JSON or a null parse all fall back to an empty AuthDetails, so
        // authDetails is not null after construction.
        authDetails = try {
            moshi.adapter(AuthDetails::class.java).fromJson(
                preferencesHelper.readString(AUTH_DETAILS)!!
            )!!
        } catch (e: Exception) {
            AuthDetails()
        }
    }

    // Clears memory and storage together, so the next construction also starts from an empty
    // AuthDetails.
    fun clearAuthDetails() {
        authDetails = AuthDetails()
        preferencesHelper.clearKey(AUTH_DETAILS)
    }

    fun getGuid(): String? {
        return authDetails?.guid
    }

    // Header and payload are Base64 of their JSON, the signature is HMAC-SHA256 over the text
    // "header.payload" keyed with the UTF-8 bytes of the key constant, and the three parts are
    // joined by dots.
    fun createSignedAssertion(): String {
        val header: String = Base64.encodeToString(JSONObject().run {
            put("typ", "JWS")
            put("alg", "HS256")
            toString().toByteArray()
        }, Base64.NO_WRAP)

        val payload = Base64.encodeToString(
            jwtUtil.moshi
                .adapter(SSOAssertion::class.java)
                .toJson(SSOAssertion())
                .toString()
                .toByteArray(),
            Base64.NO_WRAP
        )

        val key = SecretKeySpec(PAPI_HMAC_KEY.toByteArray(), HMAC_ALGORITHM)
        val mac: Mac? = try {
            Mac.getInstance(HMAC_ALGORITHM)
        } catch (e1: NoSuchAlgorithmException) {
            e1.printStackTrace()
            null
        }
        try {
            mac!!.init(key)
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }

        val signature = Base64.encodeToString(
            mac!!.doFinal((header + "." + payload).toByteArray()),
            Base64.NO_WRAP
        )

        return "$header.$payload.${signature.replace('+', '-').replace('/', '_')}"
    }

    fun hasIdToken(): Boolean {
        return authDetails?.run { !idToken.isNullOrEmpty() } ?: false
    }

    // Fields change in memory one by one and are saved only at the end; a null response or
    // expiresIn throws below, leaving the earlier fields changed but unsaved.
    fun updateFromResponse(response: PapiAuthResponseBody?) {
        authDetails?.accessToken = response?.accessToken
        authDetails?.accessTokenIssueDate = Date()
        response?.onstarAccountInfo?.let {
            authDetails?.accountNumber =
                it.accountNumber
        }

        // Clock time plus expiresIn seconds: expiresIn 3600 at a clock of 1,000,000 ms gives
        // Date(4,600,000).
        authDetails?.expiration = response?.expiresIn!!.let {
            val currentTimeMillis = dateTimeUtil.clock.currentTimeMillis()
            val timeMillis: Long = TimeUnit.SECONDS.toMillis(it.toLong())
            val timeMillis2: Long = timeMillis + currentTimeMillis
            Date(timeMillis2)
        }

        // Runs only when the response has an ID token; an empty one clears guid, while a non-empty
        // one takes guid from its decoded claims.
        response?.idToken?.let {
            authDetails?.idToken = response.idToken
            authDetails?.guid = response.idToken?.let { token ->
                if (token.isNotEmpty()) {
                    JwtSigner.decodePayload(token).let { payload ->
                        moshi.adapter(IDTokenClaims::class.java).fromJson(payload)?.guid
                    }
                } else {
                    null
                }
            }
        }

        moshi.adapter(AuthDetails::class.java).toJson(authDetails).apply {
            preferencesHelper.writeString(AUTH_DETAILS, this)
        }
    }

    // Only the token changes; the issue date and expiration stay, so isRefreshNeeded still uses
    // the old lifetime.
    fun updateAccessToken(token: String) {
        authDetails?.accessToken = token
        moshi.adapter(AuthDetails::class.java).toJson(authDetails).apply {
            preferencesHelper.writeString(AUTH_DETAILS, this)
        }
    }

    fun isRefreshNeeded(now: Date = Date()): Boolean {
        // check if it is after expiration
        if (authDetails == null || authDetails!!.expiration == null || now.after(authDetails!!.expiration)) {
            return true
        }
        // check if it is after the first quarter of (expiration - issueDate)
        val issueDate = authDetails?.accessTokenIssueDate ?: return true
        // Issue time plus a quarter of the lifetime: issued at 0 and expiring at 3,600,000 ms
        // gives 900,000, so a refresh is needed from just after 900,000 ms.
        val tokenLastQuarter = issueDate.time + (authDetails!!.expiration!!.time - issueDate.time) / 4
        return now.after(Date(tokenLastQuarter))
    }

    companion object {
        private const val AUTH_DETAILS = "auth_details_key"
        private const val HMAC_ALGORITHM = "HmacSHA256"
        private const val PAPI_HMAC_KEY = "YOUR_PAPI_HMAC_KEY"
    }

}
