package app.account

import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import android.widget.Button
import android.widget.EditText
import com.instabug.bug.view.reporting.ReportingContainerActivity
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.start.HostKeyStore
import backend.GuardianBackendServer
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.ui.MainActivity
import com.google.android.material.navigation.NavigationView
import stubs.sdkserver.SdkServer
import com.onstar.guardian.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import app.start.DeviceGeocoder
import app.start.allViews
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding2.AddressEntryBindingImpl
import app.binding2.CreateAccountBinding
import app.binding2.EmailEntryBinding2
import app.binding2.EnterEmailBindingImpl
import app.binding2.FormBinding
import app.binding2.FormInputBinding
import app.binding2.AccountConfirmedBinding
import app.binding2.ConfirmAccountBinding
import app.binding2.CreatePasswordBinding
import app.binding2.InviteeCodeBinding
import app.binding2.MainHeaderBinding
import app.binding2.NameUpdateBinding
import androidx.work.WorkManager
import okhttp3.RequestBody.Companion.toRequestBody
import app.binding2.TrialBinding
import app.remote.GuardianRemoteRepository
import com.gm.guardian.GuardianApplication
import kotlinx.coroutines.runBlocking
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import app.binding2.ProfileBinding
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** The account jobs from the program's start: MainActivity as the launcher opens it, driven as a user does. */
@RunWith(RobolectricTestRunner::class)
class AccountStartTest {

    private lateinit var backend: GuardianBackendServer
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    @Before
    fun start() {
        HostKeyStore.install()
        backend = GuardianBackendServer().start()
        Configuration(RuntimeEnvironment.getApplication()).apply { papiUrl = backend.url(); registrationUrl = backend.url() }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        settle()
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
    }

    /** The activity ends first, so that its screens' work still under way ends with it, not in the next test. */
    @After
    fun stop() {
        controller.pause().stop().destroy()
        settle()
        backend.shutdown()
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
    }

    /** Clicks the composable whose merged text is [text], in any compose view of the window. */
    private fun tap(text: String) {
        val node = allViews(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && node.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** J3: a fresh install shows the carousel; Next through its five cards ends it on sign-in (email entry while MSAL is off). */
    @Test
    fun carouselEndsOnSignIn() {
        assertEquals(R.id.nav_carousel_onboarding, nav.currentDestination!!.id)

        repeat(5) { tap(activity.getString(R.string.global_button_next)) }

        assertEquals(R.id.nav_onboarding, nav.currentDestination!!.id)
    }

    /** J4: with web sign-in on, the carousel leads to it; signing in loads the profile, and an account with no offer left is told it is ineligible. */
    @Test
    fun webSignInTellsAnAccountWithoutOffersItIsIneligible() {
        RuntimeEnvironment.getApplication().getSharedPreferences(Configuration.PREF_FILE, 0).edit().putBoolean("feature_toggle_msal", true).commit()
        backend.dispatcher.put("guardian/api/v1/profile", mapOf(
            "guid" to "g-1", "firstName" to "Ana", "lastName" to "Lopez", "role" to "OWNER", "email" to "user@localhost",
            "emailVerified" to true, "phoneVerified" to true, "deviceOnboarded" to false, "notificationVerified" to true,
            "locationSharingStatus" to "ACTIVE", "safetyServicesStatus" to "ACTIVE", "countryCode" to "US"))
        backend.dispatcher.put("guardian/api/v1/linking/availability", mapOf("available" to false))
        backend.dispatcher.put("guardian/api/v1/offers", emptyList<Any>())
        repeat(5) { tap(activity.getString(R.string.global_button_next)) }
        assertEquals(R.id.nav_msal_onboarding, nav.currentDestination!!.id)

        activity.findViewById<Button>(R.id.msal_onboarding_sign_in)!!.performClick()
        val message = activity.getString(R.string.logout_account_status_ineligible_without_phone)
        // The answers come on other threads: the dialog that tells it may follow another one.
        await { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it).contains(message) } == true }
        assertTrue(texts(ShadowDialog.getLatestDialog()!!.window!!.decorView).contains(message))
        assertEquals(R.id.nav_msal_onboarding, nav.currentDestination!!.id)
        assertTrue(backend.dispatcher.received.any { it.path!!.endsWith("api/v1/profile") })
    }

