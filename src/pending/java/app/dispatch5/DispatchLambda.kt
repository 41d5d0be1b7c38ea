/*
 * Packs many unrelated zero-argument callbacks into one Function0, where a case id picks the
 * behaviour and two untyped slots, receiver and payload, carry that case's inputs. invoke()
 * switches on the id, casts both slots to the types that branch expects and returns its result.
 * Some ids are handed on to runNotify, runDeferred or measureLineWidth, which read the same three
 * fields. Each instance is fixed at construction, so a given object always runs the same branch.
 * The only shared state is what the receiver and payload objects point to, such as value holders,
 * view models and sheet controllers.
 */
package app.dispatch5

import android.content.Context
import android.content.Intent
import android.support.v4.media.StringUtils
import android.text.Layout
import android.text.TextPaint
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.gm.guardian.data.remote.guardian.model.crm.AlertButton
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.data.remote.realtime.model.ChatBubble
import com.gm.guardian.data.remote.realtime.model.MessageDeliveryStatus
import com.gm.guardian.data.remote.realtime.model.MessageType
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.util.InputAdapterView
import app.reporting.PermissionRequester
import app.report2.ReportDraft
import app.executor.Executors2
import app.tasks2.SdkTask
import app.events.EventConsumer
import app.keys.FeaturesFetchedEvent
import app.keys.StorageKey
import app.dispatch.HubDataStore
import app.dispatch.DataHubDirectory
import app.sorting.CompositionHost
import app.sorting.ItemSink
import app.sorting.MutableValueHolder
import app.sorting.ScopeImpl
import app.state2.MutableStateHolder
import app.brilaro.CoroutineLauncher
import app.coroutines.LaunchScope
import app.home.EmerChatCompose
import app.home.CrmAlertViewModel
import app.home.FailedMessageMarker
import app.home.ForcedRefreshCoroutine
import app.brilaro.Logger2 as HubLog
import app.results.getOrLog
import kotlin.jvm.internal.Lambda
import app.scroll.ScrollController
import app.pager.LayoutState
import app.ui4.LazyItemSource
import app.geometry.CallState
import app.geometry.LongEvent
import app.holder.ActivityHolder
import app.bounds.Bounds
import app.textvalue.LayoutNode
import app.textlayout.TextSpan
import app.selection.RenderOptions
import app.textfield.DragHandle
import app.caret.SelectionUtil
import app.packing.Packing
import app.units.IntSize
import app.sheet.MenuItemFilter
import app.sheet.MenuState
import app.sheet.SheetCloseCoroutine
import app.sheet.SheetController
import app.sheet.SheetValue
import app.collections.ListUtils
import app.indexed.IndexedList
import app.changes.ChangeHolder
import app.observe.SuspendHelper
import app.drawcache.DrawDispatcher
import app.layout.DrawHost
import app.layout.DrawParams
import app.layout.LineLengthComparator
import app.canvas.DrawState
import app.prefs.PrefKey
import app.textiter.CharSequenceIterator
import alvarex.TripCoordinator
import anr.AnrFeatureRegistry
import anr.BackgroundAnrPlugin
import di.ServiceRegistry
import adviser.RealtimeSendHelper
import adviser.SendChatMessage
import repro2.ReproListener
import java.io.File
import java.text.BreakIterator
import java.util.PriorityQueue
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Immutable closure record whose three fields select and feed one branch of invoke(). The arity 0
 * passed to Lambda matches the no-argument invoke().
 */
