package app.home

import android.content.Intent
import android.provider.ContactsContract
import app.start.waitFor
import com.gm.guardian.data.remote.guardian.model.crm.CrmNotification
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.ui.home.CrmVideoAlertFragment
import com.onstar.guardian.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A campaign notification's tap (its intent to MainActivity) reports it presented, fetches the
 * campaign's alert (stubs/java/backend/campaign.json) and opens it; a button of the alert does its
 * action (the contacts app's insert) and is reported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FullScreenIntentAllowed::class], qualifiers = "w411dp-h891dp-xxhdpi")
class CampaignAlertTest {

    private val family = SignedInFamily()

    @After
    fun stop() = family.backend.shutdown()

    @Test
    fun aTappedCampaignNotificationOpensItsAlertWhoseButtonIsDoneAndReported() {
        family.backend.dispatcher.load(javaClass.getResource("/backend/campaign.json")!!.readText())
        val (activity, alert) = tapTheCampaignNotification()
        assertEquals(3101L, alert.viewModel.crmAlert.id)
        assertTrue(family.awaitRequest("POST campaign-notifications/notification-actions"))

        // The screen's button click hands its button to the view model, as CrmVideoAlertScreen does.
        alert.viewModel.stateFlow.value = alert.viewModel.crmAlert.buttons[0]
        val sent = waitFor { shadowOf(activity).nextStartedActivity?.takeIf { it.action == ContactsContract.Intents.Insert.ACTION } }
        assertEquals("+18005550101", sent.getStringExtra(ContactsContract.Intents.Insert.PHONE))
        assertTrue(family.awaitRequest("POST campaign-alerts/alert-actions"))
        val action = family.backend.dispatcher.received.last { it.path.orEmpty().endsWith("alert-actions") }
        assertTrue(action.body.clone().readUtf8().contains("\"alertId\":3101"))
    }

    /** A web-view button opens its page with the view action that browsers answer. */
    @Test
    fun aWebViewButtonOpensItsPageInTheBrowser() {
        family.backend.dispatcher.load(javaClass.getResource("/backend/campaign.json")!!.readText())
        family.backend.dispatcher.put("${SignedInFamily.API}/campaign-alerts/31", mapOf("id" to 3101,
            "title" to "Trip tips", "body" to "Read them before you set off.", "style" to "TITLE_BODY", "type" to "DIALOG",
            "buttons" to listOf(mapOf("id" to 1, "title" to "Read the tips",
                "action" to mapOf("type" to "LAUNCH_WEB_VIEW", "url" to "https://example.com/trip-tips")))))
        val (activity, alert) = tapTheCampaignNotification()
        alert.viewModel.stateFlow.value = alert.viewModel.crmAlert.buttons[0]
        val sent = waitFor { shadowOf(activity).nextStartedActivity?.takeIf { it.data?.toString() == "https://example.com/trip-tips" } }
        assertEquals(Intent.ACTION_VIEW, sent.action)
    }

    /** Starts the app and taps campaign 31's notification; returns the activity and the alert it opens. */
    private fun tapTheCampaignNotification(): Pair<MainActivity, CrmVideoAlertFragment> {
        val activity = family.startApp()
        activity.onNewIntent(Intent(activity, MainActivity::class.java).setAction("CLICK_CRM_NOTIFICATION")
            .putExtra("crm-notification", CrmNotification(612, "Spring road trip", "Plan your stops.", 31))
            .putExtra("CLICK_CRM_NOTIFICATION", true))
        val alert = waitFor {
            activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment as? CrmVideoAlertFragment
        }
        return activity to alert
    }
}
