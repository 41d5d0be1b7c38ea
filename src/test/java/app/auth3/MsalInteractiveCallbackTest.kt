package app.auth3

import android.app.Activity
import com.gm.guardian.data.remote.msal.model.response.MsalAuthResponse
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import queryparams.LocaleQueryParameter
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MsalInteractiveCallbackTest {

    private fun client(activity: Activity): ISingleAccountPublicClientApplication {
        var made: ISingleAccountPublicClientApplication? = null
        PublicClientApplication.createSingleAccountPublicClientApplication(
            activity, 0,
            object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
                override fun onCreated(application: ISingleAccountPublicClientApplication) { made = application }
                override fun onError(exception: MsalException) {}
            })
        return made!!
    }

    @Test
    fun typedEmailSignsInAndTheExpiryReadsBackInTheOnboardingFormat() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val app = client(activity)
        var response: MsalAuthResponse? = null
        var error: String? = null
        app.acquireToken(
            AcquireTokenParameters.Builder()
                .startAuthorizationFromActivity(activity)
                .withAuthorizationQueryStringParameters(listOf(LocaleQueryParameter("en-US")))
                .withCallback(MsalInteractiveCallback({ response = it }, { error = it }))
                .withLoginHint("driver@example.com")
                .withScopes(listOf("Test.Read"))
                .build()
        )
        assertNull(error)
        val token = response!!.accessToken
        assertTrue(token.isNotEmpty())

        // MsalAuthCallback stores the expiry with this pattern; it must read back what the
        // interactive callback wrote, to the second.
        val expiry = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH).parse(response!!.expiresOn)!!
        var account: IAccount? = null
        app.getCurrentAccountAsync(MsalCurrentAccountCallback({ account = it }, { _, _ -> }, { error = it }))
        assertEquals("driver@example.com", account!!.username)
        assertEquals((account!!.claims!!["exp"] as java.util.Date).time / 1000, expiry.time / 1000)
    }
}
