package app.remote

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.auth2.DeviceIdInterceptor
import app.repository.Error
import app.repository.Success
import backend.GuardianBackendServer
import com.gm.guardian.data.local.CallType
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.remote.guardian.model.GuardianApiRepository
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.model.CallDeviceData
import com.gm.guardian.data.remote.model.CallRequest
import com.gm.guardian.data.remote.model.CallResponse
import com.gm.guardian.util.DeviceInfo
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Repository calls through the real Retrofit/OkHttp/Moshi stack to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendRepositoryCallTest {

    private lateinit var backend: GuardianBackendServer
    private val repository = GuardianApiRepository()

    @Before
    fun startBackend() {
        backend = GuardianBackendServer().start()
    }

    @After
    fun stopBackend() {
        backend.shutdown()
    }

    /** The app's base URL comes from its Configuration setting, pointed here at the stand-in. */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun retrofit(): Retrofit {
        val configuration = Configuration(context)
        configuration.papiUrl = backend.url()
        return Retrofit.Builder()
            .baseUrl(configuration.papiUrl)
            .client(OkHttpClient.Builder().addInterceptor(DeviceIdInterceptor(DeviceInfo(context))).build())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build()
    }

    @Test
    fun emergencyCallIsPlacedAndStored() = runBlocking {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-42")
        val api = retrofit().create(EmergencyApi::class.java)
        val device = CallDeviceData(
            1.0, 2.0, 3.0, "STILL", 0.5, null, null, null, null, 1_700_000_000_000, "WIFI",
            "home", null, false, null, null, "Android", "15", "1.0", "maker", "model", "mic",
            false, true
        )
        val request = CallRequest(CallType.SOS, "NEW", device, idempotencyKey = "key-1")

        val result = repository.safeApiCall { api.createCall("Bearer token", "emergency-token", request) }

        val call = (result as Success).data as CallResponse
        assertEquals(CallType.SOS, call.type)
        assertEquals(backend.dispatcher.adviserNumber, call.number)
        val stored = backend.dispatcher.get("guardian/api/v1/emergency/calls/${call.id}") as Map<*, *>
        val sent = stored["request"] as Map<*, *>
        assertEquals("key-1", sent["idempotencyKey"])
        assertEquals("STILL", (sent["deviceData"] as Map<*, *>)["activity"])
        val arrived = backend.dispatcher.received.single()
        assertEquals("device-42", arrived.getHeader("device-id"))
        assertEquals("emergency-token", arrived.getHeader("Emergency-Authorization"))
    }

    @Test
    fun failedCallsBecomeGuardianErrors() = runBlocking {
        val api = retrofit().create(AccountApi::class.java)

        val refused = repository.safeApiCall { api.verifyPasswordReset("ana@example.com", "email", "t-1") } as Error
        val error = repository.extractGuardianError(refused.exception)
        assertEquals(290017, error.code)
        assertEquals(GuardianErrorType.PASSWORD_RESET_INVALID_TOKEN_ERROR, error.type())

        backend.shutdown()
        val offline = repository.safeApiCall { api.verifyPasswordReset("ana@example.com", "email", "t-1") } as Error
        assertEquals(GuardianErrorType.NO_NETWORK, repository.extractGuardianError(offline.exception).type())
    }
}
