package dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.gm.guardian.util.ParcelableInt
import com.gm.guardian.util.RawLocationParcelable
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GuardianDialogTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun show(request: ListItemModel): GuardianDialogFragment {
        val fragment = GuardianDialogFactory.create(activity, request)
        fragment.show(activity.supportFragmentManager, "dialog")
        ShadowLooper.idleMainLooper()
        return fragment
    }

    private fun buttonsOf(fragment: GuardianDialogFragment): List<MaterialButton> {
        val content = fragment.requireView().findViewById<ConstraintLayout>(R.id.content)!!
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<MaterialButton>()
    }

    @Test
    fun standardDialogShowsItsTextsAndAButtonClickDeliversItsResult() {
        val results = mutableListOf<Bundle>()
        activity.supportFragmentManager.setFragmentResultListener("screen:key", activity) { _, result -> results += result }

        val fragment = show(
            DialogRequest(
                requestKey = "screen:key",
                title = ParcelableInt(R.string.evremex_header_title),
                titleArgs = arrayOf("Ann"),
                message = RawLocationParcelable("Something went wrong"),
                status = 150004,
                buttons = arrayOf(
                    DialogButton(ParcelableInt(R.string.global_button_ok), ClickAction.CONFIRM),
                    DialogButton(RawLocationParcelable("Cancel"), ClickAction.CLOSE, ButtonStyle.PRIMARY_OUTLINED_INVERTED)
                )
            )
        )
        val root = fragment.requireView()
        assertFalse(fragment.isCancelable)
        assertEquals("Join Ann's family", root.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.title_underline)!!.visibility)
        assertEquals("Something went wrong (150004)", root.findViewById<TextView>(R.id.message)!!.text.toString())
        assertEquals(View.GONE, root.findViewById<View>(R.id.message_header)!!.visibility)
        assertEquals(listOf("OK", "Cancel"), buttonsOf(fragment).map { it.text.toString() })

        buttonsOf(fragment)[0].performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("CONFIRM"), results.map { it.getString("result") })
        assertTrue(fragment.isRemoving || !fragment.isAdded)
    }

    @Test
    fun aMessageOnlyRequestGetsOneOkButtonThatOnlyDismisses() {
        val fragment = show(GeneralDialogRequest(message = ParcelableInt(R.string.global_button_ok)))
        val root = fragment.requireView()
        assertEquals(View.GONE, root.findViewById<View>(R.id.title)!!.visibility)
        val buttons = buttonsOf(fragment)
        assertEquals(listOf("OK"), buttons.map { it.text.toString() })

        buttons[0].performClick()
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog"))
    }

    @Test(expected = IllegalStateException::class)
    fun aRequestWithoutButtonsIsRefused() {
        GuardianDialogFactory.create(activity, DialogRequest(message = RawLocationParcelable("x"), buttons = emptyArray()))
    }
}
