package app.render

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TextButtonLabelTest {
    private val saved = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(saved)

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { texts(it) }

    @Test
    fun labelsDrawInAComposeViewAndOnlyKindZeroKeepsItsCase() {
        // Turkish upper-cases "i" to a dotted capital; the label must not depend on the locale.
        Locale.setDefault(Locale("tr"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = ComposeView(activity)
        view.setContent {
            Row {
                with(TextButtonLabel("Sign in", 0)) { renderLabel() }
                with(TextButtonLabel("Sign in", 1)) { renderLabel() }
            }
        }
        activity.setContentView(view)
        ShadowLooper.idleMainLooper()

        val root = view.getChildAt(0) as ViewRootForTest
        assertEquals(listOf("Sign in", "SIGN IN"), texts(root.semanticsOwner.unmergedRootSemanticsNode))
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
        assert(view.measuredWidth > 0 && view.measuredHeight > 0)
    }
}