class DispatchLambda(
    val caseId: Int,
    val receiver: Any?,
    val payload: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    // Alternate argument order: payload first, case id last.
    constructor(payload: Any?, receiver: Any?, caseId: Int) : this(caseId, receiver, payload)

    /**
     * Every branch casts receiver and payload without checking them first, so pairing an id with
     * the wrong object types throws ClassCastException. Any id not listed below, including
     * negative ids and ids above 27, falls through to the data-store initialisation branch.
     */
    override fun invoke(): Any? = when (caseId) {
        // Logical OR that short-circuits: the payload function is called only when the holder's
        // current value is false.
        0 -> run {
            // Read before the payload runs, so a holder value of true skips the callback entirely.
            val value1 = (receiver as MutableValueHolder).value as Boolean
            value1 || (payload as Function0<*>).invoke() as Boolean
        }

        // refresh() runs first, so the Boolean returned is the holder's value after any change the
        // refresh made to it.
        1 -> run {
            (payload as ScrollController).refresh()
            (receiver as MutableValueHolder).value as Boolean
        }

        // Returns a page position as a Float made of a whole page part plus a fractional part.
        2 -> run {
            val layoutState = receiver as LayoutState
            val fraction: Float
            val page: Float
            // While scrolling, the page part is fixed at 1.0 and only the fraction from the item
            // source varies.
            if (layoutState.isScrolling) {
                fraction = (payload as LazyItemSource).currentFraction()
                page = 1.0f
            } else {
                val source = layoutState.position
                page = source.index().toFloat()
                // The fraction is the raw offset divided by 100000; for example, index 2 with
                // offset 50000 gives 2 + 0.5 = 2.5.
                fraction = source.offset() / 100000.0f
            }
            fraction + page
        }

        3 -> {
            // A non-null CallState is returned unchanged; bounds are computed only when it is
            // null.
            val bounds = receiver as CallState?
            if (bounds == null) {
                var coordinates = (payload as ActivityHolder).coordinates
                // Coordinates that exist but are no longer attached count as missing, so detached
                // layouts yield null rather than a stale size.
                if (coordinates == null || !coordinates.isAttached()) {
                    coordinates = null
                }
                if (coordinates != null) {
                    val size = InputAdapterView.toSize(coordinates.size())
                    // Bounds start at the zero point and span the measured size.
                    Bounds.of(LongEvent.ZERO, size)
                } else {
                    null
                }
            } else {
                bounds
            }
        }

        4 -> run {
            val layoutNode = payload as LayoutNode
            val holder = receiver as MutableValueHolder
            // The holder is left alone when both the componentImpl (compared by TextSpan.isSame)
            // and the anchoredModifier match. Any difference writes the new node, which avoids
            // redundant writes to the holder.
            if (TextSpan.isSame(layoutNode.componentImpl, (holder.value as LayoutNode).componentImpl)) {
                val currentModifier = (holder.value as LayoutNode).anchoredModifier
                if (layoutNode.anchoredModifier == currentModifier) {
                    return@run
                }
            }
            holder.value = layoutNode
        }

        5 -> run {
            val renderOptions = payload as RenderOptions
            // The window size is packed into a Long; its upper 32 bits, used below as the width,
            // set the allowed drag distance.
            val windowSample = ((receiver as MutableValueHolder).value as IntSize).packed

            // Empty text has no characters to anchor to, so no position is produced.
            val dragRes = if (renderOptions.value().annotatedText.text.length == 0) {
                LongEvent.UNSPECIFIED
            } else {
                val state = renderOptions.draggingHandle.value as DragHandle?
                val mode = state?.ordinal?.plus(1) ?: -1

                if (mode == -1) {
                    LongEvent.UNSPECIFIED
                } else {
                    // Start handles follow the selection start, the end handle the selection end.
                    val part = when (mode) {
                        // componentImpl packs the selection start in its high 32 bits and the
                        // selection end in its low 32 bits.
                        1, 2 -> (renderOptions.value().componentImpl shr 32).toInt()
                        3 -> (renderOptions.value().componentImpl and 0xffffffffL).toInt()
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The mapped offset is clamped into the text's valid indices so boundsOf and
                    // lineOf get an in-range index.
                    val index = renderOptions.offsetMapping.mapOffset(part)
                        .coerceIn(renderOptions.value().annotatedText.text.indices)

                    val lay = renderOptions.textState?.layoutResult()?.textLayout
                    if (lay == null) {
                        LongEvent.UNSPECIFIED
                    } else {
                        val center = lay.boundsOf(index).center()
                        val textState = renderOptions.textState
                        val outer = textState?.coordinates
                        if (textState == null || outer == null) {
                            LongEvent.UNSPECIFIED
                        } else {
                            val inner = textState.layoutResult()?.innerCoordinates
                            if (inner == null) {
                                LongEvent.UNSPECIFIED
                            } else {
                                val dragPosition = renderOptions.currentDragPosition.value as LongEvent?
                                if (dragPosition == null) {
                                    LongEvent.UNSPECIFIED
                                } else {
                                    // The drag point is moved from the outer coordinate space into
                                    // the inner layout space before it is compared with line
                                    // positions.
                                    val dragX = LongEvent.xOf(inner.localPositionOf(outer, dragPosition.packed))
                                    val line = lay.lineOf(index)
                                    val lineStart = lay.lineStart(line)
                                    val lineEnd = lay.lineEnd(line, true)

                                    // The selection counts as reversed when its start lies after
                                    // its end, and that flag changes how line-edge x positions are
                                    // computed.
                                    val reversed = (renderOptions.value().componentImpl shr 32).toInt() >
                                        (renderOptions.value().componentImpl and 0xffffffffL).toInt()

                                    val x1 = SelectionUtil.horizontalPosition(lay, lineStart, true, reversed)
                                    val x2 = SelectionUtil.horizontalPosition(lay, lineEnd, false, reversed)
                                    // The drag x is clamped between the line's two horizontal
                                    // edges, taken in either order. Example: edges 10 and 120 with
                                    // a drag at 350 clamp to 120, a distance of 230.
                                    val clampedX = dragX.coerceIn(min(x1, x2), max(x1, x2))
                                    val distance = abs(dragX - clampedX)

                                    // Too far from the line: no magnifier position.
                                    if (distance > (windowSample shr 32).toInt() / 2) {
                                        LongEvent.UNSPECIFIED
                                    } else {
                                        // The point uses the clamped x and the y of the
                                        // character's centre, converted back to outer coordinates.
                                        outer.localPositionOf(inner, Packing.pack(clampedX, LongEvent.yOf(center)))
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Every path's packed Long is wrapped into a LongEvent, including the UNSPECIFIED
            // cases.
            LongEvent(dragRes)
        }

        6 -> run {
            val controller = receiver as SheetController
            // The close coroutine launches only when the sheet state accepts SheetValue.Closed.
            // The branch returns true whether or not it launched.
            if (controller.state.canChange.invoke(SheetValue.Closed) as Boolean) {
                CoroutineLauncher.launch(
                    payload as LaunchScope,
                    null,
                    null,
                    SheetCloseCoroutine(controller, null),
                    3
                )
            }
            true
        }

        // Builds a new controller from an initial value and a predicate that decides which value
        // changes are allowed.
        7 -> SheetController(
            receiver as SheetValue,
            payload as (SheetValue) -> Boolean
        )

        8 -> run {
            StringUtils.verify(receiver)
            val menuState = payload as MenuState
            // Nothing happens without a selection. With one, items matching MenuItemFilter(1) are
            // removed and the scope's owner is asked to invalidate that scope.
            if (menuState.selected != null) {
                val items = menuState.items
                StringUtils.verify(receiver)
                ListUtils.removeMatching(items, MenuItemFilter(1))
                val scope = menuState.scope
                if (scope != null) {
                    val scopeImpl = scope as ScopeImpl
                    val owner = scopeImpl.owner
                    owner?.invalidate(scopeImpl, null)
                }
            }
        }

        9 -> {
            StringUtils.verify(payload)
            throw NullPointerException()
        }

        10 -> run {
            val state = receiver as IndexedList
            val scope = payload as ItemSink
            val count = state.count

            // Items go to the host in index order, one request each, from 0 to count - 1.
            for (i in 0 until count) {
                val item = state.get(i)
                (scope as CompositionHost).addRequest(item)
            }
        }

        11 -> run {
            val state = (receiver as ChangeHolder).state
            SuspendHelper.observe(payload as Function0<*>, state)
        }

        12 -> run {
            val dispatcher = receiver as DrawDispatcher
            var drawParams = payload as DrawParams
            val state = dispatcher.cache
            // Result is cleared before the builder runs, so a result left over from an earlier
            // build cannot pass the check below.
            state.params = drawParams
            state.result = null

            dispatcher.onBuildDrawCache.invoke(state)
            // The build callback must set state.result; otherwise this branch fails with
            // IllegalStateException.
            if (state.result == null) {
                error("DrawResult not defined, did you forget to call onDraw?")
            }
        }

        13 -> run {
            val scope = payload as DrawState

            (receiver as DrawHost).getAblyRealtime(scope)
        }

        14 -> measureLineWidth()

        15 -> run {
            // Steps an index cyclically through the payload array. With size 3 the index goes 0,
            // 1, 2 and back to 0. An empty array makes the modulo divide by zero and throw
            // ArithmeticException.
            val value = ((receiver as MutableValueHolder).value as Number).toInt()
            receiver.value = (value + 1) % (payload as Array<*>).size
        }

        16 -> run {
            var context = receiver as Context
            val preferencesFile = (payload as PrefKey).localThreshold

            // Path is <filesDir>/datastore/<localThreshold>.preferences_pb, under the application
            // context so it does not depend on the given context's lifetime.
            File(
                context.applicationContext.filesDir,
                "datastore/" + "$preferencesFile.preferences_pb"
            )
        }

        17 -> run {
            val value = receiver as MutableStateHolder
            // The flag is flipped before the callback runs, so the callback sees the new expanded
            // value.
            value.expanded.value = !(value.expanded.value as Boolean)
            (payload as () -> Unit).invoke()
        }

        18 -> (receiver as Context).startActivity(payload as Intent)

        19 -> run {
            // Prefers the factory of the owner that the payload supplies. It falls back to the
            // fragment's own factory when that owner does not implement
            // HasDefaultViewModelProviderFactory.
            val owner = (payload as Function0<*>).invoke()
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (receiver as Fragment).defaultViewModelProviderFactory
        }

        20 -> run {
            val scope = receiver as UriHandler
            val key = payload as String
            (scope as AndroidUriHandler).openUri(key)
        }

        21 -> run {
            var query = receiver as CrmAlertViewModel
            val update = payload as AlertButton
            query.alertButtonEvents.post(update)
        }

        22 -> run {
            val input = receiver as MutableValueHolder
            // Blank or whitespace-only input is ignored, and the field is left as it is.
            if (!(input.value as String).isBlank()) {
                val viewModel = EmerChatCompose.emerChatViewModel
                val value = input.value as String

                val builder = MessageDataProto.ChatMessage.newBuilder()
                val userId = viewModel.userSession.userId()
                // Message id is the user id, an underscore and the current time in milliseconds.
                builder.setMsgId(userId + "_" + System.currentTimeMillis())
                builder.setMsgTxt(value)
                builder.setMsgSentTimestamp(System.currentTimeMillis())
                builder.setUserContext(viewModel.userContext())
                val messenger = viewModel.realtimeMessenger
                builder.setChatSessionKey((messenger as AblyRealtimeMessenger).chatSessionKey)
                val message = builder.build()

                // The bubble is added in SENDING state before the send is issued, so the message
                // shows at once.
                val bubble = ChatBubble(message, MessageType.SEND, MessageDeliveryStatus.SENDING, true)
                viewModel.chatBubbles.add(bubble)
                RealtimeSendHelper.send(messenger, SendChatMessage(message))

                // When the chat is not connected, a coroutine on the view model's scope is
                // launched to mark this message as failed.
                if (!(viewModel.isChatConnected.value as Boolean)) {
                    CoroutineLauncher.launch(
                        viewModel.scope,
                        null,
                        null,
                        FailedMessageMarker(viewModel, message, null),
                        3
                    )
                }

                // Input is cleared only after the message is built from it, then a refresh is
                // launched on the payload scope and presence is updated.
                input.value = ""
                CoroutineLauncher.launch(payload as LaunchScope, null, null, ForcedRefreshCoroutine(2, null), 3)
                EmerChatCompose.isComposing = false
                EmerChatCompose.emerChatViewModel.updatePresence("PRESENT")
            }
        }

        // Ids 23 and 25 notify a listener and then sync a component (see runNotify); 24, 26 and 27
        // go to runDeferred. Both return Unit.
        23, 25 -> runNotify()

        24, 26, 27 -> runDeferred()

        else -> run {
            val hubDataStore = receiver as HubDataStore
            val directory = payload as DataHubDirectory
            // runCatching turns any exception from logging, assignment or initialize() into a
            // failed Result instead of letting it propagate.
            val result = runCatching {
                HubLog.debug(
                    "[Hub] " + hubDataStore.storeName() +
                        " data store is being initialized with ops dir " + directory
                )
                // Operations directory is set before initialize() is called.
                hubDataStore.operationsDirectory = directory
                hubDataStore.initialize()
                true
            }
            // The Boolean result is true on success. On failure, getOrLog receives false and this
            // error message.
            result.getOrLog(false, "[Hub] Error while initializing " + hubDataStore.storeName() + " data store.")
        }
    }

    fun runDeferred() {
        when (caseId) {
            // The permission requester and report draft are wrapped in an SdkTask with id 13 and
            // handed to Executors2 instead of running on the calling thread.
            24 -> {
                val requester = receiver as PermissionRequester
                val draft = payload as ReportDraft
                Executors2.execute(SdkTask(13, requester, draft))
            }

            // Passes the payload through to the consumer as it is, without casting it.
            26 -> (receiver as EventConsumer).accept(payload)

            else -> {
                StringUtils.verify(receiver)
                throw NullPointerException()
            }
        }
    }

    fun runNotify() {
        when (caseId) {
            23 -> {
                // Both branches read the feature from the fetched-features event and pass it to a
                // listener before syncing. They differ only in which registry supplies the
                // listener and which component is synced.
                val feature = ((receiver as StorageKey) as FeaturesFetchedEvent).feature
                // The listener comes from a lazy registry value, so the first access may create
                // it.
                val reproListener = AnrFeatureRegistry.registryLazy.value as ReproListener
                reproListener.onMessage(feature)
                BackgroundAnrPlugin.syncState(payload as BackgroundAnrPlugin)
            }

            else -> {
                val feature = ((receiver as StorageKey) as FeaturesFetchedEvent).feature
                val reproListener = ServiceRegistry.managerLazy.value as ReproListener
                reproListener.onMessage(feature)
                TripCoordinator.syncState(payload as TripCoordinator)
            }
        }
    }

    // Widest of the ten longest line-break segments of the text.
    fun measureLineWidth(): Float {
        val sequence = receiver as CharSequence
        val paint = payload as TextPaint
        val lineInstance = BreakIterator.getLineInstance(paint.textLocale)
        lineInstance.setText(CharSequenceIterator(sequence, sequence.length))
        // The queue holds at most 10 segments, each a pair of start and end offsets.
        val queue = PriorityQueue<Pair<Int, Int>>(10, LineLengthComparator(1))
        // next() returns the first break after 0; BreakIterator.DONE (-1) ends the loop, so empty
        // text gives width 0.
        var next = lineInstance.next()
        var i = 0
        while (next != -1) {
            // Until 10 segments are queued every one is added. After that, the head is replaced
            // only if the new segment [i, next) has more characters.
            if (queue.size < 10) {
                queue.add(Pair(i, next))
            } else {
                val pair = queue.peek()
                if (pair != null && pair.second - pair.first < next - i) {
                    queue.poll()
                    queue.add(Pair(i, next))
                }
            }
            // The break after this one is read first, then i moves to the current break, so the
            // next segment starts where this one ended. Example: breaks at 3 and 5 give segments
            // (0,3) and (3,5).
            val next1 = lineInstance.next()
            i = next
            next = next1
        }
        var width = 0.0f
        for (pair in queue) {
            // Each queued segment is measured with the paint, and the largest desired width is
            // kept.
            width = max(width, Layout.getDesiredWidth(sequence, pair.first, pair.second, paint))
        }
        return width
    }
}
