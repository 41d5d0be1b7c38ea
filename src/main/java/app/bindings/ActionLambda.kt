/*
 * Bundles several zero-argument actions in one callable, where kind picks the work and decides how
 * first, second and flag are read. Kind 0 focuses a text field and returns true. Kinds 1 to 4 run
 * runAction and return Unit. Any other kind loads an annotation list from a RemoteHolder. Each
 * branch casts first and second to the types it needs, so a mismatched pair throws
 * ClassCastException only when invoked.
 */
package app.bindings

import androidx.compose.ui.focus.FocusRequester
import app.deleteaccount.DeleteAccountViewModel
import app.descriptors.Declaration
import app.deserialization.Config
import app.deserialization.RemoteHolder
import app.focus.FocusUtils
import app.panel.FeatureStateHolder
import app.panel.OpenPanelBlock
import app.panel.PanelState
import app.proto.Record
import app.report.ReportEvent
import app.report.ReportSink
import app.storage.KeyHolder
import com.gm.guardian.data.remote.guardian.model.OfferDetails
import com.onstar.guardian.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionLambda(
    private val first: Any?,
    private val second: Any?,
    private val flag: Boolean,
    private val kind: Int
) : Function0<Any?> {
    /**
     * Both secondary constructors only reorder the same four values into the primary one, so flag
     * can sit in whichever position a caller passes it.
     */
    constructor(first: Any?, flag: Boolean, second: Any?, kind: Int) : this(first, second, flag, kind)

    constructor(flag: Boolean, first: Any?, second: Any?, kind: Int) : this(first, second, flag, kind)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                FocusUtils.requestFocusAndShowKeyboard(
                    first as TextFieldState,
                    second as FocusRequester,
                    !flag
                )
                true
            }
            1, 2, 3, 4 -> {
                runAction()
                Unit
            }
            else -> {
                val remoteHolder = first as RemoteHolder
                val container = remoteHolder.asContainer(remoteHolder.context.declaration as Declaration)
                // With no container the result is an empty list, never null; flag picks delegate
                // annotations over field annotations.
                val list = if (container != null) {
                    val record = second as Record
                    val config = remoteHolder.context.components as Config
                    if (flag) {
                        config.loader.loadDelegateAnnotations(container, record).toList()
                    } else {
                        config.loader.loadFieldAnnotations(container, record).toList()
                    }
                } else {
                    null
                }
                list ?: emptyList<Any?>()
            }
        }
    }

    /**
     * Kinds 1 and 2 do nothing unless flag is set, kind 3 always sends, and every other kind is
     * handled like 4.
     */
    fun runAction() {
        when (kind) {
            1 -> {
                if (flag) {
                    val holder = first as FeatureStateHolder
                    // The panel opens only when the holder's state, queried with
                    // PanelState.Closed, yields true; the launched block is not awaited.
                    if (holder.state.value(PanelState.Closed) as Boolean) {
                        (second as CoroutineScope).launch(block = OpenPanelBlock(holder, null))
                    }
                }
            }
            2 -> {
                if (flag) {
                    val holder = first as KeyHolder
                    val key = second as String
                    holder.store.remove(key)
                }
            }
            3 -> {
                val sink = first as ReportSink
                val event = second as ReportEvent
                sink.send(event)
            }
            else -> {
                val viewModel = first as DeleteAccountViewModel
                val offerDetails = second as OfferDetails?
                if (flag || offerDetails != null) {
                    viewModel.navigate(R.id.action_nav_delete_account_fragment_to_nav_fragment_enrollment)
                } else {
                    val supportText = if (viewModel.isAccessibilityOn) {
                        viewModel.getCustomerServiceTtyRttPhone()
                    } else {
                        viewModel.getCustomerServicePhone()
                    }
                    val eligibilityState = viewModel.pendingState as androidx.compose.runtime.MutableState<Any?>
                    // If the chosen phone text is null, no intent is built and pendingState is set
                    // to null.
                    val supportNumber = supportText?.let {
                        viewModel.phoneCallUtil.createCallIntent(it)
                    }
                    eligibilityState.value = supportNumber
                }
            }
        }
    }
}
