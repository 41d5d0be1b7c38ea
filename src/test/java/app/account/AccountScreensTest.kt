package app.account

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.start.HostKeyStore
import backend.GuardianBackendServer
import com.gm.guardian.GuardianApplication
import com.gm.guardian.data.local.Configuration
import app.emailverify.EmailVerifyViewModel
import app.remote.GuardianRemoteRepository
import app.permissions.PermissionViewModel
import app.permissions.runDeviceOnboarding
import com.gm.guardian.data.remote.guardian.model.OfferDetails
import com.gm.guardian.data.remote.guardian.model.OfferDuration
import com.gm.guardian.data.remote.guardian.model.OfferPricing
import com.gm.guardian.data.remote.guardian.model.OnstarProduct
import com.gm.guardian.ui.appDeprecation.AppDeprecationViewModel
import com.gm.guardian.util.AppUpdateNotifier
import app.deprecation.DeprecationTier
import com.gm.guardian.ui.selectOffer.SelectOfferViewModel
import app.ui.actions.ActionCallback
import legal.TermsViewModel
import app.msal.onboarding.OnboardingViewModel
import com.gm.guardian.ui.country.CountrySelectionViewModel
import com.gm.guardian.ui.settings.SettingsViewModel
import country.selection.saveCountry
import fenvizo.FenviZoViewModel
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.remote.guardian.model.emergencyToken.EmergencyToken
import app.enrollment.EnrollmentViewModel
import android.net.Uri
import org.json.JSONObject
import com.gm.guardian.ui.accountLinking.AccountLinkingViewModel
import com.gm.guardian.ui.invitee.InviteeCodeViewModel
import com.gm.guardian.ui.profile.NameUpdateViewModel
import com.gm.guardian.ui.profile.ProfileViewModel
import android.graphics.Bitmap
import com.onstar.guardian.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The account screens' view models as the program's own graph builds them, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    private val app = ApplicationProvider.getApplicationContext<GuardianApplication>()
    private lateinit var backend: GuardianBackendServer

    @Before
    fun start() {
        HostKeyStore.install()
        backend = GuardianBackendServer().start()
        Configuration(app).apply { papiUrl = backend.url(); registrationUrl = backend.url() }
    }

    @After
    fun stop() = backend.shutdown()

    private fun <T : ViewModel> model(type: Class<T>): T =
        (app.appComponent.viewModelFactoryProvider.get() as ViewModelProvider.Factory).create(type)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun profile(vararg changes: Pair<String, Any?>) = linkedMapOf<String, Any?>(
        "guid" to "g-1", "firstName" to "Ana", "lastName" to "Lopez", "role" to "OWNER",
        "email" to "ana@example.com", "emailVerified" to true, "phoneVerified" to true,
        "deviceOnboarded" to false, "notificationVerified" to true,
        "locationSharingStatus" to "ACTIVE", "safetyServicesStatus" to "ACTIVE", "countryCode" to "US"
    ).apply { putAll(changes) }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
    }

    private fun savedProfile() = backend.dispatcher.get("guardian/api/v1/profile") as Map<*, *>

    private fun paths() = backend.dispatcher.received.map { "${it.method} ${it.path}" }

    /** J7: once the profile says the email is verified, a customer without an account number goes to address entry. */
    @Test
    fun verifiedEmailMovesOnToAddressEntry() = runBlocking {
        backend.dispatcher.put("guardian/api/v1/profile", profile())
        val model = model(EmailVerifyViewModel::class.java)

        model.pollEmailVerified()
        idle()

        assertEquals(paths().toString(), R.id.action_email_verify_to_address_entry, model.navigationAction.value?.action)
    }

    /** J7: resending the verification email hides the progress indicator once it is sent. */
    @Test
    fun resentEmailHidesTheProgressIndicator() = runBlocking {
        backend.dispatcher.put("guardian/api/v1/profile", profile("emailVerified" to false))
        (app.appComponent.remoteRepositoryProvider.get() as GuardianRemoteRepository).fetchUserProfile(true, 1)
        val model = model(EmailVerifyViewModel::class.java)

        model.resendEmail()
        await { model.shouldShowProgressIndicator.value == false }

        assertTrue(paths().toString(), paths().any { it.startsWith("PUT") && it.endsWith("api/v1/profile") })
        assertEquals(false, model.shouldShowProgressIndicator.value)
    }

    /** J15: a typed code is looked up upper-cased and its family is handed to the confirm screen. */
    @Test
    fun inviteCodeOpensConfirmFamily() = runBlocking {
        backend.dispatcher.put("guardian/api/v1/groups/7", mapOf("id" to 7, "name" to "Lopez", "members" to emptyList<Any>()), inCollection = true)
        backend.dispatcher.put("guardian/api/v1/groups/7/code", mapOf("code" to "AB12CD34", "expiration" to 1900000000))
        val model = model(InviteeCodeViewModel::class.java)
        model.code = "ab12cd34"

        model.submitCode()
        idle()

        val event = model.navigationAction.value
        assertEquals(paths().toString(), R.id.action_invitee_code_to_confirm_family, event?.action)
        assertEquals("AB12CD34", event!!.bundle!!.getString("CODE_ENTRY_KEY"))
        assertTrue(event.bundle!!.getString("GROUP_KEY")!!.contains("\"name\":\"Lopez\""))
    }

    /** J15: an unknown code stays on the screen with the verification error. */
    @Test
    fun unknownInviteCodeShowsAnError() = runBlocking {
        val model = model(InviteeCodeViewModel::class.java)
        model.code = "zz99zz99"

        model.submitCode()
        idle()

        assertNull(model.navigationAction.value)
        assertTrue(model.errorMessage.value!!.isNotEmpty())
    }

    /** J16: the linkable accounts are listed by number; after linking, an unpaid account that is only eligible goes home. */
    @Test
    fun linkedAccountRoutesByEligibility() = runBlocking {
        backend.dispatcher.put("guardian/api/v1/offers", emptyList<Any>())
        backend.dispatcher.put("guardian/api/v1/linking/available-accounts", listOf(mapOf("accountNumber" to "1G1ZB5ST0HF000001", "vehicles" to emptyList<Any>())))
        val model = model(AccountLinkingViewModel::class.java)
        await { model.items.value != null }
        assertEquals(listOf("1G1ZB5ST0HF000001"), model.items.value!!.map { it.accountNumber })

        model.checkInviteCode("1G1ZB5ST0HF000001")
        idle()

        assertTrue(paths().toString(), paths().any { it.startsWith("POST") && it.endsWith("linking/link-account") })
        assertEquals(paths().toString(), R.id.action_account_linking_to_home, model.navigationAction.value?.action)
    }

    /** J17: a new photo is sent scaled to 200 px as PNG, and its address replaces the initials. */
    @Test
    fun profilePhotoIsUploadedAndShown() {
        backend.dispatcher.put("guardian/api/v1/profile", profile())
        val model = model(ProfileViewModel::class.java)

        model.updateProfileImage(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888))
        await { !model.userImageUrl.get().isNullOrEmpty() }

        val sent = backend.dispatcher.received.single { it.path!!.endsWith("profile/image") }.body.readUtf8()
        assertTrue(sent, sent.startsWith("{\"encodedData\":\"iVBOR"))
        assertEquals(savedProfile()["imageUrl"], model.userImageUrl.get())
        assertEquals("", model.userInitials.get())
    }

    /** J17: the trimmed names are saved to the profile and the screen closes. */
    @Test
    fun nameIsSavedToTheProfile() = runBlocking {
        backend.dispatcher.put("guardian/api/v1/profile", profile())
        val model = model(NameUpdateViewModel::class.java)
        model.firstName = " Eva "
        model.lastName = "Ruiz"

        model.saveName()
        idle()

        val saved = backend.dispatcher.get("guardian/api/v1/profile") as Map<*, *>
        assertEquals(paths().toString(), "Eva", saved["firstName"])
        assertEquals(R.id.action_pop, model.navigationAction.value?.action)
    }

    /** J4: after sign-in the profile is loaded; an unpaid user with an offer is routed to the trial. */
    @Test
    fun signedInUserIsRoutedToTheFirstStepStillOwed() = runBlocking {
        backend.dispatcher.put("guardian/api/v1/profile", profile())
        backend.dispatcher.put("guardian/api/v1/linking/availability", mapOf("available" to false))
        backend.dispatcher.put("guardian/api/v1/offers", listOf(offer()))
        val model = model(OnboardingViewModel::class.java)

        model.loadUserProfile()
        await { model.navigationAction.value != null }

        assertEquals(paths().toString() + model.eligibilityResult.value, R.id.action_login_to_trial, model.navigationAction.value?.action)
    }

    /** J4: with no offer left the account is ineligible and sign-in stops with the package failure. */
    @Test
    fun signedInUserWithoutOffersIsIneligible() = runBlocking {
        backend.dispatcher.put("guardian/api/v1/profile", profile())
        backend.dispatcher.put("guardian/api/v1/linking/availability", mapOf("available" to false))
        backend.dispatcher.put("guardian/api/v1/offers", emptyList<Any>())
        val model = model(OnboardingViewModel::class.java)

        model.loadUserProfile()
        idle()

        assertNull(model.navigationAction.value)
        assertEquals("PACKAGE", model.eligibilityResult.value.toString())
    }

    /** J4: an eligibility check the server answers with a general error signs the user out at once. */
    @Test
    fun eligibilityErrorSignsOut() = runBlocking {
        backend.dispatcher.put("guardian/api/v1/profile", profile())
        backend.dispatcher.put("guardian/api/v1/linking/availability", mapOf("available" to false))
        backend.dispatcher.put("guardian/api/v1/offers", null)
        val model = model(OnboardingViewModel::class.java)

        model.loadUserProfile()
        await { model.navigationAction.value != null }

        assertEquals(paths().toString(), R.id.action_log_out, model.navigationAction.value?.action)
    }

    private fun offer() = mapOf(
        "name" to "Trial", "description" to "One month", "checkoutUrl" to "https://shop.example/checkout", "primary" to true,
        "product" to mapOf("name" to "Guardian", "price" to mapOf("amount" to 0.0, "currencyCode" to "USD"),
            "pricePlan" to mapOf("code" to "M", "description" to "Monthly")),
        "offeringCodes" to listOf("TRIAL1")
    )

    /** J9: a newly chosen country is saved to the profile, then the flow goes on (home outside onboarding). */
    @Test
    fun chosenCountryIsSavedToTheProfile() = runBlocking {
        backend.dispatcher.put("guardian/api/v1/profile", profile("countryCode" to "US"))
        val model = model(CountrySelectionViewModel::class.java)
        model.onboarding = false
        model.countryCodeLiveData.value = "MX"

        model.saveCountry()
        await { model.navigationAction.value != null }

        assertEquals(paths().toString(), "MX", savedProfile()["countryCode"])
        assertEquals(R.id.action_country_to_home, model.navigationAction.value?.action)
    }

    /** J13: once the profile has an account number, the chosen offer codes are submitted and enrollment opens; the emergency token is fetched meanwhile. */
    @Test
    fun accountLoadingSubmitsOffersThenOpensEnrollment() {
        backend.dispatcher.put("guardian/api/v1/profile", profile("accountNumber" to "A-100"))
        backend.dispatcher.put("guardian/api/v1/emergency/token", mapOf("access_token" to "token-1"))
        val model = model(FenviZoViewModel::class.java)
        val token = { model.userDataManager.localCache[RetainableKey.EMERGENCY_TOKEN] as EmergencyToken? }

        await { model.navigationAction.value != null && token() != null }
        assertEquals("token-1", token()?.accessToken)

        assertTrue(paths().toString(), paths().any { it.startsWith("POST") && it.endsWith("api/v1/offers/selection") })
        assertEquals(true, model.consentState.value)
        assertEquals(R.id.action_account_loading_to_enrollment, model.navigationAction.value?.action)
    }

    /** J13: enrollment opens the web page the backend names, its state carrying the account, the country and the offer codes. */
    @Test
    fun enrollmentOpensTheWebPageWithTheAccountState() = runBlocking {
        backend.dispatcher.put("guardian/api/v1/profile", profile("accountNumber" to "A-100"))
        val model = model(EnrollmentViewModel::class.java)
        model.customerRepository.fetchUserProfile(true, 1)

        model.launchEnrollment()
        await { model.urlState.value != null }

        val url = Uri.parse(model.urlState.value)
        assertEquals(backend.url() + "enrollment", url.buildUpon().clearQuery().build().toString())
        val state = JSONObject(url.getQueryParameter("state")!!)
        assertEquals("A-100", state.getString("accountNumber"))
        assertEquals("US", state.getString("countryCode"))
    }

    /** J18: turning self privacy on reports location sharing off to the profile. */
    @Test
    fun selfPrivacyTurnsLocationSharingOff() {
        backend.dispatcher.put("guardian/api/v1/profile", profile())
        val model = model(SettingsViewModel::class.java)

        model.updateSelfPrivacy(true)
        await { backend.dispatcher.received.any { it.method == "PUT" } }

        val sent = backend.dispatcher.received.first { it.method == "PUT" }.body.readUtf8()
        assertEquals("{\"locationSharingStatus\":\"INACTIVE\"}", sent)
    }

    /** J3: finishing the carousel marks the intro complete and opens plain onboarding while MSAL is off, MSAL onboarding once on. */
    @Test
    fun carouselEndLeadsToTheSignInTheSettingsChoose() {
        val plain = model(onboarding.OnboardingViewModel::class.java)
        ActionCallback(plain, 17).invoke()
        idle()
        assertEquals(R.id.action_carousel_to_onboarding, plain.navigationAction.value?.action)
        assertTrue(plain.authManager.preferencesHelper.readBoolean("intro_complete_key", false))

        app.getSharedPreferences(Configuration.PREF_FILE, 0).edit().putBoolean("feature_toggle_msal", true).commit()
        val msal = model(onboarding.OnboardingViewModel::class.java)
        ActionCallback(msal, 17).invoke()
        idle()
        assertEquals(R.id.action_carousel_to_msal_onboarding, msal.navigationAction.value?.action)
    }

    /** J10: accepting the latest terms posts the acceptance, which brings the terms up to date, and the flow moves on. */
    @Test
    fun acceptedTermsArePostedAndTheFlowMovesOn() = runBlocking {
        backend.dispatcher.put("guardian/api/v1/profile", profile())
        backend.dispatcher.put("guardian/api/v1/bootstrap", bootstrap(terms = 3))
        val model = model(TermsViewModel::class.java)
        model.customerRepository.fetchUserProfile(true, 1)
        model.fetchBootstrapData()
        assertTrue(!model.userDataManager.isTermsUpToDate(true))

        model.acceptTerms(3)
        idle()

        val posted = backend.dispatcher.received.single { it.path!!.endsWith("legal/acceptances") }.body.readUtf8()
        assertTrue(posted, posted.contains("\"versionCode\":3") && posted.contains("\"versionType\":\"TERMS\""))
        assertTrue(model.userDataManager.isTermsUpToDate(true))
        assertEquals(paths().toString(), R.id.action_terms_to_invitee_code, model.navigationAction.value?.action)
    }

    /** J12: onboarding the device marks the profile onboarded and goes home. */
    @Test
    fun deviceOnboardingMarksTheProfileAndGoesHome() = runBlocking {
        backend.dispatcher.put("guardian/api/v1/profile", profile())
        val model = model(PermissionViewModel::class.java)
        model.customerRepository.fetchUserProfile(true, 1)

        model.runDeviceOnboarding()
        idle()

        assertEquals(paths().toString(), true, savedProfile()["deviceOnboarded"])
        assertTrue(model.userDataManager.isDeviceOnboarded())
        assertEquals(R.id.action_go_home, model.navigationAction.value?.action)
    }

    /** J14: a chosen offer without an account number leads to the address (the address form itself: AccountStartTest). */
    @Test
    fun chosenOfferLeadsToTheAddress() = runBlocking {
        backend.dispatcher.put("guardian/api/v1/profile", profile())
        val offers = model(SelectOfferViewModel::class.java)
        offers.customerRepository.fetchUserProfile(true, 1)
        val product = OnstarProduct("Guardian", OfferPricing(0.0, "USD"), OfferDuration("M", "Monthly"))

        offers.selectOffer(OfferDetails("Trial", "One month", null, "https://shop.example/checkout", product, null))
        idle()
        assertEquals(R.id.action_select_offer_to_address_entry, offers.navigationAction.value?.action)
    }

    private fun version(code: Long, explicit: Boolean = true, reminder: Long? = null) = mapOf(
        "versionCode" to code, "versionName" to "v$code", "url" to "https://legal.example/$code",
        "explicit" to explicit, "reminderDate" to reminder)

    private fun bootstrap(terms: Long = 1, minAndroid: Long = 1, latestAndroid: Long = 1, upcomingMin: Map<String, Any?>? = null) = mapOf(
        "minTerms" to version(1), "latestTerms" to version(terms), "minPrivacy" to version(1),
        "latestPrivacy" to version(2, false), "minAndroid" to version(minAndroid),
        "latestAndroid" to version(latestAndroid), "upcomingMinAndroid" to upcomingMin)

    /** J19: below the minimum version the forced-update screen shows; a due reminder of the upcoming minimum shows its banner once. */
    @Test
    fun deprecationTierFollowsTheBootstrapVersions() = runBlocking {
        val model = model(AppDeprecationViewModel::class.java)
        val state = model.userDataManager
        suspend fun tier(current: Long, now: Long) = AppUpdateNotifier.resolveNotificationTier(
            model.customerRepository.getBootstrap(true), current, now, false, state, state.preferencesHelper)

        backend.dispatcher.put("guardian/api/v1/bootstrap", bootstrap(minAndroid = 120, latestAndroid = 130))
        assertEquals(DeprecationTier.TIER_THREE_SCREEN, tier(110, 0))

        backend.dispatcher.put("guardian/api/v1/bootstrap", bootstrap(minAndroid = 100, latestAndroid = 131, upcomingMin = version(120, reminder = 1000)))
        assertEquals(DeprecationTier.NONE, tier(110, 1000))
        assertEquals(DeprecationTier.TIER_TWO_BANNER, tier(110, 1001))
        assertEquals(DeprecationTier.NONE, tier(110, 1002))
    }
}
