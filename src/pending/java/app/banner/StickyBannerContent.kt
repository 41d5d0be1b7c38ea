/*
 * Draws a sticky banner as a three-argument function object, in a full-width root column on a
 * midnight_express color. The column holds a header row, with an icon and a text column for the
 * optional title and message, and then a button row. Title, message and each button appear only
 * when their constructor values are non-null. When primaryAction is null, the primary button falls
 * back to an OpenLinkAction built from navigator and onDismiss. When onSecondaryAction is null,
 * the secondary button falls back to a DraftAttachmentsSetter built from context, navigator and
 * onDismiss. Each of the four layout nodes repeats the same sequence of composer calls and shares
 * one applier check and one set of setters.
 */
package app.banner

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.unit.dp

import androidx.compose.ui.platform.b1_2
import androidx.compose.ui.platform.h2_2

import com.launchdarkly.sdk.android.q0_2
import com.onstar.guardian.R

import app.render.k3_2
import app.render.TextHelper

import app.sorting.c0_2
import app.sorting.d0_2
import app.sorting.k_2
import app.sorting.w0_2

import ui.unit.j_2

import app.functional.l_2

import kotlin.jvm.internal.Lambda

import kotlin.Unit

import app.widget.ComposerHelpers

import app.dispatch4.f0_2

import app.state2.k0_2

import app.dispatch5.DraftAttachmentsSetter
import app.dispatch5.OpenLinkAction

import x.w_2
import x.y0_2
import androidx.compose.ui.unit.sp

/**
 * Lambda(3) fixes the arity at three, and p receives those three arguments; the constructor values
 * are read only inside p.
 */
