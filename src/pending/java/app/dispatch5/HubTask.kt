package app.dispatch5

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.BoringLayout
import android.text.Layout
import android.text.Spanned
import android.text.TextPaint
import android.view.View
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.PoolReleaseListener
import androidx.emoji2.text.DeferredTask
import app.runtime.ViewAttachListener
import contexts.DecodeContext
import decoding.Decoder
import decoding.DecoderBase
import descriptors.ClassDescriptorRef
import app.report2.ReportDraft
import app.report.EnvironmentStateManager
import geometry.OffsetValue
import heaplog.Logger
import heapstate.StateManager
import app.dispatch.HubDataStore
import app.dispatch.InstabugLogsStore
import app.dispatch.NetworkLogsStore
import app.analytics.ChainedTransformer
import hubdata.HubDataListener
import io.heap.core.api.plugin.contract.Source
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import java.io.ByteArrayInputStream
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Date
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import lazylist.Owner2
import lazylist.Sequence2
import lazylist.SlotTable2
import app.logging.Logger2
import merging.MapMerger
import nodes.AlignmentActions
import nodes.InnerCoordinator
import nodes.LookaheadDelegate
import nodes.MeasureDelegate
import nodes.NodeLayoutDelegate
import nodes.ParentUsage
import nodes.UiNode
import offsets.OffsetChecks
import org.json.JSONArray
import parsing.Connection3
import app.reporting.PermissionRequester
import pinning.PinChecker
import pinning.ServerAddress
import pinning.TlsHandshake
import queries.LogQuery
import app.reflect.JavaClassMapper
import app.reflect.ReflectTarget
import app.reflect.TypeException
import reflection.TypeInfo
import reports.ReportRecord
import results.getOrReport
import runtime.ComposerKeys
import runtime.GroupComposer
import runtime.GroupLayout
import runtime.ObservableState
import app.sorting.ReadOnlyState
import selection.SelectionHandler
import selection.SelectionRegistry
import sharedprops.SharedMap
import snapshot.EnvironmentSnapshot
import spans.EmLetterSpacingSpan
import spans.PxLetterSpacingSpan
import sqlqueries.UserInsert
import sqlqueries.UserPropertyUpsert
import sqlstore.SqlUserStore
import storage.StoreCallback
import textlayout.MetricsHolder
import app.executor.Executors2
import transitions.StateTransition
import types.ClassHolder2
import app.state2.MutableStateHolder
import uistate.StateSource
import units.ScreenDensity
import viewpool.PoolingViews

/**
 * A zero-argument function object whose integer kind picks one of many unrelated tasks to run when
 * invoke is called. The three untyped fields source, target and extra hold that task's inputs and
 * are cast to the types the chosen branch expects. A mismatch between kind and field types
 * therefore fails with a ClassCastException only at invoke time, not at construction. Kinds that
 * return nothing delegate to runAction and yield Unit; report kinds use contributeToReport, and
 * certificate kinds use collectCertificates.
 */
