package app.newfeature

import callbacks.FeatureCallback
import com.instabug.featuresrequest.ui.FeaturesRequestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.sdkserver.SdkServer
import app.start.waitFor

@RunWith(RobolectricTestRunner::class)
class NewFeatureRequestTest {
    @Test
    fun featureRequestFromTheFormIsStoredByTheServerOnlyWithATitle() {
        SdkServer.clear()
        val activity = Robolectric.buildActivity(FeaturesRequestActivity::class.java).setup().get()
        val form = NewFeatureFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow()

        form.descriptionInput!!.setText("So the family sees them")
        assertFalse(form.submitButton!!.isEnabled)
        form.titleInput!!.setText("Share trips")
        form.submitButton!!.performClick()

        val stored = waitFor { SdkServer.received("instabug", "/feature_reqs").singleOrNull() }
        assertEquals("Share trips", stored.body.getString("title"))
        assertEquals("So the family sees them", stored.body.getString("description"))
    }
}