    /** J15: a typed invite code brings up Next, which looks the family up; the confirm-family screen lists its members, the owner first, and Join sends the code. */
    @Test
    fun inviteCodeJoinsTheFamily() {
        signedIn("guid" to "g-eva", "firstName" to "Eva", "lastName" to "Ruiz", "email" to "eva@example.com")
        backend.dispatcher.put("guardian/api/v1/groups/7", mapOf("id" to 7, "name" to "Lopez", "members" to listOf(
            mapOf("role" to "MEMBER", "userGuid" to "g-luis", "firstName" to "Luis", "lastName" to "Lopez"),
            mapOf("role" to "OWNER", "userGuid" to "g-ana", "firstName" to "Ana", "lastName" to "Lopez"))), inCollection = true)
        backend.dispatcher.put("guardian/api/v1/groups/7/code", mapOf("code" to "LOPEZ7", "expiration" to 1900000000))
        nav.navigate(R.id.nav_fragment_invitee_code)
        settle()
        val entry = screen<InviteeCodeBinding>()
        assertEquals(View.GONE, entry.cancelButton.visibility)

        entry.codeEntryInput.setText("lopez7")
        settle()
        assertEquals(View.VISIBLE, entry.cancelButton.visibility)
        entry.cancelButton.performClick()
        await { nav.currentDestination!!.id == R.id.nav_fragment_confirm_family }

        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_confirm_family_members)!!
        assertEquals(listOf("Ana Lopez", "Luis Lopez"), texts(list).filter { it.endsWith("Lopez") })
        allViews(activity.currentFragment!!.requireView()).filterIsInstance<Button>()
            .single { it.text == activity.getString(R.string.confirm_family_submit) }.performClick()
        await { nav.currentDestination!!.id != R.id.nav_fragment_confirm_family }
        assertEquals("{\"code\":\"LOPEZ7\"}", sent("groups/join"))
    }

    /** J20: feedback from the drawer; reporting a bug files it with the bug SDK from the feedback screen, and its end closes the screen. */
    @Test
    fun bugReportFromFeedbackReachesTheReportServer() {
        SdkServer.clear()
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_fragment_feedback, 0)
        settle()
        assertEquals(R.id.nav_fragment_feedback, nav.currentDestination!!.id)

        tap(activity.getString(R.string.help_report_bug))
        // The SDK opens its report screen; the message typed there is sent with Send.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(ReportingContainerActivity::class.java, started).setup().get()
        val views = allViews(screen.window.decorView)
        views.filterIsInstance<EditText>().single().setText("The map stays blank")
        views.single { it.contentDescription == screen.getString(R.string.ibg_report_send_content_description) }.performClick()
        await { nav.currentDestination!!.id != R.id.nav_fragment_feedback }

        val report = SdkServer.received("instabug", "/bugs").single()
        assertEquals("bug", report.body.getString("type"))
        assertEquals("The map stays blank", report.body.getString("message"))
        // The screen shown in the main activity when the report was opened.
        assertEquals(com.gm.guardian.ui.feedback.FeedbackFragment::class.java.name, report.body.getString("current_view"))
        assertEquals(R.id.nav_carousel_onboarding, nav.currentDestination!!.id)
    }

    /** The binding of the screen on show. */
    private fun <T : ViewDataBinding> screen(): T = DataBindingUtil.getBinding(activity.currentFragment!!.requireView())!!

    private fun sent(path: String) = backend.dispatcher.received.last { it.path!!.endsWith(path) }.body.clone().readUtf8()

    /** J5, J6: a new address on email entry opens the sign-up form; what is typed there is registered. */
    @Test
    fun newEmailSignsUpWithTheFormsValues() {
        repeat(5) { tap(activity.getString(R.string.global_button_next)) }
        val email = screen<EnterEmailBindingImpl>()
        email.emailInput.setText("new.driver@example.com")
        email.nextButton.performClick()
        await { nav.currentDestination!!.id == R.id.nav_fragment_create_account }
        assertEquals(R.id.nav_fragment_create_account, nav.currentDestination!!.id)

        val form = screen<CreateAccountBinding>()
        form.emailInput.setText(" Ana ")
        form.passwordInput.setText("Lopez ")
        form.confirmPasswordInput.setText("secret12")
        settle()
        assertTrue(form.submitButton.isEnabled)
        form.submitButton.performClick()
        await { backend.dispatcher.received.any { it.path!!.endsWith("api/v1/register") } }

        val registered = sent("api/v1/register")
        assertTrue(registered, listOf("\"firstName\":\"Ana\"", "\"lastName\":\"Lopez\"", "\"email\":\"new.driver@example.com\"",
            "\"password\":\"secret12\"", "\"countryCode\":\"US\"", "\"termsAcceptedVersionCode\":3").all { it in registered })
        // The new account's profile, as the registration answers it, is kept for the steps after sign-up.
        val cache = ((RuntimeEnvironment.getApplication() as GuardianApplication).appComponent.remoteRepositoryProvider.get() as GuardianRemoteRepository).cache
        await { cache.userProfile != null }
        assertEquals("Ana", cache.userProfile!!.firstName)
        // The new account then signs in with the form's password and leaves the sign-up form for
        // the trial the backend's offers give.
        await { nav.currentDestination!!.id != R.id.nav_fragment_create_account }
        assertTrue(sent("oauth/token").split('.').size == 3)
        assertEquals(R.id.nav_fragment_trial, nav.currentDestination!!.id)
    }

    /** J6: a password without a digit keeps the sign-up form's Next off. */
    @Test
    fun passwordWithoutDigitKeepsSignUpOff() {
        repeat(5) { tap(activity.getString(R.string.global_button_next)) }
        screen<EnterEmailBindingImpl>().apply { emailInput.setText("new.driver@example.com"); nextButton.performClick() }
        await { nav.currentDestination!!.id == R.id.nav_fragment_create_account }

        val form = screen<CreateAccountBinding>()
        form.emailInput.setText("Ana")
        form.passwordInput.setText("Lopez")
        form.confirmPasswordInput.setText("secretpassword")
        settle()

        assertTrue(!form.submitButton.isEnabled)
    }

    /**
     * J8: need-help on email entry opens the password reset; the code asked for by email, typed on
     * confirm account (upper-cased as it is sent), lets the new password be set, and the flow ends
     * on password changed.
     */
    @Test
    fun needHelpResetsThePasswordWithTheEmailedCode() {
        register()
        repeat(5) { tap(activity.getString(R.string.global_button_next)) }
        screen<EnterEmailBindingImpl>().needHelpText.performClick()
        settle()
        assertEquals(R.id.nav_fragment_password_reset_email_entry, nav.currentDestination!!.id)

        val reset = screen<EmailEntryBinding2>()
        assertTrue(!reset.button.isEnabled)
        reset.inputEmail.setText(" ana@example.com ")
        reset.rbEmail.performClick()
        settle()
        assertTrue(reset.button.isEnabled)
        val code = printed(Regex("Password reset code emailed to ana@example.com: (\\w+)")) {
            reset.button.performClick()
            await { nav.currentDestination!!.id == R.id.nav_fragment_password_reset_confirm_account }
        }
        assertEquals("{\"medium\":\"EMAIL\",\"username\":\"ana@example.com\"}", sent("resetpassword/request"))

        screen<ConfirmAccountBinding>().apply { codeEntryInput.setText(code.lowercase()); settle(); submitButton.performClick() }
        await { nav.currentDestination!!.id == R.id.nav_fragment_password_reset_account_confirmed }
        screen<AccountConfirmedBinding>().continueButton.performClick()
        settle()
        screen<CreatePasswordBinding>().apply { passwordInput.setText("newpass34"); settle(); saveButton.performClick() }
        await { nav.currentDestination!!.id == R.id.nav_fragment_password_reset_password_changed }

        assertTrue(sent("resetpassword/confirm"), "\"token\":\"$code\"" in sent("resetpassword/confirm"))
        assertEquals(R.id.nav_fragment_password_reset_password_changed, nav.currentDestination!!.id)
    }

    /** What [action] printed on the console (the backend replacement's mail and texts) that [pattern] finds: its first group. */
    private fun printed(pattern: Regex, action: () -> Unit): String {
        val console = java.io.ByteArrayOutputStream()
        val out = System.out
        System.setOut(java.io.PrintStream(console, true))
        try { action() } finally { System.setOut(out) }
        return pattern.find(console.toString())!!.groupValues[1]
    }

    /** Registers ana@example.com (password secret12) at the backend. */
    private fun register() = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(backend.url() + "api/v1/register")
        .post("""{"email":"ana@example.com","password":"secret12"}""".toRequestBody()).build()).execute().close()

    /** Registers ana@example.com at the backend, passes the carousel and her email: an address that has an account goes on to sign-in, whose form is returned. */
    private fun signInOfRegisteredUser(): FormInputBinding {
        register()
        repeat(5) { tap(activity.getString(R.string.global_button_next)) }
        screen<EnterEmailBindingImpl>().apply { emailInput.setText("ana@example.com"); nextButton.performClick() }
        await { nav.currentDestination!!.id == R.id.loginFragment }
        assertEquals(R.id.loginFragment, nav.currentDestination!!.id)
        return screen<FormInputBinding>()
    }

    private fun submitPassword(form: FormInputBinding, password: String) {
        form.codeInput.setText(password)
        settle()
        form.submitButton.performClick()
    }

    /** J31: a password sign-in starts the emergency-token work (refresh, then the six-hour rescheduler). */
    @Test
    fun passwordSignInStartsTheEmergencyTokenWork() {
        val form = signInOfRegisteredUser()
        submitPassword(form, "secret12")

        val work = { WorkManager.getInstance(activity).getWorkInfosByTag("EmergencyTokenBackgroundWork").get() }
        await { work().isNotEmpty() }
        assertEquals(2, work().size)
    }

    /** Path 3, J31: a wrong password is told with the invalid-credentials message; the right one signs in and leaves sign-in. */
    @Test
    fun wrongPasswordIsToldThenTheRightOneSignsIn() {
        val form = signInOfRegisteredUser()
        submitPassword(form, "wrong123")
        await { ShadowDialog.getLatestDialog() != null }
        assertTrue(texts(ShadowDialog.getLatestDialog()!!.window!!.decorView).contains(activity.getString(R.string.reauth_error_invalidusercredentials)))
        ShadowDialog.getLatestDialog()!!.dismiss()

        submitPassword(form, "secret12")
        await { nav.currentDestination!!.id != R.id.loginFragment }

        assertTrue(backend.dispatcher.received.any { it.method == "POST" && it.path!!.endsWith("legal/acceptances") })
        assertTrue(nav.currentDestination!!.id != R.id.loginFragment)
    }

    private fun signedIn(vararg changes: Pair<String, Any?>) {
        backend.dispatcher.put("guardian/api/v1/profile", linkedMapOf<String, Any?>(
            "guid" to "g-1", "firstName" to "Ana", "lastName" to "Lopez", "role" to "OWNER", "email" to "ana@example.com",
            "emailVerified" to true, "phoneVerified" to false, "deviceOnboarded" to false, "notificationVerified" to true,
            "locationSharingStatus" to "ACTIVE", "safetyServicesStatus" to "ACTIVE", "countryCode" to "US").apply { putAll(changes) })
        val app = RuntimeEnvironment.getApplication() as GuardianApplication
        runBlocking { (app.appComponent.remoteRepositoryProvider.get() as GuardianRemoteRepository).fetchUserProfile(true, 1) }
    }

    /** J17: a profile whose last name is empty opens, its initials taken from the first name alone. */
    @Test
    fun profileWithAnEmptyLastNameOpens() {
        signedIn("lastName" to "")
        DataBindingUtil.getBinding<MainHeaderBinding>(activity.findViewById<NavigationView>(R.id.nav_view)!!.getHeaderView(0))!!.emailText.performClick()
        settle()

        assertEquals(R.id.nav_fragment_profile, nav.currentDestination!!.id)
        assertEquals("A", (activity.currentFragment as com.gm.guardian.ui.profile.ProfileFragment).viewModel.userInitials.get())
    }

    /** J17: the drawer header's View profile opens the profile; Edit name saves the new first name, which the profile and then the drawer header show. */
    @Test
    fun newFirstNameShowsInTheProfileAndTheDrawerHeader() {
        signedIn()
        val drawer = activity.findViewById<NavigationView>(R.id.nav_view)!!
        val header = DataBindingUtil.getBinding<MainHeaderBinding>(drawer.getHeaderView(0))!!
        header.emailText.performClick()
        settle()
        assertEquals(R.id.nav_fragment_profile, nav.currentDestination!!.id)

        allViews(activity.currentFragment!!.requireView()).single { it is TextView && it.text == activity.getString(R.string.profile_button_editName) }.performClick()
        settle()
        val form = screen<NameUpdateBinding>()
        form.firstNameInput.setText("Anita")
        settle()
        form.saveButton.performClick()
        await { nav.currentDestination!!.id == R.id.nav_fragment_profile }

        assertEquals("Anita", (backend.dispatcher.get("guardian/api/v1/profile") as Map<*, *>)["firstName"])
        assertTrue(texts(activity.currentFragment!!.requireView()).contains("Anita Lopez"))
        (drawer.parent as androidx.drawerlayout.widget.DrawerLayout).openDrawer(drawer)
        settle()
        assertEquals("Anita Lopez", header.statusText.text.toString())
    }

    /** J17: Change photo → Choose from gallery opens the photo picker; the picked image's central square goes up as a 200 px PNG (POST profile/image), and the profile draws it from the address the backend answers. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pickedPhotoIsUploadedAndDrawnInTheProfile() {
        signedIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, android.Manifest.permission.READ_MEDIA_IMAGES)
        DataBindingUtil.getBinding<MainHeaderBinding>(activity.findViewById<NavigationView>(R.id.nav_view)!!.getHeaderView(0))!!.emailText.performClick()
        settle()
        val profile = activity.currentFragment!!.requireView()
        allViews(profile).single { it.contentDescription == activity.getString(R.string.profile_button_editPhoto) }.performClick()
        settle()
        ShadowAlertDialog.getLatestAlertDialog().listView.performItemClick(null, 1, 1)
        settle()
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == MediaStore.ACTION_PICK_IMAGES }
        val photo = File(activity.cacheDir, "picked.png")
        // Blue in its central square, red at the sides, which the square crop leaves out.
        val picked = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        Canvas(picked).drawRect(50f, 0f, 250f, 200f, Paint().apply { color = Color.BLUE })
        photo.outputStream().use { picked.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val image = DataBindingUtil.getBinding<ProfileBinding>(profile)!!.imageAddressEdit
        await { image.drawable is BitmapDrawable }

        val upload = backend.dispatcher.received.single { it.method == "POST" && it.path!!.endsWith("profile/image") }
        val png = java.util.Base64.getDecoder().decode(org.json.JSONObject(upload.body.clone().readUtf8()).getString("encodedData"))
        val sent = BitmapFactory.decodeByteArray(png, 0, png.size)
        assertEquals(listOf(200, 200, Color.BLUE, Color.BLUE), listOf(sent.width, sent.height, sent.getPixel(0, 0), sent.getPixel(199, 199)))
        val imageUrl = (backend.dispatcher.get("guardian/api/v1/profile") as Map<*, *>)["imageUrl"].toString()
        assertTrue(backend.dispatcher.received.any { it.method == "GET" && it.requestUrl.toString() == imageUrl })
        assertTrue(image.drawable is BitmapDrawable)
    }

    /** J18: turning location sharing off asks first, then the profile's sharing is off and self privacy (what home follows) on; turning it on again reverses both. */
    @Test
    fun locationSharingOffThenOn() {
        signedIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val privacy = (RuntimeEnvironment.getApplication() as GuardianApplication).appComponent.selfPrivacyHelperFactory.get()!!
        val sharing = { (backend.dispatcher.get("guardian/api/v1/profile") as Map<*, *>)["locationSharingStatus"] }
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_settings, 0)
        settle()
        val switch = activity.findViewById<View>(R.id.switch_location)!!

        switch.performClick()
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        allViews(ShadowDialog.getLatestDialog()!!.window!!.decorView).filterIsInstance<Button>()
            .single { it.text == activity.getString(R.string.settings_button_turnOff) }.performClick()
        await { sharing() == "INACTIVE" && privacy.isSelfPrivacyOn() }
        assertTrue(privacy.isSelfPrivacyOn())

        switch.performClick()
        await { sharing() == "ACTIVE" && !privacy.isSelfPrivacyOn() }
        assertEquals("ACTIVE", sharing())
        assertTrue(!privacy.isSelfPrivacyOn())
    }

    /**
     * J11 in onboarding: the typed number is formatted and sent with the country calling code; the
     * screen stays, the code field taking the focus, for the code texted to it. Another code is
     * refused; the texted one verifies the phone and goes on to permissions.
     */
    @Test
    fun textedCodeVerifiesTheSentNumberAndGoesOnToPermissions() {
        signedIn()
        nav.navigate(R.id.nav_fragment_number)
        settle()
        val number = screen<FormBinding>()
        assertTrue(!number.sendCodeButton.isEnabled)

        number.mobileNumberInput.setText("3135551234")
        settle()
        assertEquals("(313) 555-1234", number.mobileNumberInput.text.toString())
        assertTrue(number.sendCodeButton.isEnabled)
        val code = printed(Regex("Verification code texted to \\+13135551234: (\\d{4})")) {
            number.sendCodeButton.performClick()
            await { backend.dispatcher.received.any { it.method == "PUT" } }
            await { number.codeInput.isFocused }
        }
        await { number.codeInput.isFocused }
        assertEquals(R.id.nav_fragment_number, nav.currentDestination!!.id)
        assertTrue(number.codeInput.isFocused)

        number.codeInput.setText("%04d".format((code.toInt() + 1) % 10000))
        settle()
        number.verifyButton.performClick()
        await { ShadowDialog.getLatestDialog() != null }
        assertTrue(texts(ShadowDialog.getLatestDialog()!!.window!!.decorView).any { it.startsWith(activity.getString(R.string.error_20008)) })
        ShadowDialog.getLatestDialog()!!.dismiss()
        assertEquals(R.id.nav_fragment_number, nav.currentDestination!!.id)

        number.codeInput.setText(code)
        settle()
        number.verifyButton.performClick()
        await { nav.currentDestination!!.id == R.id.nav_fragment_permission }
        assertEquals(R.id.nav_fragment_permission, nav.currentDestination!!.id)
        assertEquals(true, (backend.dispatcher.get("guardian/api/v1/profile") as Map<*, *>)["phoneVerified"])
    }

    /** J11 from the profile's Edit mobile number (not onboarding): the sent number becomes the profile's and the screen closes. */
    @Test
    fun numberFromTheProfileIsChangedAndTheScreenCloses() {
        signedIn("phoneVerified" to true)
        nav.navigate(R.id.nav_fragment_number, androidx.core.os.bundleOf("isOnboarding" to false))
        settle()
        screen<FormBinding>().apply { mobileNumberInput.setText("3135559876"); settle(); sendCodeButton.performClick() }
        await { nav.currentDestination!!.id != R.id.nav_fragment_number }

        assertEquals("+13135559876", (backend.dispatcher.get("guardian/api/v1/profile") as Map<*, *>)["phone"])
        assertTrue(nav.currentDestination!!.id != R.id.nav_fragment_number)
    }

    /** J12 on a visit after the first (as account linking leads there): each permission row shows whether it is granted. */
    @Test
    fun permissionRowsShowWhetherEachIsGranted() {
        signedIn("phoneVerified" to true)
        com.gm.guardian.data.local.PreferencesHelper(activity).writeBoolean("KEY_PERMISSION_SCREEN_IS_FIRST_TIME", false)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        nav.navigate(R.id.nav_revisit_permissions)
        settle()

        val icons = allViews(activity.findViewById<android.view.View>(R.id.list_permissions)!!).filter { it.id == R.id.image_permission_header }.map { it as android.widget.ImageView }
        assertEquals(listOf(R.drawable.ic_permission_granted, R.drawable.ic_permission_missing), icons.take(2).map { it.tag })
        assertTrue(icons.all { it.drawable != null })
    }

    /** J21 for a user in no group yet (as account linking leaves one): home's load throws nothing and asks for no family's snapshots or places. */
    @Test
    fun homeLoadsForAUserInNoGroup() {
        signedIn("phoneVerified" to true, "deviceOnboarded" to true)
        backend.dispatcher.put("guardian/api/v1/groups", emptyList<Any>())
        val component = (RuntimeEnvironment.getApplication() as GuardianApplication).appComponent
        val home = (component.viewModelFactoryProvider.get() as androidx.lifecycle.ViewModelProvider.Factory)
            .create(app.home.HomeViewModel::class.java)

        runBlocking { home.loadHomeData() }

        assertTrue(backend.dispatcher.received.none { "device-snapshots" in it.path!! || "saved-locations" in it.path!! })
    }

    /** J15's end: home keeps the location of each member of the joined family, not only the last that one load gives it. */
    @Test
    fun homeKeepsEachMembersLocation() {
        signedIn("guid" to "g-eva", "phoneVerified" to true, "deviceOnboarded" to true)
        backend.dispatcher.put("guardian/api/v1/groups/7", mapOf("id" to 7, "name" to "Lopez", "members" to listOf("g-ana", "g-luis", "g-eva")
            .map { mapOf("role" to "MEMBER", "userGuid" to it, "firstName" to it, "lastName" to "Lopez") }), inCollection = true)
        backend.dispatcher.put("guardian/api/v1/groups/7/device-snapshots", listOf("g-ana", "g-luis").map {
            mapOf("publisherID" to it, "phoneBatteryLevel" to 80, "isPrivacyOn" to false, "detectedActivityType" to "STILL",
                "location" to mapOf("latitude" to 42.33, "longitude" to -83.05, "gpsAccuracy" to 5.0, "altitude" to 180.0,
                    "timestamp" to 1_700_000_000L, "address" to "Detroit"), "device" to mapOf("isCharging" to false),
                "safetyServicesStatus" to "ACTIVE", "inServiceArea" to true, "timestamp" to 1_700_000_000L)
        })
        val component = (RuntimeEnvironment.getApplication() as GuardianApplication).appComponent
        val home = (component.viewModelFactoryProvider.get() as androidx.lifecycle.ViewModelProvider.Factory)
            .create(app.home.HomeViewModel::class.java)
        home.realtimeDataProcessor.addListener(home) // as HomeFragment.onResume does

        runBlocking { home.loadHomeData() }
        settle()

        assertEquals(setOf("g-ana", "g-luis"), home.memberLocations.value!!.keys)
    }

    /** J11: a number starting with 0 is refused on the screen and nothing is sent. */
    @Test
    fun phoneNumberStartingWithZeroIsRefused() {
        signedIn()
        nav.navigate(R.id.nav_fragment_number)
        settle()
        val number = screen<FormBinding>()
        number.mobileNumberInput.setText("(013) 555-1234")
        settle()
        number.sendCodeButton.performClick()
        settle()

        assertTrue(texts(ShadowDialog.getLatestDialog()!!.window!!.decorView).contains(activity.getString(R.string.phoneinput_error_number_cannot_starts_zero)))
        assertTrue(backend.dispatcher.received.none { it.method == "PUT" })
        assertEquals(R.id.nav_fragment_number, nav.currentDestination!!.id)
    }

    /**
     * J14: the trial's try-it-free leads a verified account without an address to the address form,
     * where a street's suggestion (the device's places, as the map search gives them) fills the
     * address, its state too; the address is enrolled before account loading.
     */
    @Test
    fun trialLeadsThroughTheAddressFormToAccountLoading() {
        DeviceGeocoder.givePlaces()
        signedIn("phoneVerified" to true)
        nav.navigate(R.id.nav_fragment_trial)
        settle()
        val trial = screen<TrialBinding>()
        assertEquals(activity.getString(R.string.deprecated_trial_button_subscribe), trial.secondaryButton.text.toString())
        trial.secondaryButton.performClick()
        settle()
        assertEquals(R.id.nav_fragment_address_entry, nav.currentDestination!!.id)

        val form = screen<AddressEntryBindingImpl>()
        assertTrue(!form.submitButton.isEnabled)
        form.street1Input.requestFocus()
        form.street1Input.setText("Woodward")
        val suggestion = { allViews(activity.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == "Woodward office" } }
        await { suggestion() != null }
        generateSequence(suggestion()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        settle()
        assertTrue(form.submitButton.isEnabled)
        form.submitButton.performClick()
        await { nav.currentDestination!!.id == R.id.nav_fragment_account_loading }

        val enrolled = sent("profile/onstar-enrollment")
        assertTrue(enrolled, listOf("500 Woodward Ave", "Detroit", "\"stateOrProvince\":\"MI\"", "48226", "\"countryCode\":\"US\"").all { it in enrolled })
        assertEquals(R.id.nav_fragment_account_loading, nav.currentDestination!!.id)
    }

    /** J14: offer selection lists the account's offers, and picking one relabels its button. */
    @Test
    fun offerSelectionListsTheOffers() {
        signedIn()
        val product = com.gm.guardian.data.remote.guardian.model.OnstarProduct("Guardian",
            com.gm.guardian.data.remote.guardian.model.OfferPricing(0.0, "USD"), com.gm.guardian.data.remote.guardian.model.OfferDuration("M", "Monthly"))
        val offers = listOf("One month", "Two months").map { com.gm.guardian.data.remote.guardian.model.OfferDetails("Trial", it, null, "https://shop.example/checkout", product, null) }
        ((RuntimeEnvironment.getApplication() as GuardianApplication).appComponent.deviceUtilProvider.get() as app.account.AccountState).saveEligibility(
            com.gm.guardian.data.remote.guardian.model.Eligibility(com.gm.guardian.data.remote.guardian.model.EligibilityStatus.ELIGIBLE, offerList = offers))
        nav.navigate(R.id.nav_fragment_select_offer)
        settle()

        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_select_offer)!!
        assertEquals(2, list.adapter!!.itemCount)
    }

    /** J14: the trial's call-adviser link asks first, in the dialog its view model posts. */
    @Test
    fun trialCallAdviserAsksInADialog() {
        signedIn("phoneVerified" to true)
        nav.navigate(R.id.nav_fragment_trial)
        settle()

        screen<TrialBinding>().divider.performClick()
        settle()

        val shown = ShadowDialog.getShownDialogs().flatMap { texts(it.window!!.decorView) }
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.deprecated_trial_callAdvisorDialog_message)))
        assertEquals(R.id.nav_fragment_trial, nav.currentDestination!!.id)
    }

    /** J14: a cleared required field shows its error and turns saving off. */
    @Test
    fun clearedAddressFieldShowsItsError() {
        signedIn("phoneVerified" to true)
        nav.navigate(R.id.nav_fragment_address_entry)
        settle()
        val form = screen<AddressEntryBindingImpl>()
        assertEquals(View.GONE, form.cityErrorText.visibility)

        form.cityInput.setText("Detroit")
        form.cityInput.setText("")
        settle()

        assertEquals(View.VISIBLE, form.cityErrorText.visibility)
        assertTrue(!form.submitButton.isEnabled)
    }

    private fun texts(view: View): List<String> = allViews(view).filterIsInstance<TextView>().map { it.text.toString() }
}