@Suppress("UNCHECKED_CAST")
class HubTask(
    @JvmField val kind: Int,
    @JvmField val source: Any?,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Builds a kind 1 task and swaps the order: the second state becomes source and the first
     * becomes target. Kind 1 reads target's value as the content function and source's value as
     * the IntRange, so first must hold the content and second the range.
     */
    constructor(first: ObservableState, second: ObservableState, itemScope: Owner2) : this(1, second, first, itemScope)

    /**
     * Fills one log field of the report from a store and returns true once a value has been
     * written. Kind 12 reads the InstabugLogsStore into instabugLogs; every other kind, in
     * practice 13 from invoke, reads the NetworkLogsStore into networkLogs.
     */
    fun contributeToReport(): Boolean {
        when (kind) {
            12 -> {
                val store = source as InstabugLogsStore
                val transformer = target as ChainedTransformer
                val report = extra as ReportRecord
                // runCatching captures any exception thrown by the query or the casts inside this
                // block. On that path, false and the store-specific message go to getOrReport.
                return runCatching {
                    Logger2.debug("[Hub] " + store.name + " is being asked to contribute to report")
                    // The query result is cast to a nullable JSONArray, so a null result is
                    // allowed here, while a non-array result throws and is handled by the
                    // surrounding runCatching.
                    val logs = store.queryLogs(LogQuery(29), transformer) as JSONArray?
                    val storeName = store.name
                    val contributed = logs?.let {
                        Logger2.verbose("[Hub] Found " + it.length() + " logs in " + storeName + " for report contribution")
                        // When logs is non-null, toString always yields a string, so contributed
                        // is non-null exactly when the query returned an array.
                        it.toString()?.let { json -> report.instabugLogs = json }
                    }
                    if (contributed == null) {
                        Logger2.debug("[Hub] Contribution from " + storeName + " to report produced null, falling back to default.")
                        // A null query result still leaves the report with a valid empty JSON
                        // array string instead of an unset field.
                        report.instabugLogs = JSONArray().toString()
                    }
                    true
                }.getOrReport(false, "[Hub] " + store.name + " store wasn't able to contribute to report.")
            }
            else -> {
                val store = source as NetworkLogsStore
                val transformer = target as ChainedTransformer
                val report = extra as ReportRecord
                return runCatching {
                    Logger2.debug("[Hub] " + store.name + " is being asked to contribute to report")
                    // Same flow as the Instabug branch, but this store exposes queryRecords and
                    // the result is written to networkLogs.
                    val logs = store.queryRecords(LogQuery(29), transformer) as JSONArray?
                    val storeName = store.name
                    val json = logs?.let {
                        Logger2.verbose("[Hub] Found " + it.length() + " logs in " + storeName + " for report contribution")
                        it.toString()
                    }
                    if (json != null) {
                        report.networkLogs = json
                    } else {
                        Logger2.debug("[Hub] Contribution from " + storeName + " to report produced null, falling back to default.")
                        report.networkLogs = JSONArray().toString()
                    }
                    true
                }.getOrReport(false, "[Hub] " + store.name + " store wasn't able to contribute to report.")
            }
        }
    }

    /**
     * Returns the certificate chain to check. Kind 21 starts from a chain and host that were
     * passed in; every other kind reads the chain from a TLS handshake and the host from a server
     * address.
     */
    fun collectCertificates(): List<*>? {
        when (kind) {
            21 -> {
                val cleaner = (source as PinChecker).chainCleaner
                // The chain cleaner is optional here. With no cleaner, or when clean returns null,
                // the unmodified input chain is used.
                val chain = if (cleaner != null) {
                    cleaner.clean(extra as String, target as List<Certificate>) ?: target as List<Certificate>
                } else {
                    target as List<Certificate>
                }
                // Every entry is cast to X509Certificate, so a chain with any other certificate
                // type throws a ClassCastException.
                return chain.map { it as X509Certificate }
            }
            else -> {
                // In this branch the cleaner is required: the !! throws a NullPointerException if
                // the PinChecker has none. The cleaner's result is returned as is, null included.
                val cleaner = (source as PinChecker).chainCleaner!!
                val chain = (target as TlsHandshake).peerCertificates()
                return cleaner.clean((extra as ServerAddress).url.host, chain)
            }
        }
    }

    /**
     * Runs the side-effecting kinds that invoke forwards here: 4 to 7, 9 and 14 to 18. Any kind
     * without its own branch, which from invoke means 18, falls to the final state update.
     */
    fun runAction() {
        when (kind) {
            4 -> {
                val content = source as Function2<*, *, *>?
                if (content != null) {
                    val composer = target as GroupComposer
                    // Non-null content is wrapped in a group keyed 200 with
                    // ComposerKeys.invocation and called with 1 as its second argument. The
                    // endGroup call must pair with this startGroup.
                    composer.startGroup(200, ComposerKeys.invocation)
                    (content as (GroupComposer, Int) -> Unit).invoke(composer, 1)
                    composer.endGroup(false)
                } else {
                    val composer = target as GroupComposer
                    // With no pending invalidations the whole group is skipped, and its node count
                    // is added so later node positions stay correct.
                    if (composer.invalidations.isEmpty()) {
                        composer.nodeCount += composer.reader.skipGroup()
                    } else {
                        val reader = composer.reader
                        val key = reader.groupKey()
                        val group = reader.currentGroup
                        // The object key is read only while the current group lies before the
                        // reader's current end; otherwise null is passed.
                        val objectKey = if (group < reader.currentEnd) reader.objectKey(group, reader.groups) else null
                        val aux = reader.groupAux()
                        // The same key, objectKey and aux are passed to enterCompoundKey and to
                        // exitCompoundKey further down, so the compound key is restored after
                        // recomposing this group.
                        composer.enterCompoundKey(key, objectKey, aux)
                        composer.startReaderGroup(null, GroupLayout.isNode(reader.currentGroup, reader.groups))
                        composer.recomposeToGroupEnd()
                        reader.skipToGroupEnd()
                        composer.exitCompoundKey(key, objectKey, aux)
                    }
                }
            }
            5 -> {
                // Lookahead placement pass. Each child's placed flag is saved into wasPlaced and
                // cleared, and the children are placed. Any lookahead child that is still unplaced
                // afterwards is notified.
                val lookahead = source as LookaheadDelegate
                val children = lookahead.layoutDelegate.node.childVector()
                val childCount = children.size
                if (childCount > 0) {
                    val content = children.content
                    var index = 0
                    do {
                        // The !! assumes every child has a lookahead delegate during this pass; a
                        // child without one throws a NullPointerException.
                        val child = (content[index] as UiNode).delegate.lookaheadDelegate!!
                        child.wasPlaced = child.isPlaced
                        child.isPlaced = false
                    } while (++index < childCount)
                }
                val nodeChildren = (target as NodeLayoutDelegate).node.childVector()
                val nodeChildCount = nodeChildren.size
                if (nodeChildCount > 0) {
                    val content = nodeChildren.content
                    var index = 0
                    do {
                        val node = content[index] as UiNode
                        // Children marked as used in the layout block are reset to NotUsed before
                        // placement, so only uses made during this placement set the mark again.
                        if (node.lookaheadUsage == ParentUsage.InLayoutBlock) {
                            node.lookaheadUsage = ParentUsage.NotUsed
                        }
                    } while (++index < nodeChildCount)
                }
                // The alignment owners are notified before and after placement, with the
                // placeChildren call between the two.
                lookahead.forEachChildAlignmentOwner(AlignmentActions.beforeLookahead)
                (extra as InnerCoordinator).measureResult().placeChildren()
                lookahead.forEachChildAlignmentOwner(AlignmentActions.afterLookahead)
                val placedChildren = lookahead.layoutDelegate.node.childVector()
                val placedCount = placedChildren.size
                if (placedCount > 0) {
                    val content = placedChildren.content
                    var index = 0
                    do {
                        val child = (content[index] as UiNode).delegate.lookaheadDelegate!!
                        // isPlaced was cleared above, so it is still false only for children that
                        // placeChildren did not place in this pass.
                        if (!child.isPlaced) {
                            child.onNotPlaced()
                        }
                    } while (++index < placedCount)
                }
            }
            6 -> {
                // Measure-side placement pass. The place-order counter is reset and each child's
                // old order is saved, so orders assigned during placement can be compared
                // afterwards.
                val layoutDelegate = source as NodeLayoutDelegate
                val node = layoutDelegate.node
                node.nextPlaceOrder = 0
                val children = node.childVector()
                val childCount = children.size
                if (childCount > 0) {
                    val content = children.content
                    var index = 0
                    do {
                        val child = content[index] as UiNode
                        child.previousPlaceOrder = child.placeOrder
                        // Int.MAX_VALUE marks "not placed yet". A child that still has this value
                        // after placeChildren was dropped in this pass.
                        child.placeOrder = Int.MAX_VALUE
                        if (child.measureUsage == ParentUsage.InLayoutBlock) {
                            child.measureUsage = ParentUsage.NotUsed
                        }
                    } while (++index < childCount)
                }
                val measureDelegate = target as MeasureDelegate
                measureDelegate.forEachChildAlignmentOwner(AlignmentActions.beforeMeasure)
                (extra as UiNode).innerCoordinator().measureResult().placeChildren()
                val parent = layoutDelegate.node
                val placedChildren = parent.childVector()
                val placedCount = placedChildren.size
                if (placedCount > 0) {
                    val content = placedChildren.content
                    var index = 0
                    do {
                        val child = content[index] as UiNode
                        // A changed place order means the parent has to redraw its children in a new order.
                        if (child.previousPlaceOrder != child.placeOrder) {
                            parent.invalidateLayers()
                            parent.invalidateOrdering()
                            // A child left at the Int.MAX_VALUE mark was not placed this time, so
                            // its placement is removed as well as the ordering being invalidated.
                            if (child.placeOrder == Int.MAX_VALUE) {
                                child.onPlacementRemoved()
                            }
                        }
                    } while (++index < placedCount)
                }
                measureDelegate.forEachChildAlignmentOwner(AlignmentActions.afterMeasure)
            }
            7 -> {
                // Unhooks a compose view: it removes the attach-state listener from the view and
                // the release listener from the view's pooling listener holder.
                val view: View = source as AbstractComposeView
                view.removeOnAttachStateChangeListener(target as ViewAttachListener)
                val listener = extra as PoolReleaseListener
                PoolingViews.listenerHolder(view).listeners.remove(listener)
            }
            9 -> {
                // A null context skips the intent, but the state toggle and the extra callback
                // below still run.
                val context = source as Context?
                if (context != null) {
                    val intent = Intent()
                    // Opens a store listing through a VIEW intent restricted to one package.
                    // startActivity throws if no app can handle the intent.
                    intent.setAction("android.intent.action.VIEW")
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.companion"))
                    intent.setPackage("com.android.vending")
                    context.startActivity(intent)
                }
                val holder = target as MutableStateHolder
                // Flips the stored Boolean. A value that is not a Boolean fails the cast.
                holder.toggled.value = !(holder.toggled.value as Boolean)
                (extra as Function0<*>).invoke()
            }
            14 -> {
                // When no shared properties exist, the payload is passed to the callback
                // unchanged; otherwise the MapMerger's result is passed instead.
                val properties = SharedMap.properties
                val payload = target
                if (properties.isEmpty()) {
                    (source as Function1<Any?, Any?>).invoke(payload)
                } else {
                    val merged = (extra as MapMerger).merge(payload, properties)
                    (source as Function1<Any?, Any?>).invoke(merged)
                }
            }
            15 -> {
                // Upserts every entry as a user property for the environment and user in the
                // snapshot. Keys and values must be Strings, or the cast throws.
                val properties = source as Map<*, *>
                val manager = target as EnvironmentStateManager
                val currentState = extra as EnvironmentSnapshot
                for (entry in properties.entries) {
                    val userStore = manager.userStore()
                    val environmentId: String = currentState.environment.envId
                    val userId: String = currentState.environment.userId
                    val name = entry.key as String
                    val value = entry.value as String
                    val store = userStore as SqlUserStore
                    // Each write holds the store's monitor and checks that the database is open.
                    // If the database is closed, the entry is skipped without an error.
                    synchronized(store) {
                        if (store.database.isOpen()) {
                            UserPropertyUpsert(name, environmentId, userId, value, false).execute(store.database)
                        }
                    }
                }
            }
            16 -> {
                val userStore = (source as EnvironmentStateManager).userStore()
                val environment = target as EnvironmentState
                val environmentId: String = environment.envId
                val userId: String = environment.userId
                // An empty identity is stored as null instead of an empty string.
                val identity = environment.identity.takeIf { it.isNotEmpty() }
                val creationDate = extra as Date
                val store = userStore as SqlUserStore
                synchronized(store) {
                    if (store.database.isOpen()) {
                        UserInsert(environmentId, userId, identity, false, false, creationDate).execute(store.database)
                    }
                }
            }
            17 -> {
                // The removed source, or null, goes into the shared ObjectRef so the caller can
                // read it after this task has run.
                val removed = source as Ref.ObjectRef<Any?>
                val registry = target as HeapEventStore
                val name = extra as String
                removed.element = registry.sources.remove(name)
                val dropped = removed.element as Source?
                if (dropped != null) {
                    Logger.debug("Removed source " + dropped.name + ".")
                }
                // The active source is cleared whenever its name matches, even when no entry was
                // removed from sources.
                if (registry.activeSource?.name == name) {
                    registry.activeSource = null
                }
            }
            else -> {
                // Kind 18 and any other unmatched kind end here, handing the snapshot a
                // StateTransition built from the date and the callback.
                StateManager.update(source as EnvironmentSnapshot, StateTransition(12, target as Date, extra as StoreCallback))
            }
        }
    }

    /**
     * Computes kinds that yield a value directly. Side-effecting kinds go to runAction and return
     * Unit; kinds 12 to 13 and 21 upward go to the report and certificate helpers.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val density = source as ScreenDensity
                // The target state holds a function of density that produces the offset; its
                // packed value is subtracted from the anchor's packed offset.
                val offset = (((target as ReadOnlyState).value as (ScreenDensity) -> Any?).invoke(density) as OffsetValue).packed
                val anchor = extra as ObservableState
                // The result is specified only if both offsets are specified; otherwise it is
                // UNSPECIFIED.
                val result = if (OffsetChecks.isSpecified((anchor.value as OffsetValue).packed) && OffsetChecks.isSpecified(offset)) {
                    OffsetValue.subtract((anchor.value as OffsetValue).packed, offset)
                } else {
                    OffsetValue.UNSPECIFIED
                }
                return OffsetValue(result)
            }
            1 -> {
                val slotTable = SlotTable2()
                ((target as ReadOnlyState).value as (SlotTable2) -> Any?).invoke(slotTable)
                val range = (source as ReadOnlyState).value as IntRange
                return Sequence2(slotTable.intervals, range, emptyList<Any>(), extra as Owner2)
            }
            2 -> {
                val firstIndex = ((source as Function0<*>).invoke() as Number).toInt()
                val windowSize = ((target as Function0<*>).invoke() as Number).toInt()
                val extraCount = ((extra as Function0<*>).invoke() as Number).toInt()
                // Rounds firstIndex down to a multiple of windowSize, then widens both sides by
                // extraCount and clamps the start at 0. For example, firstIndex 23, windowSize 10
                // and extraCount 5 give windowStart 20 and the range 15 until 35. A windowSize of
                // 0 throws an ArithmeticException.
                val windowStart = firstIndex / windowSize * windowSize
                return maxOf(windowStart - extraCount, 0) until windowStart + windowSize + extraCount
            }
            3 -> return SelectionHandler(source as SelectionRegistry, target as StateSource, extra as (Any?) -> Unit)
            4 -> {
                runAction()
                return Unit
            }
            5 -> {
                runAction()
                return Unit
            }
            6 -> {
                runAction()
                return Unit
            }
            7 -> {
                runAction()
                return Unit
            }
            8 -> {
                var width: Float? = null
                // Prefers the width from the boring-layout metrics. Only when no metrics exist is
                // the desired width measured and rounded up with ceil.
                val metrics = (source as MetricsHolder).boringMetrics.value as BoringLayout.Metrics?
                if (metrics != null) {
                    width = metrics.width.toFloat()
                }
                if (width == null) {
                    val sequence = target as CharSequence
                    width = ceil(Layout.getDesiredWidth(sequence, 0, sequence.length, extra as TextPaint))
                }
                val text = target as CharSequence
                val paint = extra as TextPaint
                // Letter spacing can make the drawn text wider than the measured width, so leave some room.
                if (width != 0f && (text is Spanned || paint.letterSpacing != 0f)) {
                    // Spanned text with zero paint spacing gets no padding when both span searches
                    // reach the end of the text, meaning it has no em or px letter-spacing span.
                    if (paint.letterSpacing == 0f && text is Spanned &&
                        text.nextSpanTransition(-1, text.length, EmLetterSpacingSpan::class.java) == text.length &&
                        text.nextSpanTransition(-1, text.length, PxLetterSpacingSpan::class.java) == text.length
                    ) {
                        return width
                    }
                    // For example, a measured width of 100 with paint letter spacing 0.1 returns
                    // 100.5. A width of 0 is never padded.
                    width += 0.5f
                }
                return width
            }
            9 -> {
                runAction()
                return Unit
            }
            10 -> {
                val requester = source as PermissionRequester
                val activity = target as Activity
                val draft = extra as ReportDraft
                // Builds a callback from the requester and draft, and schedules the deferred task
                // with the draft, activity and callback on the main thread. Unit is returned at
                // once, not after the task runs.
                val callback = DispatchCallback(24, requester, draft)
                Executors2.runOnMainThread(DeferredTask(26, draft, activity, callback))
                return Unit
            }
            11 -> {
                val dataStore = source as HubDataStore
                val listener = target as HubDataListener
                val transformer = extra as ChainedTransformer
                // Exceptions during retrieval are captured; on failure, null and the
                // store-specific message go to getOrReport.
                return runCatching {
                    Logger2.debug("[Hub] Retrieving data from " + dataStore.storeName() + " data store")
                    dataStore.retrieve(listener, transformer)
                }.getOrReport(null, "[Hub] Error while retrieving data from " + dataStore.storeName() + " data store.")
            }
            // Both 12 and 13 go to contributeToReport: 12 takes the Instabug branch and 13 falls
            // to the network branch.
            12 -> return contributeToReport()
            13 -> return contributeToReport()
            14 -> {
                runAction()
                return Unit
            }
            15 -> {
                runAction()
                return Unit
            }
            16 -> {
                runAction()
                return Unit
            }
            17 -> {
                runAction()
                return Unit
            }
            18 -> {
                runAction()
                return Unit
            }
            19 -> {
                // Finds the Java generic type matching this supertype. The declaration must be a
                // class descriptor and must map to a Java class, or a TypeException is thrown.
                val supertype = (source as ClassHolder2).constructorRef().declaration()
                if (supertype !is ClassDescriptorRef) {
                    throw TypeException("Supertype not a class: $supertype")
                }
                val javaClass = JavaClassMapper.toJavaClass(supertype)
                    ?: throw TypeException("Unsupported superclass of ${target as TypeInfo}: $supertype")
                val owner = extra as ReflectTarget
                if (owner.jClass.superclass == javaClass) {
                    return owner.jClass.genericSuperclass
                }
                // Java keeps interfaces and genericInterfaces in the same order, so the index
                // found in the first array picks the generic form from the second.
                val index = owner.jClass.interfaces.indexOf(javaClass)
                if (index < 0) {
                    throw TypeException("No superclass of ${target as TypeInfo} in Java reflection for $supertype")
                }
                return owner.jClass.genericInterfaces[index]
            }
            20 -> {
                val decoder = source as Decoder
                val stream = target as ByteArrayInputStream
                // The decode options come from the DecodeContext held by the connection owner's
                // context.
                val options = ((extra as Connection3).owner.context as DecodeContext).options
                return (decoder as DecoderBase).decode(stream, options)
            }
            // Kind 21 takes the passed-in chain branch; all later kinds take the handshake branch.
            21 -> return collectCertificates()
            else -> return collectCertificates()
        }
    }
}