class StickyBannerContent(
    val title: String?,
    val message: String?,
    val primaryLabel: String?,
    val secondaryLabel: String?,
    val primaryAction: (() -> Unit)?,
    val navigator: k0_2,
    val onDismiss: () -> Unit,
    val onSecondaryAction: (() -> Unit)?,
    val context: Context
) : Lambda(3), l_2 {

    /**
     * Each call rebuilds the whole banner from the constructor values, casting the arguments to
     * f0_2, k_2 and Number.
     */
    override fun p(o: Any?, o2: Any?, o3: Any?): Any {
        val padding = o as f0_2
        val composer = o2 as k_2
        val i = (o3 as Number).toInt()

        val groupKey = d0_2.a
        val baseModifier = t0.k_2.a
        // The root modifier combines the base modifier with the midnight_express color, resolved
        // through the composer, and then fills the full width.
        val rootModifier = nr.a_2.t(baseModifier, fr.b_2.G(R.color.midnight_express, composer), y0.d0_2.a).fillMaxWidth()
        val composerImpl = composer as c0_2

        /* ===== ROOT COLUMN ===== */
        composerImpl.V(-483455358)
        // Top arrangement with Start alignment; the text column below reuses both values.
        val columnArrangement = Arrangement.Top
        val startAlignment = androidx.compose.ui.Alignment.Start
        val rootMeasurePolicy = w_2.a(columnArrangement, startAlignment, composer)
        composerImpl.V(-1323940314)
        // These three keys are captured once and passed again to composerImpl.j for every nested
        // node, whose results get the same casts.
        val localDensity = b1_2.e
        val rootDensity = composerImpl.j(localDensity) as h2.b_2
        val localLayoutDirection = b1_2.k
        val rootLayoutDirection = composerImpl.j(localLayoutDirection) as j_2
        val localViewConfiguration = b1_2.o
        val rootViewConfiguration = composerImpl.j(localViewConfiguration) as h2_2
        // One nodeFactory is shared by all four nodes.
        val nodeFactory = o1.k_2.b
        val rootContent = mv.a_2.v(rootModifier)
        // Layout nodes can only be emitted when the composer uses the expected applier
        val hasApplier = composerImpl.a is h0.e_2
        // The check runs once, and all four nodes reuse its result, so w0_2.A runs before every
        // node's calls whenever the check fails.
        if (!hasApplier) {
            w0_2.A()
        }
        composerImpl.Y()
        // The same branch on composerImpl.L, choosing between k(nodeFactory) and j0, repeats for
        // each node.
        if (composerImpl.L) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.j0()
        }
        composerImpl.x = false
        val setMeasurePolicy = o1.k_2.e
        // Each value goes to the setter fetched beside it, and these four setters are reused for
        // the header, text and button nodes.
        w0_2.H(composer, rootMeasurePolicy, setMeasurePolicy)
        val setDensity = o1.k_2.d
        w0_2.H(composer, rootDensity, setDensity)
        val setLayoutDirection = o1.k_2.f
        w0_2.H(composer, rootLayoutDirection, setLayoutDirection)
        val setViewConfiguration = o1.k_2.g
        w0_2.H(composer, rootViewConfiguration, setViewConfiguration)
        // The modifier-derived content runs only after all four setters have been applied.
        rootContent.p(ComposerHelpers.d(composerImpl, composer, "composer", composer), composer, 0)
        composerImpl.V(2058660585)
        composerImpl.V(-1163856341)
        composerImpl.V(-1890474624)
        // 13 sets the header's start padding and the message's bottom padding, and 8 sets the
        // header's end padding and the button row's start, end and bottom padding.
        val largePadding = 13f
        val smallPadding = 8f

        /* ================= HEADER ================= */
        val headerModifier = baseModifier.padding(start = largePadding.dp, end = smallPadding.dp)
        composerImpl.V(693286680)
        val startArrangement = Arrangement.Start
        val topAlignment = t0.a_2.f
        // The header lays out its children with Arrangement.Start and t0.a_2.f, so the icon comes
        // before the text column.
        val headerMeasurePolicy = y0_2.a(startArrangement, topAlignment, composer)
        composerImpl.V(-1323940314)
        val headerDensity = composerImpl.j(localDensity) as h2.b_2
        val headerLayoutDirection = composerImpl.j(localLayoutDirection) as j_2
        val headerViewConfiguration = composerImpl.j(localViewConfiguration) as h2_2
        val headerContent = mv.a_2.v(headerModifier)
        if (!hasApplier) {
            w0_2.A()
        }
        composerImpl.Y()
        if (composerImpl.L) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.j0()
        }
        composerImpl.x = false
        w0_2.H(composer, headerMeasurePolicy, setMeasurePolicy)
        w0_2.H(composer, headerDensity, setDensity)
        w0_2.H(composer, headerLayoutDirection, setLayoutDirection)
        w0_2.H(composer, headerViewConfiguration, setViewConfiguration)
        headerContent.p(ComposerHelpers.d(composerImpl, composer, "composer", composer), composer, 0)
        composerImpl.V(2058660585)
        composerImpl.V(-678309503)
        composerImpl.V(-1089892124)
        // The icon is padded 26dp at top and 20dp at end, which spaces it from the text column.
        ny.a_2.d(
            bs.a_2.J(R.drawable.icon_sticky_banner, composer),
            "icon_sticky_banner",
            baseModifier.padding(top = 26.dp, end = 20.dp),
            null, null, 0.0f, null, composer, 440, 120
        )

        // The text column starts 24dp from the top, 2dp above the icon's 26dp.
        val textModifier = baseModifier.padding(top = 24.dp)
        composerImpl.V(-483455358)
        val textMeasurePolicy = w_2.a(columnArrangement, startAlignment, composer)
        composerImpl.V(-1323940314)
        val textDensity = composerImpl.j(localDensity) as h2.b_2
        val textLayoutDirection = composerImpl.j(localLayoutDirection) as j_2
        val textViewConfiguration = composerImpl.j(localViewConfiguration) as h2_2
        val textContent = mv.a_2.v(textModifier)
        if (!hasApplier) {
            w0_2.A()
        }
        composerImpl.Y()
        if (composerImpl.L) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.j0()
        }
        composerImpl.x = false
        w0_2.H(composer, textMeasurePolicy, setMeasurePolicy)
        w0_2.H(composer, textDensity, setDensity)
        w0_2.H(composer, textLayoutDirection, setLayoutDirection)
        w0_2.H(composer, textViewConfiguration, setViewConfiguration)
        textContent.p(ComposerHelpers.d(composerImpl, composer, "composer", composer), composer, 0)
        composerImpl.V(2058660585)
        composerImpl.V(-1163856341)
        composerImpl.V(-241903526)
        composerImpl.V(172672915)

        // The title is emitted only when non-null, in white at 18sp with 4dp below it.
        title?.let {
            TextHelper.c(
                it,
                baseModifier.padding(bottom = 4.dp),
                fr.b_2.G(R.color.white, composer),
                18.sp.packedValue,
                null, z1.l_2.g, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 199728, 0, 65488
            )
        }
        // This call runs whether or not a title exists, so the call sequence does not depend on
        // the title.
        composerImpl.p(false)
        composerImpl.V(-883016546)

        // The message is white at 14sp with 13dp below it; with a null title and a message
        // present, only this text appears, keeping its 13dp bottom padding.
        message?.let {
            TextHelper.c(
                it,
                baseModifier.padding(bottom = largePadding.dp),
                fr.b_2.G(R.color.white, composer),
                14.sp.packedValue,
                null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 3120, 0, 65520
            )
        }
        // These closing calls run unconditionally after the message, ending the text-column and
        // header sections before the button row opens.
        ComposerHelpers.y(composerImpl, false, false, false, false)
        ComposerHelpers.y(composerImpl, true, false, false, false)
        ComposerHelpers.y(composerImpl, false, false, true, false)
        composerImpl.p(false)

        /* ================= BUTTON ROW ================= */
        val buttonRowModifier = baseModifier.fillMaxWidth().padding(start = smallPadding.dp, end = smallPadding.dp, bottom = smallPadding.dp)
        // With both buttons present, SpaceBetween places them at opposite ends; with only one, it
        // sits at the start.
        val spaceBetween = Arrangement.SpaceBetween
        composerImpl.V(693286680)
        val buttonRowMeasurePolicy = y0_2.a(spaceBetween, topAlignment, composer)
        composerImpl.V(-1323940314)
        val buttonRowDensity = composerImpl.j(localDensity) as h2.b_2
        val buttonRowLayoutDirection = composerImpl.j(localLayoutDirection) as j_2
        val buttonRowViewConfiguration = composerImpl.j(localViewConfiguration) as h2_2
        val buttonRowContent = mv.a_2.v(buttonRowModifier)
        if (!hasApplier) {
            w0_2.A()
        }
        composerImpl.Y()
        if (composerImpl.L) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.j0()
        }
        composerImpl.x = false
        w0_2.H(composer, buttonRowMeasurePolicy, setMeasurePolicy)
        w0_2.H(composer, buttonRowDensity, setDensity)
        w0_2.H(composer, buttonRowLayoutDirection, setLayoutDirection)
        w0_2.H(composer, buttonRowViewConfiguration, setViewConfiguration)
        buttonRowContent.p(ComposerHelpers.d(composerImpl, composer, "composer", composer), composer, 0)
        composerImpl.V(2058660585)
        composerImpl.V(-678309503)
        composerImpl.V(-1203676197)
        composerImpl.V(434821818)

        /* ================= PRIMARY ================= */
        primaryLabel?.let {
            // Without primaryAction, the click falls back to OpenLinkAction(17, navigator,
            // onDismiss); the label becomes the button content through k3_2.
            q0_2.k(
                primaryAction ?: OpenLinkAction(17, navigator, onDismiss),
                null, null, null,
                composableLambda(composer, -1901835264, true, k3_2(it, 1)),
                composer, 805306368, 510
            )
        }
        // This runs even when primaryLabel is null, so the secondary section always follows the
        // same calls.
        composerImpl.p(false)
        composerImpl.V(-883014986)

        /* ================= SECONDARY ================= */
        secondaryLabel?.let {
            // Without onSecondaryAction, the click falls back to DraftAttachmentsSetter(9,
            // context, navigator, onDismiss), with the label passed to k3_2.
            q0_2.k(
                onSecondaryAction ?: DraftAttachmentsSetter(9, context, navigator, onDismiss),
                null, null, null,
                composableLambda(composer, 1331658935, true, k3_2(it, 2)),
                composer, 805306368, 510
            )
        }
        ComposerHelpers.y(composerImpl, false, false, false, false)
        composerImpl.p(true)
        composerImpl.p(false)
        composerImpl.p(false)
        // q0_2.d runs after the button row's closing calls and before the final root-level calls.
        q0_2.d(null, 0L, 0.0f, 0.0f, composer, 0, 15)
        ComposerHelpers.y(composerImpl, false, false, false, true)
        composerImpl.p(false)
        composerImpl.p(false)

        // Unit is returned because p is declared to return Any.
        return Unit
    }
}
