// Compiled compose bodies: they reach the node setters, invalidApplier and the composition scope the runtime publishes for inline use.
@file:Suppress("INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.home

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.compose.animation.fadeIn
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.materializerOf
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import android.widget.TextView
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.gm.guardian.data.remote.realtime.model.ChatData
import com.gm.guardian.data.remote.realtime.model.MessageDeliveryStatus
import com.gm.guardian.data.remote.realtime.model.MessageType
import com.gm.guardian.model.MessageDataProto
import com.onstar.guardian.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.foundation.border
import androidx.compose.ui.focus.onFocusChanged

/**
 * Groups the emergency chat screen's composable functions with screen-wide state kept in object
 * fields, so each value outlives any single composition and is shared by every caller.
 * EmerChatContent assigns emerChatViewModel, messageState and the two connection states, and
 * chatMessageList assigns listState. isLastMessageVisible, scrollToLatestMessage and
 * markReceiptsRead read those fields from outside composition, so they depend on both bodies
 * having composed at least once. Each composable takes the Composer and a changed bit mask as
 * trailing parameters and registers itself for restart with the same arguments.
 */
object EmerChatCompose {
    /**
     * Reassigned on every chatMessageList pass. isLastMessageVisible and scrollToLatestMessage
     * read it, and as a lateinit field any read before the first assignment throws
     * UninitializedPropertyAccessException. Inside scrollToLatestMessage that exception is caught
     * and the call just returns.
     */
    lateinit var listState: LazyListState
    /**
     * Assigned from ViewModelProvider on every EmerChatContent pass. chatMessageList,
     * audioRouteSelector, scrollToLatestMessage and markReceiptsRead all dereference it, so they
     * need EmerChatContent to have run first.
     */
    lateinit var emerChatViewModel: EmerChatViewModel
    /**
     * Connection flag kept from the previous EmerChatContent pass. Comparing it with the new value
     * is how EmerChatContent detects a false-to-true or true-to-false edge. As an object field it
     * is not reset when the composition ends, so a later composition starts from whatever value
     * the last pass stored.
     */
    @JvmField
    var lastConnected: Boolean = false
    /**
     * Reassigned on each EmerChatContent pass from uy.c_2.t0 over the view model's
     * reconnectedState, with false as the initial argument. Together with callConnectionState it
     * decides isConnected there.
     */
    lateinit var chatConnectionState: State<Boolean>
    /**
     * Built the same way from the view model's micMutedState. audioRouteSelector also reads it to
     * enable its MUTE and SPEAKER routes.
     */
    lateinit var callConnectionState: State<Boolean>
    @JvmField
    var initialized = false
    /**
     * Replaced on each EmerChatContent pass with the view model's messages list. The star
     * projection means readers here get its elements as Any?.
     */
    lateinit var messageState: SnapshotStateList<*>
    /**
     * A Lazy, so CoroutineScopeFactory.INSTANCE runs only on the first read of value, and every
     * later read returns that same scope. Kotlin's default lazy synchronizes that first
     * initialization.
     */
    @JvmField
    val coroutineScope = lazy(CoroutineScopeFactory.INSTANCE)
    /**
     * Shared flag for the jump-to-latest control. scrollToLatestMessage copies hasNewMessage into
     * it when the list is away from the bottom, and markReceiptsRead sets it back to false. Under
     * the structural policy, writing the value it already holds does not invalidate its readers.
     */
    @JvmField
    val jumpButtonVisible = mutableStateOf(false, structuralEqualityPolicy())
    @JvmField
    val controlsEnabled = mutableStateOf(true, structuralEqualityPolicy())
    @JvmField
    val noOpHandler = WordBoundaryMatchFilter()
    /** The easing of the chat and call panels' enter and exit transitions. */
    private val panelEasing = CubicBezierEasing(0.4f, 0.0f, 0.1f, 1.0f)

    /**
     * Passes the result of bs.a_2.J for a drawable resource, a content description string and the
     * caller's modifier to ny.a_2.d. Only modifier can differ between calls, so it is the only
     * input to the skip test. ChatMessageGroup and advisorTypingIndicator call this with changed =
     * 0, which leaves the comparison to composer.changed here.
     */
    @JvmStatic
    fun drawAdvisorLogo(modifier: Modifier, parentComposer: Composer, changed: Int) {
        val composer = parentComposer as Composer
        composer.startRestartGroup(-782422639)
        // When the 0xe bits of changed are zero, composer.changed(modifier) chooses 4 or 2. For example,
        // changed = 0 with e false gives dirty = 2, and 2 and 0xb = 2, so the skip branch depends
        // only on composer.skipping.
        val dirty = if ((changed and 0xe) == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed
        // The test needs bit 1 set with bits 0 and 3 clear. dirty = 2 skips while the composer is
        // skipping, but dirty = 4 (modifier differs), or any value with bit 0 set, always runs the
        // body.
        if ((dirty and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // (dirty shl 6) and 0x380 moves modifier's bits 1 to 3 up to bits 7 to 9 for the
            // callee. For dirty = 4 that gives 256, and or'ing in 0x38 gives 312.
            ny.a_2.d(
                bs.a_2.J(R.drawable.ic_onstar_outline, composer), "Acme Advisor Logo", modifier, null, null, 0.0f, null,
                composer, ((dirty shl 6) and 0x380) or 0x38, 120
            )
        }
        // The restart lambda reruns this function with the same modifier and changed or 1. Bit 0
        // keeps the skip test from passing on that rerun, so a restart always runs the body.
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> drawAdvisorLogo(modifier, c, changed or 1) }
        }
    }

    /**
     * Passes Modifier.fillMaxWidth(), RectangleShape, the blue_charcoal color, Color.White, the
     * spacing_micro value and a ConnectionStateBlock to q0_2.b. The block carries dirty and both
     * flags. composableLambda keeps it under a fixed key with tracked = true, so the same lambda
     * instance survives across passes and only its captured values change.
     */
    @JvmStatic
    fun connectionStatusBar(isChatInProgress: Boolean, isCallInProgress: Boolean, parentComposer: Composer, changed: Int) {
        val composer = parentComposer as Composer
        composer.startRestartGroup(-1753447386)
        // Each Boolean gets three bits. isChatInProgress uses bits 1 to 3: 4 when composer.changed
        // reports a difference, 2 otherwise. isCallInProgress uses bits 4 to 6, with 32 or 16. A
        // caller that already set a parameter's bits in changed bypasses that comparison.
        var dirty = if ((changed and 0xe) == 0) (if (composer.changed(isChatInProgress)) 4 else 2) or changed else changed
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(isCallInProgress)) 32 else 16)
        }
        // 0x5b masks bit 0 and each parameter's low and high bits, and 18 is 2 + 16, so skipping
        // needs both flags unchanged and no forced bit. For example, dirty = 2 + 32 = 34 gives 34
        // and 0x5b = 2, which runs the body.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val shape = RectangleShape
            com.launchdarkly.sdk.android.q0_2.b(
                Modifier.fillMaxWidth(), shape, fr.b_2.G(R.color.blue_charcoal, composer), Color.White,
                iv.a_2.x(R.dimen.spacing_micro, composer),
                composableLambda(composer, -1657222263, true, ConnectionStateBlock(dirty, isChatInProgress, isCallInProgress)),
                composer, 1575990, 16
            )
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> connectionStatusBar(isChatInProgress, isCallInProgress, c, changed or 1) }
        }
    }

    /**
     * Builds the drawer state through the f0 calls starting from h1_2.Open and remembers a
     * composition-bound coroutine scope. It then passes the drawer state,
     * EmerChatComposables.drawerContent, a ChatJumpButton over that scope and a ChatScaffoldBody
     * over modifier to f0.u2_2.a. As in drawAdvisorLogo, only modifier enters the skip test.
     */
    @JvmStatic
    fun chatDrawerSheet(modifier: Modifier, parentComposer: Composer, changed: Int) {
        val composer = parentComposer as Composer
        composer.startRestartGroup(-1184853399)
        if (((if ((changed and 0xe) == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed) and 0xb) == 2 &&
            composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            val drawerState = f0.u2_2.c(f0.f1_2.c(f0.h1_2.Open, composer), composer, 2)
            composer.startReplaceableGroup(773894976)
            composer.startReplaceableGroup(-492369756)
            // A new coroutine scope is built only while z() still returns the Composer.Empty marker. On
            // later passes the object stored by h0() is reused.
            var rememberedScope = composer.rememberedValue()
            if (rememberedScope == Composer.Empty) {
                // createCompositionCoroutineScope binds the context to this composer.
                // CompositionScopedCoroutineScopeCanceller is a RememberObserver, so storing it as
                // the remembered value lets the runtime cancel the scope when this group leaves
                // the composition, and coroutines launched on it do not outlive the drawer.
                val scopeContext = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                val effectScope = CompositionScopedCoroutineScopeCanceller(scopeContext)
                composer.updateRememberedValue(effectScope)
                rememberedScope = effectScope
            }
            composer.endReplaceableGroup()
            // The remembered slot sits inside groups 773894976 and -492369756. Their starts and
            // ends must stay paired in this order so that the same slot is found on every pass.
            val composeScope = (rememberedScope as CompositionScopedCoroutineScopeCanceller).coroutineScope
            composer.endReplaceableGroup()
            // The two composable lambdas keep keys 340979361 and 1835688299 across passes.
            // Changing a key discards any state remembered inside that lambda.
            f0.u2_2.a(
                null, drawerState, null, EmerChatComposables.drawerContent, null,
                composableLambda(composer, 340979361, true, x.ChatJumpButton(composeScope, 8)), 0, false, null, false,
                null, 0.0f, 0L, 0L, 0L, 0L, 0L, composableLambda(composer, 1835688299, true, m1.ChatScaffoldBody(modifier, 1)), composer, 199680,
                12582912, 130965
            )
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> chatDrawerSheet(modifier, c, changed or 1) }
        }
    }

    /**
     * Lays out one ChatData group as a column. Each message gets a row holding the logo or a
     * spacer on the received side, a bubble column and, for FAILED groups, an error icon column,
     * followed by a status row that is filled only for the last message. There is no skip test, so
     * every call runs the whole body. Sent and received messages differ only in arrangement,
     * shape, color and status text.
     */
    @JvmStatic
    fun ChatMessageGroup(data: ChatData, useTextView: Boolean, parentComposer: Composer, changed: Int) {
        val composer = parentComposer as Composer
        composer.startRestartGroup(1343678299)
        // The Context consumed here is used both to build the remembered TextView and as an
        // argument to each ChatBubbleTextUpdate.
        val context = composer.consume(LocalContext) as Context
        composer.startReplaceableGroup(-492369756)
        var rememberedView = composer.rememberedValue()
        // The TextView is built only while the slot still holds Composer.Empty. Each call site
        // therefore keeps one instance across passes, and every message of the group shares it
        // when useTextView is set.
        if (rememberedView == Composer.Empty) {
            rememberedView = TextView(context)
            composer.updateRememberedValue(rememberedView)
        }
        composer.endReplaceableGroup()
        val textView = rememberedView as TextView
        // RoundedCornerShape takes its corners in the order top-start, top-end, bottom-end,
        // bottom-start. Received bubbles get the app_constraint_default_size corner at
        // bottom-start and sent bubbles at bottom-end, with spacing_tiny on the other three
        // corners.
        val receivedShape = RoundedCornerShape(
            iv.a_2.x(R.dimen.spacing_tiny, composer), iv.a_2.x(R.dimen.spacing_tiny, composer),
            iv.a_2.x(R.dimen.spacing_tiny, composer), iv.a_2.x(R.dimen.app_constraint_default_size, composer)
        )
        val sentShape = RoundedCornerShape(
            iv.a_2.x(R.dimen.spacing_tiny, composer), iv.a_2.x(R.dimen.spacing_tiny, composer),
            iv.a_2.x(R.dimen.app_constraint_default_size, composer), iv.a_2.x(R.dimen.spacing_tiny, composer)
        )
        // Any type other than SEND, including RECEIVE, takes the received styling in this body.
        val isSend = data.messageGroupType == MessageType.SEND
        val modifierCompanion = Modifier
        val columnModifier = modifierCompanion.padding(top = iv.a_2.x(R.dimen.spacing_extra_small, composer))
        composer.startReplaceableGroup(-483455358)
        val verticalArrangement = Arrangement.Top
        val horizontalAlignment = Alignment.Start
        // The measure policy and the ambient values are resolved before the node is emitted
        // because the Updater calls below write them into it.
        val columnPolicy = x.w_2.a(verticalArrangement, horizontalAlignment, composer)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(LocalDensity) as Density
        val layoutDirection = composer.consume(LocalLayoutDirection) as LayoutDirection
        val viewConfiguration =
            composer.consume(LocalViewConfiguration) as ViewConfiguration
        val nodeFactory = ComposeUiNode.Constructor
        val materialized = materializerOf(columnModifier)
        // validApplier is checked once here and reused by every nested node below. invalidApplier
        // is reached only when the check fails.
        val applier = composer.applier
        val validApplier = applier is Applier<*>
        if (!validApplier) {
            invalidApplier()
        }
        // While inserting, createNode builds a new node from ComposeUiNode.Constructor; on later
        // passes useNode picks up the existing one. The Updater.set calls between disableReusing
        // and enableReusing write a value only when inserting or when it differs from the stored
        // one.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
        Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
        Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
        composer.enableReusing()
        (materialized as ComposableLambda).invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            // Three content groups open here. Each startReplaceableGroup has a matching
            // endReplaceableGroup after the children, and the counts must match or the slot table
            // falls out of step.
            composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-1163856341)
        composer.startReplaceableGroup(1095025061)
        // index is 1-based after the increment, so index == size marks the last message. With
        // three messages, the logo and the status line appear only on the third. An empty
        // messageGroup runs no iteration and leaves an empty column.
        val size = data.messageGroup.size
        var index = 0
        for (message in data.messageGroup) {
            index++
            val rowArrangement = if (isSend) Arrangement.End else Arrangement.Start
            val rowAlignment = Alignment.Bottom
            // Each message row fills the width, with spacing_micro top padding and
            // spacing_medium_large end padding. rowArrangement pushes sent rows to the end and
            // received rows to the start.
            val rowModifier = modifierCompanion.padding(top = iv.a_2.x(R.dimen.spacing_micro, composer), end = iv.a_2.x(R.dimen.spacing_medium_large, composer)).fillMaxWidth(1.0f)
            composer.startReplaceableGroup(693286680)
            val rowPolicy = x.y0_2.a(rowArrangement, rowAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            // These local references are captured once per iteration and reused by the bubble,
            // error and status nodes of the same message.
            val localDensity = LocalDensity
            val rowDensity = composer.consume(localDensity) as Density
            val localLayoutDirection = LocalLayoutDirection
            val rowLayoutDirection = composer.consume(localLayoutDirection) as LayoutDirection
            val localViewConfiguration = LocalViewConfiguration
            val rowViewConfiguration = composer.consume(localViewConfiguration) as ViewConfiguration
            val rowNodeFactory = ComposeUiNode.Constructor
            val rowMaterialized = materializerOf(rowModifier)
            if (!validApplier) {
                invalidApplier()
            }
            // Same node sequence as the outer column, using rowNodeFactory. The bubble, error and
            // status nodes reuse this factory and the setter references captured here.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            val setDensity = ComposeUiNode.SetDensity
            Updater<ComposeUiNode>(composer).set(rowDensity, setDensity)
            val setLayoutDirection = ComposeUiNode.SetLayoutDirection
            Updater<ComposeUiNode>(composer).set(rowLayoutDirection, setLayoutDirection)
            val setViewConfiguration = ComposeUiNode.SetViewConfiguration
            Updater<ComposeUiNode>(composer).set(rowViewConfiguration, setViewConfiguration)
            composer.enableReusing()
            (rowMaterialized as ComposableLambda).invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-678309503)
            composer.startReplaceableGroup(-401102071)
            composer.startReplaceableGroup(1972625644)
            // Received messages show the advisor logo next to the last one, a spacer otherwise
            if (!isSend) {
                if (index == size) {
                    // Each branch opens its own group key, so when a message switches between last
                    // and not-last, the logo and the spacer replace each other instead of reusing
                    // each other's slots.
                    composer.startReplaceableGroup(1972625704)
                    val logoModifier = modifierCompanion.padding(start = iv.a_2.x(R.dimen.spacing_medium_large, composer), end = iv.a_2.x(R.dimen.spacing_extra_small, composer))
                    // changed = 0 leaves the modifier comparison to drawAdvisorLogo itself.
                    // rowAlignment is Alignment.Bottom and goes through x.j1_2 before the size is
                    // set.
                    drawAdvisorLogo(
                        logoModifier.then(x.j1_2(rowAlignment)).size(iv.a_2.x(R.dimen.spacing_large, composer)),
                        composer, 0
                    )
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(1972626263)
                    // Non-last received messages get a spacer of spacing_mid_medium width in place
                    // of the logo.
                    l80.e_2.c(modifierCompanion.width(iv.a_2.x(R.dimen.spacing_mid_medium, composer)), composer, 0)
                    composer.endReplaceableGroup()
                }
            }
            composer.endReplaceableGroup()
            // The bubble column reuses horizontalAlignment from the outer column and starts from
            // the bare Modifier. All bubble styling is applied on the text element instead of on
            // this node.
            composer.startReplaceableGroup(-483455358)
            val bubbleArrangement = Arrangement.Top
            val bubbleColumnPolicy = x.w_2.a(bubbleArrangement, horizontalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val bubbleDensity = composer.consume(localDensity) as Density
            val bubbleLayoutDirection = composer.consume(localLayoutDirection) as LayoutDirection
            val bubbleViewConfiguration = composer.consume(localViewConfiguration) as ViewConfiguration
            val bubbleMaterialized = materializerOf(modifierCompanion)
            if (!validApplier) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            Updater<ComposeUiNode>(composer).set(bubbleColumnPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(bubbleDensity, setDensity)
            Updater<ComposeUiNode>(composer).set(bubbleLayoutDirection, setLayoutDirection)
            Updater<ComposeUiNode>(composer).set(bubbleViewConfiguration, setViewConfiguration)
            composer.enableReusing()
            (bubbleMaterialized as ComposableLambda).invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)
            composer.startReplaceableGroup(-56249901)
            val bubbleBaseModifier = modifierCompanion.padding(end = iv.a_2.x(R.dimen.app_constraint_default_size, composer))
            val bubbleColor: Color
            // Each color branch opens its own group key, so a change of isSend swaps the group
            // rather than reusing it.
            if (isSend) {
                composer.startReplaceableGroup(385957248)
                bubbleColor = fr.b_2.G(R.color.dodger_blue, composer)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(385957357)
                bubbleColor = fr.b_2.G(R.color.mirage, composer)
                composer.endReplaceableGroup()
            }
            // background comes before padding, so the color also fills the inner padding. The
            // app_constraint_default_size end padding applied earlier stays outside the colored
            // area.
            val backgroundModifier = bubbleBaseModifier.background(bubbleColor, if (isSend) sentShape else receivedShape)
            val paddingTop = iv.a_2.x(R.dimen.spacing_tiny, composer)
            val paddingStart = iv.a_2.x(R.dimen.spacing_medium_large, composer)
            val paddingBottom = iv.a_2.x(R.dimen.spacing_tiny, composer)
            val paddedModifier = backgroundModifier.padding(start = paddingStart, top = paddingTop, end = iv.a_2.x(R.dimen.spacing_medium_large, composer), bottom = paddingBottom)
            // The cap is recomputed from LocalConfiguration on each pass. screenWidthDp = 400
            // gives 400 * 0.6 = 240.0, so a bubble is at most 240 dp wide whatever the length of
            // its text.
            val localConfiguration = LocalConfiguration
            // Bubbles take at most 60% of the screen width
            val bubbleModifier = paddedModifier.widthIn(
                max = Dp(((composer.consume(localConfiguration) as Configuration).screenWidthDp * 0.6).toFloat())
            )
            // With useTextView, the remembered TextView goes to pv.a_2.a through EmerChatArgLambda
            // with argument 19, and ChatBubbleTextUpdate receives the message, isSend and context.
            // Otherwise message.message goes to f0.l5_2.c in white at 16 sp, with TextAlign value
            // 6 for sent messages and 5 for received ones.
            if (useTextView) {
                composer.startReplaceableGroup(385958476)
                pv.a_2.a(j1.EmerChatArgLambda(textView, 19), bubbleModifier, v.ChatBubbleTextUpdate(message, isSend, context, 3), composer, 0, 0)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(385959556)
                val text = message.message
                val textAlign = if (isSend) 6 else 5
                val fontSize = 16.sp
                f0.l5_2.c(
                    text, bubbleModifier, Color.White, fontSize, null, null, null, 0L, null, TextAlign(textAlign), 0L, 0,
                    false, 0, null, null, composer, 3456, 0, 65008
                )
                composer.endReplaceableGroup()
            }
            // Closes the three content groups, the bubble column node and its two outer groups, in
            // reverse order of opening.
            composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-218529173)
            // The icon column is added inside the same row, after the bubble. It appears for every
            // message of a group whose messageStatus is FAILED, not only for the last one.
            val failedStatus = MessageDeliveryStatus.FAILED
            if (data.messageStatus == failedStatus) {
                composer.startReplaceableGroup(-483455358)
                val errorColumnPolicy = x.w_2.a(bubbleArrangement, horizontalAlignment, composer)
                composer.startReplaceableGroup(-1323940314)
                val errorDensity = composer.consume(localDensity) as Density
                val errorLayoutDirection = composer.consume(localLayoutDirection) as LayoutDirection
                val errorViewConfiguration =
                    composer.consume(localViewConfiguration) as ViewConfiguration
                val errorMaterialized = materializerOf(modifierCompanion)
                if (!validApplier) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(rowNodeFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updater<ComposeUiNode>(composer).set(errorColumnPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(errorDensity, setDensity)
                Updater<ComposeUiNode>(composer).set(errorLayoutDirection, setLayoutDirection)
                Updater<ComposeUiNode>(composer).set(errorViewConfiguration, setViewConfiguration)
                composer.enableReusing()
                (errorMaterialized as ComposableLambda).invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1163856341)
                composer.startReplaceableGroup(-1641684799)
                // The icon is sized spacing_medium_large, with spacing_micro_medium padding on
                // both sides, and Alignment.End is passed through x.g0_2.
                val errorIcon = bs.a_2.J(R.drawable.ic_non_delivered_error, composer)
                val iconModifier = modifierCompanion.padding(start = iv.a_2.x(R.dimen.spacing_micro_medium, composer), end = iv.a_2.x(R.dimen.spacing_micro_medium, composer))
                val endAlignment = Alignment.End
                ny.a_2.d(
                    errorIcon, "Not Delivered Icon",
                    iconModifier.then(x.g0_2(endAlignment)).size(iv.a_2.x(R.dimen.spacing_medium_large, composer)),
                    null, null, 0.0f, null, composer, 56, 120
                )
                composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            // These four ends plus endNode close the message row's content groups and node. The
            // two calls that follow close the row's outer groups.
            composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // The status row is a sibling of the message row inside the outer column. It is
            // emitted for every message even when it stays empty, so each message contributes two
            // rows.
            val statusArrangement = if (isSend) Arrangement.End else Arrangement.Start
            val statusRowModifier = modifierCompanion.padding(top = iv.a_2.x(R.dimen.spacing_micro, composer)).fillMaxWidth(1.0f)
            composer.startReplaceableGroup(693286680)
            val statusRowPolicy = x.y0_2.a(statusArrangement, Alignment.Top, composer)
            composer.startReplaceableGroup(-1323940314)
            val statusDensity = composer.consume(localDensity) as Density
            val statusLayoutDirection = composer.consume(localLayoutDirection) as LayoutDirection
            val statusViewConfiguration = composer.consume(localViewConfiguration) as ViewConfiguration
            val statusMaterialized = materializerOf(statusRowModifier)
            if (applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            Updater<ComposeUiNode>(composer).set(statusRowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(statusDensity, setDensity)
            Updater<ComposeUiNode>(composer).set(statusLayoutDirection, setLayoutDirection)
            Updater<ComposeUiNode>(composer).set(statusViewConfiguration, setViewConfiguration)
            composer.enableReusing()
            (statusMaterialized as ComposableLambda).invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-678309503)
            composer.startReplaceableGroup(1363161522)
            // Only the last message of a group carries the status line
            if (index == size) {
                val statusText: String?
                if (!isSend) {
                    composer.startReplaceableGroup(1972630821)
                    l80.e_2.c(modifierCompanion.width(iv.a_2.x(R.dimen.spacing_mid_medium, composer)), composer, 0)
                    // For the last received message, the !! throws NullPointerException when
                    // timestamp is null, so received groups must carry one.
                    val timestamp = message.timestamp!!
                    // When the timestamp is not blank, the line is the received label followed by
                    // the timestamp. When it is true, no status line is drawn.
                    statusText = if (!timestamp.isBlank()) {
                        pv.a_2.I(R.string.home_label_emergency_chat_received, composer) + " " + message.timestamp
                    } else {
                        null
                    }
                    composer.endReplaceableGroup()
                } else if (isSend) {
                    composer.startReplaceableGroup(1972631354)
                    // SENDING and FAILED give the bare label, and DELIVERED appends a space and
                    // the timestamp. Any other status leaves statusText null, so nothing is drawn.
                    when (data.messageStatus) {
                        MessageDeliveryStatus.SENDING -> {
                            composer.startReplaceableGroup(1972631493)
                            statusText = pv.a_2.I(R.string.home_label_emergency_chat_sending, composer)
                            composer.endReplaceableGroup()
                        }
                        MessageDeliveryStatus.DELIVERED -> {
                            composer.startReplaceableGroup(1972631690)
                            statusText = pv.a_2.I(R.string.home_label_emergency_chat_delivered, composer) + " " +
                                message.timestamp
                            composer.endReplaceableGroup()
                        }
                        MessageDeliveryStatus.FAILED -> {
                            composer.startReplaceableGroup(1972631855)
                            statusText = pv.a_2.I(R.string.home_label_emergency_chat_notDelivered, composer)
                            composer.endReplaceableGroup()
                        }
                        else -> {
                            composer.startReplaceableGroup(1022048741)
                            composer.endReplaceableGroup()
                            statusText = null
                        }
                    }
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(1972632046)
                    composer.endReplaceableGroup()
                    statusText = null
                }
                // A null statusText emits no text at all, and the status row stays empty.
                if (statusText != null) {
                    val statusBackground = modifierCompanion.background(Color.Transparent, RectangleShape)
                    composer.startReplaceableGroup(1972632365)
                    val statusStartPadding = if (!isSend) iv.a_2.x(R.dimen.spacing_tiny, composer) else Dp(0f)
                    composer.endReplaceableGroup()
                    val statusModifier = statusBackground.padding(start = statusStartPadding, end = iv.a_2.x(R.dimen.spacing_medium_large, composer)).widthIn(
                        max = Dp(((composer.consume(localConfiguration) as Configuration).screenWidthDp * 0.6).toFloat())
                    )
                    val statusAlign = if (isSend) 6 else 5
                    val statusFontSize = 12.sp
                    composer.startReplaceableGroup(1972632841)
                    // Red applies only to FAILED groups. Every other status line is white, and all
                    // status lines use 12 sp.
                    val statusColor = if (data.messageStatus == failedStatus) {
                        fr.b_2.G(R.color.bright_red, composer)
                    } else {
                        Color.White
                    }
                    composer.endReplaceableGroup()
                    f0.l5_2.c(
                        statusText, statusModifier, statusColor, statusFontSize, null, null, null, 0L, null,
                        TextAlign(statusAlign), 0L, 0, false, 0, null, null, composer, 3072, 0, 65008
                    )
                }
            }
            composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        // Closes the outer column's content groups and node. Each iteration balanced its own
        // groups inside the loop, so these calls match only the openings made before the loop.
        composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            // The rerun passes the same data and useTextView, with bit 0 set in changed.
            restartScope.updateScope { c, _ -> ChatMessageGroup(data, useTextView, c, changed or 1) }
        }
    }

    /**
     * Passes isCallInProgress, a 500 ms fadeIn, a shrinkVertically over 450 ms after a 10 ms delay
     * (both using panelEasing) and EmerChatComposables.chatPanelContent to cq.c_2.d. fadePannels
     * calls it with its own second flag's bits moved into this function's parameter position.
     */
    @JvmStatic
    fun slideChatPanel(isCallInProgress: Boolean, parentComposer: Composer, changed: Int) {
        val composer = parentComposer as Composer
        composer.startRestartGroup(1710196636)
        val dirty = if ((changed and 0xe) == 0) (if (composer.changed(isCallInProgress)) 4 else 2) or changed else changed
        if ((dirty and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // (dirty and 0xe) forwards only isCallInProgress's bits, so a forced restart bit is
            // not passed on to cq.c_2.d.
            cq.c_2.d(
                isCallInProgress, null, fadeIn(tween(500, easing = panelEasing)),
                shrinkVertically(tween(450, 10, panelEasing)), null,
                EmerChatComposables.chatPanelContent, composer, (dirty and 0xe) or 0x30180, 18
            )
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            // The restart goes through ToggleContentRenderer with the original changed, the flag
            // and 0. slideCallPanel builds the same type with 1.
            restartScope.updateScope(ToggleContentRenderer(changed, isCallInProgress, 0) as (Composer, Int) -> Unit)
        }
    }

    /**
     * Composes the whole screen as a full-size blue_charcoal column with navigation-bar and IME
     * insets. Inside it, it fetches EmerChatViewModel, copies its state into this object's fields,
     * lays out the panels, the status bar and the drawer, and launches a transition when the
     * connection flag changes between passes. The skip test needs changed == 0, so any restart,
     * which passes changed or 1, runs the whole body.
     */
    @JvmStatic
    fun EmerChatContent(parentComposer: Composer, changed: Int) {
        val composer = parentComposer as Composer
        composer.startRestartGroup(-2116023195)
        if (changed == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifierCompanion = Modifier
            // background comes before the two inset paddings, so the color also covers the
            // navigation bar and keyboard areas while the content is pushed inward. Navigation bar
            // padding is applied first, then IME padding.
            val backgroundModifier = modifierCompanion.fillMaxSize().background(fr.b_2.G(R.color.blue_charcoal, composer), RectangleShape)
            val firstInsetModifier = backgroundModifier.navigationBarsPadding()
            val screenModifier = firstInsetModifier.imePadding()
            val verticalArrangement = Arrangement.Top
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = x.w_2.a(verticalArrangement, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(LocalDensity) as Density
            val layoutDirection = composer.consume(LocalLayoutDirection) as LayoutDirection
            val viewConfiguration =
                composer.consume(LocalViewConfiguration) as ViewConfiguration
            val nodeFactory = ComposeUiNode.Constructor
            val materialized = materializerOf(screenModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
            composer.enableReusing()
            (materialized as ComposableLambda).invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)
            composer.startReplaceableGroup(231260379)
            composer.startReplaceableGroup(1729797275)
            // This throws when no ViewModelStoreOwner is provided. Owners that are not
            // HasDefaultViewModelProviderFactory fall back to a NewInstanceFactory.
            val storeOwner = app.compose.local.ViewModelStoreOwnerProvider.currentViewModelStoreOwner(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val creationExtras = if (storeOwner is androidx.lifecycle.HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                androidx.lifecycle.ViewModelProvider.NewInstanceFactory()
            }
            // get returns the instance the store owner already holds for EmerChatViewModel, so
            // every pass reassigns emerChatViewModel to the same object while that owner lives.
            // NewInstanceFactory builds it through a no-argument constructor.
            val viewModel = androidx.lifecycle.ViewModelProvider(storeOwner, creationExtras).get(EmerChatViewModel::class.java)
            composer.endReplaceableGroup()
            emerChatViewModel = viewModel
            // Three remembered states are read in a fixed order: panelsRevealed starts false,
            // showStatusMessage true and isConnected false. Reordering these reads would hand each
            // variable another's stored state on the next pass.
            composer.startReplaceableGroup(-492369756)
            var rememberedRevealed = composer.rememberedValue()
            val empty = Composer.Empty
            val policy = structuralEqualityPolicy<Any?>()
            if (rememberedRevealed == empty) {
                rememberedRevealed = mutableStateOf(false, policy)
                composer.updateRememberedValue(rememberedRevealed)
            }
            composer.endReplaceableGroup()
            val panelsRevealed = rememberedRevealed as MutableState<Boolean>
            composer.startReplaceableGroup(-492369756)
            var rememberedStatus = composer.rememberedValue()
            if (rememberedStatus == empty) {
                rememberedStatus = mutableStateOf(true, policy)
                composer.updateRememberedValue(rememberedStatus)
            }
            composer.endReplaceableGroup()
            val showStatusMessage = rememberedStatus as MutableState<Boolean>
            composer.startReplaceableGroup(-492369756)
            var rememberedConnected = composer.rememberedValue()
            if (rememberedConnected == empty) {
                rememberedConnected = mutableStateOf(false, policy)
                composer.updateRememberedValue(rememberedConnected)
            }
            composer.endReplaceableGroup()
            val isConnected = rememberedConnected as MutableState<Boolean>
            val chatViewModel = emerChatViewModel
            // messageState and both connection states are overwritten on every pass, so code
            // outside composition sees the values of the latest pass.
            messageState = chatViewModel.messages
            val chatConnected = chatViewModel.reconnectedState
            val initialValue = false
            chatConnectionState = uy.c_2.t0(chatConnected, initialValue, composer)
            callConnectionState = uy.c_2.t0(emerChatViewModel.micMutedState, initialValue, composer)
            // Connected means either source is true. Chat false and call true gives isConnected
            // true; only both false gives false. The write happens before the calls below read
            // isConnected.value.
            isConnected.value = chatConnectionState.value || callConnectionState.value
            // fadePannels receives isConnected and panelsRevealed, and connectionStatusBar
            // receives isConnected and showStatusMessage, so the same connection flag drives both.
            fadePannels(isConnected.value, panelsRevealed.value, composer, 0)
            connectionStatusBar(isConnected.value, showStatusMessage.value, composer, 0)
            chatDrawerSheet(x.x_2.a(modifierCompanion, 1.0f), composer, 0)
            composer.startReplaceableGroup(773894976)
            composer.startReplaceableGroup(-492369756)
            // This is a second composition-bound scope, owned by this screen. Coroutines launched
            // on it are cancelled when EmerChatContent leaves the composition.
            var rememberedScope = composer.rememberedValue()
            if (rememberedScope == empty) {
                val scopeContext = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                val effectScope = CompositionScopedCoroutineScopeCanceller(scopeContext)
                composer.updateRememberedValue(effectScope)
                rememberedScope = effectScope
            }
            composer.endReplaceableGroup()
            val composeScope = (rememberedScope as CompositionScopedCoroutineScopeCanceller).coroutineScope
            composer.endReplaceableGroup()
            val nowConnected = isConnected.value
            val wasConnected = lastConnected
            // React only to connection changes since the previous composition
            if (!wasConnected && nowConnected) {
                // For example, lastConnected false with isConnected true sets showStatusMessage to
                // false and launches ConnectedTransition over panelsRevealed. True followed by
                // false launches DisconnectedTransition over showStatusMessage, and equal values
                // launch nothing.
                composer.startReplaceableGroup(1153284995)
                showStatusMessage.value = initialValue
                composer.startReplaceableGroup(1157296644)
                // panelsRevealed is the same remembered object on each pass, so composer.changed
                // normally reports false. The stored ConnectedTransition is then launched again on
                // the next false-to-true edge.
                val stateChanged = composer.changed(panelsRevealed)
                var rememberedJob = composer.rememberedValue()
                // The transition block is rebuilt when composer.changed(panelsRevealed) is true or the
                // slot still holds empty. Otherwise the stored block is launched again.
                if (stateChanged || rememberedJob == empty) {
                    rememberedJob = ConnectedTransition(panelsRevealed, null)
                    composer.updateRememberedValue(rememberedJob)
                }
                composer.endReplaceableGroup()
                // launch runs the block on the composition-bound scope, so a transition still
                // running when the screen leaves the composition is cancelled.
                composeScope.launch(block = rememberedJob as suspend CoroutineScope.() -> Unit)
                composer.endReplaceableGroup()
            } else if (wasConnected && !nowConnected) {
                composer.startReplaceableGroup(1153285349)
                composer.startReplaceableGroup(1157296644)
                // Same pattern keyed on showStatusMessage. It has its own group key, so the two
                // branches never share a stored block.
                val stateChanged = composer.changed(showStatusMessage)
                var rememberedJob = composer.rememberedValue()
                if (stateChanged || rememberedJob == empty) {
                    rememberedJob = DisconnectedTransition(showStatusMessage, null)
                    composer.updateRememberedValue(rememberedJob)
                }
                composer.endReplaceableGroup()
                composeScope.launch(block = rememberedJob as suspend CoroutineScope.() -> Unit)
                composer.endReplaceableGroup()
            } else {
                // The empty group keeps the third branch's slot structure distinct from the other
                // two.
                composer.startReplaceableGroup(1153285587)
                composer.endReplaceableGroup()
            }
            // Stored after the edge check, so the next pass compares against this pass's value.
            // While the flag stays the same, no transition is launched again.
            lastConnected = nowConnected
            composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> EmerChatContent(c, changed or 1) }
        }
    }

    /**
     * Passes !isChatInProgress, a 500 ms fadeIn delayed by 200 ms, a shrinkVertically toward
     * Alignment.Bottom over 500 ms after 10 ms (both using panelEasing) and
     * EmerChatComposables.callPanelContent to cq.c_2.d. The fixed final flag argument does not
     * forward this function's dirty bits.
     */
    @JvmStatic
    fun slideCallPanel(isChatInProgress: Boolean, parentComposer: Composer, changed: Int) {
        val composer = parentComposer as Composer
        composer.startRestartGroup(-1269767960)
        if (((if ((changed and 0xe) == 0) (if (composer.changed(isChatInProgress)) 4 else 2) or changed else changed) and 0xb) == 2 &&
            composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            cq.c_2.d(
                !isChatInProgress, null, fadeIn(tween(500, 200, panelEasing)),
                shrinkVertically(tween(500, 10, panelEasing), Alignment.Bottom), null,
                EmerChatComposables.callPanelContent, composer, 196608, 18
            )
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(ToggleContentRenderer(changed, isChatInProgress, 1) as (Composer, Int) -> Unit)
        }
    }

    /**
     * Passes isChatInProgress && !isCallInProgress, a 250 ms fadeIn, a shrinkVertically over 350
     * ms after 150 ms (both using panelEasing) and EmerChatComposables.bothPanelsContent to
     * cq.c_2.d. True and false gives true; true and true, or false with either value, gives false.
     */
    @JvmStatic
    fun slideBothPanels(isChatInProgress: Boolean, isCallInProgress: Boolean, parentComposer: Composer, changed: Int) {
        val composer = parentComposer as Composer
        composer.startRestartGroup(-570434238)
        val dirty = if ((changed and 0xe) == 0) (if (composer.changed(isChatInProgress)) 4 else 2) or changed else changed
        // Same two-flag test as in connectionStatusBar, computed inline: 4 or 2 for the first
        // flag, 32 or 16 for the second, and skipping only at 18.
        if (((if ((changed and 0x70) == 0) dirty or (if (composer.changed(isCallInProgress)) 32 else 16) else dirty) and 0x5b) == 18 &&
            composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            // Visible only while a chat is in progress without a call
            cq.c_2.d(
                isChatInProgress && !isCallInProgress, null, fadeIn(tween(250, easing = panelEasing)),
                shrinkVertically(tween(350, 150, panelEasing)), null,
                EmerChatComposables.bothPanelsContent, composer, 196992, 18
            )
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> slideBothPanels(isChatInProgress, isCallInProgress, c, changed or 1) }
        }
    }

    /**
     * Calls the three slide functions in a fixed order. Each flag's changed bits are moved into
     * the bit position of the parameter that receives it, so each child can skip on its own when
     * its flag is unchanged.
     */
    @JvmStatic
    fun fadePannels(isChatInProgress: Boolean, isCallInProgress: Boolean, parentComposer: Composer, changed: Int) {
        val composer = parentComposer as Composer
        composer.startRestartGroup(696257452)
        var dirty = if ((changed and 0xe) == 0) (if (composer.changed(isChatInProgress)) 4 else 2) or changed else changed
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(isCallInProgress)) 32 else 16)
        }
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // slideChatPanel's only parameter is isCallInProgress, so (dirty shr 3) and 0xe moves
            // bits 4 to 6 down to bits 1 to 3. dirty = 4 + 32 = 36 gives 36 shr 3 = 4, and 4 and
            // 0xe = 4, which marks it changed.
            slideChatPanel(isCallInProgress, composer, (dirty shr 3) and 0xe)
            // chatDirty keeps bits 1 to 3 and drops bit 0, so even a forced rerun here lets each
            // child compare its own flag.
            val chatDirty = dirty and 0xe
            slideCallPanel(isChatInProgress, composer, chatDirty)
            // (dirty and 0x70) or chatDirty keeps both flags in place for slideBothPanels, so 36
            // stays 36.
            slideBothPanels(isChatInProgress, isCallInProgress, composer, (dirty and 0x70) or chatDirty)
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> fadePannels(isChatInProgress, isCallInProgress, c, changed or 1) }
        }
    }

    // function to create typing indicator with lottie animation
    @JvmStatic
    fun advisorTypingIndicator(parentComposer: Composer, changed: Int) {
        // Emits a full-width row with the advisor logo, then a box that holds the
        // ec_typing_dots_lottie composition at spacing_larger size. The logo has
        // spacing_medium_large bottom padding and Alignment.Bottom passed through x.j1_2. The box
        // has the mirage background with rounded spacing_tiny corners and is capped at 60% of the
        // screen width. The skip test needs changed == 0, and ChatMessageContent calls this with
        // 0.
        val composer = parentComposer as Composer
        composer.startRestartGroup(-426024278)
        if (changed == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val rowArrangement = Arrangement.Start
            val modifierCompanion = Modifier
            // The row takes the transparent color resource as its background and fills the width
            // after the top padding.
            val rowModifier = modifierCompanion.padding(top = iv.a_2.x(R.dimen.spacing_extra_small, composer)).background(fr.b_2.G(R.color.transparent, composer), RectangleShape).fillMaxWidth(1.0f)
            composer.startReplaceableGroup(693286680)
            val rowPolicy = x.y0_2.a(rowArrangement, Alignment.Top, composer)
            composer.startReplaceableGroup(-1323940314)
            val localDensity = LocalDensity
            val density = composer.consume(localDensity) as Density
            val localLayoutDirection = LocalLayoutDirection
            val layoutDirection = composer.consume(localLayoutDirection) as LayoutDirection
            val localViewConfiguration = LocalViewConfiguration
            val viewConfiguration = composer.consume(localViewConfiguration) as ViewConfiguration
            val nodeFactory = ComposeUiNode.Constructor
            val materialized = materializerOf(rowModifier)
            // Computed once here and reused for the box node below.
            val validApplier = composer.applier is Applier<*>
            if (!validApplier) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            val setDensity = ComposeUiNode.SetDensity
            Updater<ComposeUiNode>(composer).set(density, setDensity)
            val setLayoutDirection = ComposeUiNode.SetLayoutDirection
            Updater<ComposeUiNode>(composer).set(layoutDirection, setLayoutDirection)
            val setViewConfiguration = ComposeUiNode.SetViewConfiguration
            Updater<ComposeUiNode>(composer).set(viewConfiguration, setViewConfiguration)
            composer.enableReusing()
            (materialized as ComposableLambda).invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-678309503)
            composer.startReplaceableGroup(1905516814)
            val logoModifier = modifierCompanion.padding(start = iv.a_2.x(R.dimen.spacing_medium_large, composer), end = iv.a_2.x(R.dimen.spacing_extra_small, composer), bottom = iv.a_2.x(R.dimen.spacing_medium_large, composer)).size(iv.a_2.x(R.dimen.spacing_large, composer))
            val bottomAlignment = Alignment.Bottom
            drawAdvisorLogo(logoModifier.then(x.j1_2(bottomAlignment)), composer, 0)
            // Padding before background keeps the end and bottom margins outside the bubble.
            // Padding after background places spacing_low_medium inside it on both sides. The
            // width cap is computed as in ChatMessageGroup.
            val bubbleModifier = modifierCompanion.padding(end = iv.a_2.x(R.dimen.app_constraint_default_size, composer), bottom = iv.a_2.x(R.dimen.spacing_medium_large, composer)).background(fr.b_2.G(R.color.mirage, composer), RoundedCornerShape(iv.a_2.x(R.dimen.spacing_tiny, composer))).padding(start = iv.a_2.x(R.dimen.spacing_low_medium, composer), end = iv.a_2.x(R.dimen.spacing_low_medium, composer)).widthIn(
                max = Dp(((composer.consume(LocalConfiguration) as Configuration).screenWidthDp * 0.6).toFloat())
            )
            composer.startReplaceableGroup(733328855)
            val boxPolicy = x.r_2.c(Alignment.TopStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val boxDensity = composer.consume(localDensity) as Density
            val boxLayoutDirection = composer.consume(localLayoutDirection) as LayoutDirection
            val boxViewConfiguration = composer.consume(localViewConfiguration) as ViewConfiguration
            val boxMaterialized = materializerOf(bubbleModifier)
            if (!validApplier) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                // The box reuses nodeFactory and the setter references captured for the row.
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(boxDensity, setDensity)
            Updater<ComposeUiNode>(composer).set(boxLayoutDirection, setLayoutDirection)
            Updater<ComposeUiNode>(composer).set(boxViewConfiguration, setViewConfiguration)
            composer.enableReusing()
            (boxMaterialized as ComposableLambda).invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-2137368960)
            composer.startReplaceableGroup(1797758100)
            // Loops the typing dots animation indefinitely
            d0.e1_2.d(
                h1.c_2.E1(LottieCompositionSpec.RawRes(R.raw.ec_typing_dots_lottie), composer, 0).value,
                modifierCompanion.size(iv.a_2.x(R.dimen.spacing_larger, composer)), false, false, null, 0.0f,
                Int.MAX_VALUE, false, false, false, null, false, false, null, null, false, null, composer, 1572872, 0,
                262076
            )
            // Four ends and endNode close the box content and node. The remaining calls close, in
            // reverse order, the box's outer groups, the row's content groups, the row node and
            // the row's outer groups; the total must equal the openings above.
            composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endNode()
            composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endReplaceableGroup()
            composer.endReplaceableGroup(); composer.endNode(); composer.endReplaceableGroup(); composer.endReplaceableGroup()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> advisorTypingIndicator(c, changed or 1) }
        }
    }

    /**
     * Remembers a composition-bound scope, stores the result of pv.a_2.G in listState and passes
     * it with ChatListContent to cq.c_2.h over a full-size midnight_express background. It
     * observes the view model's messageCount once per slot and marks receipts read when the last
     * item is visible. Only modifier enters the skip test.
     */
    @JvmStatic
    fun chatMessageList(modifier: Modifier, parentComposer: Composer, changed: Int) {
        val composer = parentComposer as Composer
        composer.startRestartGroup(1959324520)
        if (((if ((changed and 0xe) == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed) and 0xb) == 2 &&
            composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(773894976)
            composer.startReplaceableGroup(-492369756)
            var rememberedScope = composer.rememberedValue()
            if (rememberedScope == Composer.Empty) {
                val scopeContext = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                val effectScope = CompositionScopedCoroutineScopeCanceller(scopeContext)
                composer.updateRememberedValue(effectScope)
                rememberedScope = effectScope
            }
            composer.endReplaceableGroup()
            val composeScope = (rememberedScope as CompositionScopedCoroutineScopeCanceller).coroutineScope
            composer.endReplaceableGroup()
            // Reassigned on every pass; helpers outside composition read whatever the most recent
            // pass stored.
            listState = pv.a_2.G(composer)
            cq.c_2.h(
                modifier.fillMaxSize().background(fr.b_2.G(R.color.midnight_express, composer), RectangleShape), listState,
                null, false, null, null, null, false, ChatListContent, composer, 100666368, 244
            )
            // Handle messages and scrolling
            val scrollRequests = emerChatViewModel.messageCount
            composer.startReplaceableGroup(-492369756)
            // The observer is added only while the slot is empty, so recompositions do not
            // register it again. The stored RememberObserver removes it on onForgotten or
            // onAbandoned, so it stops receiving messageCount once this list leaves the
            // composition.
            if (composer.rememberedValue() == Composer.Empty) {
                // ScopeEventHandler receives the remembered scope, which is cancelled when this
                // group leaves the composition. FunctionObserver wraps it with the argument 14 for
                // observeForever.
                val scrollHandler = ScopeEventHandler(0, composeScope)
                val scrollObserver = app.review.FunctionObserver(14, scrollHandler)
                scrollRequests.observeForever(scrollObserver)
                composer.updateRememberedValue(object : RememberObserver {
                    override fun onRemembered() {}
                    override fun onForgotten() { scrollRequests.removeObserver(scrollObserver) }
                    override fun onAbandoned() { scrollRequests.removeObserver(scrollObserver) }
                })
            }
            composer.endReplaceableGroup()
            // Receipts are marked read on each pass only when some item is visible and the last
            // message is visible. An empty list never triggers it.
            if (!listState.layoutInfo.visibleItemsInfo.isEmpty() && isLastMessageVisible()) {
                markReceiptsRead()
            }
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> chatMessageList(modifier, c, changed or 1) }
        }
    }

    /**
     * Builds one selector for a single AudioRoute. It reads the speaker, Bluetooth and mute flags
     * from the view model and picks the one for route. It then passes the checked state, a
     * remembered click lambda, a size and alpha modifier, enabled and the remembered interaction
     * source to f0.y1_2.b, followed by a spacing_extra_small spacer. There is no skip test, so
     * each call runs the whole body.
     */
    @JvmStatic
    fun audioRouteSelector(
        icon: androidx.compose.ui.graphics.painter.Painter,
        checkedIcon: androidx.compose.ui.graphics.painter.Painter,
        route: AudioRoute,
        parentComposer: Composer,
        changed: Int
    ) {
        val composer = parentComposer as Composer
        composer.startRestartGroup(-917148819)
        var rememberedSource = composer.rememberedValue()
        val empty = Composer.Empty
        if (rememberedSource == empty) {
            // The interaction source is kept across passes and shared by the toggle and fp.a_2.C,
            // so both see the same interactions.
            rememberedSource = MutableInteractionSource()
            composer.updateRememberedValue(rememberedSource)
        }
        val interactionSource = rememberedSource as MutableInteractionSource
        val pressed = fp.a_2.C(interactionSource, composer, 6)
        val speakerState = uy.c_2.t0(emerChatViewModel.isSpeakerOn, false, composer)
        val bluetoothState = uy.c_2.t0(emerChatViewModel.isBluetoothOn, false, composer)
        val muteState = uy.c_2.t0(emerChatViewModel.isMuted, false, composer)
        // Bluetooth stays disabled; the other routes follow the call connection. Each selector keeps
        // its own value: one shared state written differently by the three selectors recomposed them for ever.
        val enabled = if (route == AudioRoute.BLUETOOTH) false else callConnectionState.value
        // Disabled routes draw at half alpha. Bluetooth is always disabled, so it always uses 0.5.
        val alpha = if (enabled) 1.0f else 0.5f
        // The when is used as an expression with no else, so it must cover every route; adding an
        // AudioRoute value stops this from compiling until a branch is added.
        val selectedState = when (route) {
            AudioRoute.MUTE -> muteState
            AudioRoute.BLUETOOTH -> bluetoothState
            AudioRoute.SPEAKER -> speakerState
        }
        // Bluetooth is never checked. MUTE with isMuted true gives true, and a null value gives
        // false.
        val isChecked: Boolean = if (selectedState.value != null && route != AudioRoute.BLUETOOTH) {
            selectedState.value as Boolean
        } else {
            false
        }
        composer.startReplaceableGroup(1157296644)
        val routeChanged = composer.changed(route)
        var rememberedClick = composer.rememberedValue()
        // The click lambda is rebuilt when composer.changed(route) is true or the slot holds empty.
        if (routeChanged || rememberedClick == empty) {
            rememberedClick = j1.EmerChatArgLambda(route, 20)
            composer.updateRememberedValue(rememberedClick)
        }
        composer.endReplaceableGroup()
        // The stored lambda is cast to (Boolean) -> Unit. EmerChatArgLambda captures route with
        // the argument 20.
        val onCheckedChange = rememberedClick as (Boolean) -> Unit
        val modifierCompanion = Modifier
        f0.y1_2.b(
            isChecked, onCheckedChange,
            fp.a_2.u(modifierCompanion.size(iv.a_2.x(R.dimen.spacing_larger, composer)), alpha),
            enabled, interactionSource,
            composableLambda(composer, -1044635332, true, AudioRouteIcon(isChecked, pressed, icon, checkedIcon)), composer, 221184, 0
        )
        // Each selector is followed by its own spacer of spacing_extra_small width.
        l80.e_2.c(modifierCompanion.width(iv.a_2.x(R.dimen.spacing_extra_small, composer)), composer, 0)
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> audioRouteSelector(icon, checkedIcon, route, c, changed or 1) }
        }
    }

    /**
     * Dispatches one ChatData by messageGroupType. SEND and RECEIVE go to ChatMessageGroup, and
     * STATUS shows the first message's text in a full-width row with Arrangement.Center.
     * ADVISOR_TYPING shows advisorTypingIndicator only while isVisible, and every other type emits
     * an empty group. No skip test runs here.
     */
    @JvmStatic
    fun ChatMessageContent(data: ChatData, useTextView: Boolean, parentComposer: Composer, changed: Int, defaults: Int) {
        val composer = parentComposer as Composer
        composer.startRestartGroup(-1892876303)
        var renderWithTextView = useTextView
        // Bit 2 of defaults marks useTextView as defaulted, which forces false. For example,
        // defaults = 2 renders with f0.l5_2.c even when useTextView was passed as true.
        if ((defaults and 2) != 0) {
            renderWithTextView = false
        }
        when (data.messageGroupType) {
            MessageType.SEND, MessageType.RECEIVE -> {
                composer.startReplaceableGroup(-1661716335)
                // (changed and 0x70) keeps only useTextView's bits, and 8 is or'ed into data's bit
                // range. For example, changed = 0x20 gives 0x28, which is 40.
                ChatMessageGroup(data, renderWithTextView, composer, (changed and 0x70) or 8)
                composer.endReplaceableGroup()
            }
            MessageType.STATUS -> {
                // Each branch opens its own group key, so a message that changes type replaces the
                // content instead of reusing the other branch's slots.
                composer.startReplaceableGroup(-1661716217)
                val rowArrangement = Arrangement.Center
                val modifierCompanion = Modifier
                val rowModifier = modifierCompanion.padding(top = iv.a_2.x(R.dimen.spacing_medium_large, composer)).fillMaxWidth(1.0f)
                composer.startReplaceableGroup(693286680)
                val rowPolicy = x.y0_2.a(rowArrangement, Alignment.Top, composer)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(LocalDensity) as Density
                val layoutDirection = composer.consume(LocalLayoutDirection) as LayoutDirection
                val viewConfiguration =
                    composer.consume(LocalViewConfiguration) as ViewConfiguration
                val nodeFactory = ComposeUiNode.Constructor
                val materialized = materializerOf(rowModifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
                composer.enableReusing()
                (materialized as ComposableLambda).invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-678309503)
                composer.startReplaceableGroup(-596898786)
                // messageGroup[0] throws IndexOutOfBoundsException for a STATUS group with no
                // messages. Only the first message is ever shown.
                f0.l5_2.c(
                    data.messageGroup[0].message,
                    modifierCompanion.padding(start = iv.a_2.x(R.dimen.spacing_medium_large, composer), end = iv.a_2.x(R.dimen.spacing_medium_large, composer)).background(Color.Transparent, RectangleShape),
                    Color.White, 0L, null, null, null, 0L, null, TextAlign(3), 0L, 0, false, 0, null, null, composer, 384, 0,
                    65016
                )
                composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            // for showing advisor typing indicator with lottie animation
            MessageType.ADVISOR_TYPING -> {
                composer.startReplaceableGroup(-1661715315)
                // The group is still opened when isVisible is false, so the slot structure stays
                // the same and only the indicator comes and goes.
                if (data.isVisible) {
                    advisorTypingIndicator(composer, 0)
                }
                composer.endReplaceableGroup()
            }
            else -> {
                composer.startReplaceableGroup(-1661715253)
                composer.endReplaceableGroup()
            }
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            // The rerun passes the original useTextView and defaults, so the defaults substitution
            // is applied again on every restart.
            restartScope.updateScope(ChatDataLambda(data, useTextView, changed, defaults) as (Composer, Int) -> Unit)
        }
    }

    /**
     * Remembers the text, an interaction source, a composition-bound scope, a FocusRequester and
     * an OpenCloseState that starts Closed. It then lays out a bordered row with the text field
     * and the send button, both sized from the screen width. The text lives only in the remembered
     * state, and SendButtonContent receives that state and the scope. Restarts pass changed or 1
     * and so always run the body.
     */
    @JvmStatic
    fun chatInputField(parentComposer: Composer, changed: Int) {
        val composer = parentComposer as Composer
        composer.startRestartGroup(1779350068)
        if (changed == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            var rememberedText = composer.rememberedValue()
            val empty = Composer.Empty
            val policy = structuralEqualityPolicy<Any?>()
            if (rememberedText == empty) {
                // The text state starts empty, so on first composition the border uses the
                // half-opacity color and hasText is false.
                rememberedText = mutableStateOf("", policy)
                composer.updateRememberedValue(rememberedText)
            }
            val inputText = rememberedText as MutableState<String>
            var rememberedSource = composer.rememberedValue()
            if (rememberedSource == empty) {
                rememberedSource = MutableInteractionSource()
                composer.updateRememberedValue(rememberedSource)
            }
            val interactionSource = rememberedSource as MutableInteractionSource
            composer.startReplaceableGroup(773894976)
            composer.startReplaceableGroup(-492369756)
            var rememberedScope = composer.rememberedValue()
            if (rememberedScope == empty) {
                val scopeContext = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                val effectScope = CompositionScopedCoroutineScopeCanceller(scopeContext)
                composer.updateRememberedValue(effectScope)
                rememberedScope = effectScope
            }
            composer.endReplaceableGroup()
            val composeScope = (rememberedScope as CompositionScopedCoroutineScopeCanceller).coroutineScope
            composer.endReplaceableGroup()
            val focusManager = composer.consume(LocalFocusManager) as FocusManager
            composer.startReplaceableGroup(-492369756)
            var rememberedRequester = composer.rememberedValue()
            if (rememberedRequester == empty) {
                rememberedRequester = FocusRequester()
                composer.updateRememberedValue(rememberedRequester)
            }
            composer.endReplaceableGroup()
            val focusRequester = rememberedRequester as FocusRequester
            composer.startReplaceableGroup(-538409713)
            var rememberedKeyboard = composer.rememberedValue()
            if (rememberedKeyboard == empty) {
                // Starts Closed. ChatInputLambda receives the view and this state and is handed to
                // h0.w0_2.c, and ChatInputPlaceholder and SendButtonContent also receive it.
                rememberedKeyboard = mutableStateOf(OpenCloseState.Closed, policy)
                composer.updateRememberedValue(rememberedKeyboard)
            }
            val keyboardState = rememberedKeyboard as MutableState<OpenCloseState>
            val view = composer.consume(LocalView) as View
            h0.w0_2.c(view, i2.ChatInputLambda(11, view, keyboardState), composer)
            composer.endReplaceableGroup()
            // Drop the focus once the keyboard is gone
            if (keyboardState.value == OpenCloseState.Closed) {
                // Runs on every pass while the state is Closed, including the first pass, because
                // the state starts Closed. The true argument forces the focus to clear.
                focusManager.clearFocus(true)
            }
            val textTransform = p6.i0_2(1)
            val localConfiguration = LocalConfiguration
            // Both widths come from screenWidthDp minus 40. For 400, the field gets (400 - 40) *
            // 0.85 = 306.0 and the button 0.15 * 360 = 54.0, so together they always take the
            // reduced width.
            val fieldWidth = ((composer.consume(localConfiguration) as Configuration).screenWidthDp - 40) * 0.85
            val buttonWidth = 0.15 * ((composer.consume(localConfiguration) as Configuration).screenWidthDp - 40)
            val rowArrangement = Arrangement.End
            val rowAlignment = Alignment.CenterVertically
            val modifierCompanion = Modifier
            val backgroundColor = fr.b_2.G(R.color.blue_charcoal, composer)
            val rectangleShape = RectangleShape
            // background, then padding, then border. The border is drawn inside the padded area,
            // so the spacing_medium_large padding lies between the background edge and the border.
            val rowModifier = modifierCompanion.background(backgroundColor, rectangleShape).padding(iv.a_2.x(R.dimen.spacing_medium_large, composer))
            val borderWidth = 1f
            composer.startReplaceableGroup(1395061928)
            // The border is white_50_opacity while the text is blank, and plain white
            // otherwise.
            val borderColor = if (inputText.value.isBlank()) {
                fr.b_2.G(R.color.white_50_opacity, composer)
            } else {
                Color.White
            }
            composer.endReplaceableGroup()
            val borderShape = RoundedCornerShape(iv.a_2.x(R.dimen.spacing_medium_large, composer))
            val borderBrush = SolidColor(borderColor)
            // The border is 1 dp wide, with corners rounded by spacing_medium_large.
            val borderedModifier = rowModifier.border(Dp(borderWidth), borderBrush, borderShape)
            composer.startReplaceableGroup(693286680)
            val rowPolicy = x.y0_2.a(rowArrangement, rowAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(LocalDensity) as Density
            val layoutDirection = composer.consume(LocalLayoutDirection) as LayoutDirection
            val viewConfiguration =
                composer.consume(LocalViewConfiguration) as ViewConfiguration
            val nodeFactory = ComposeUiNode.Constructor
            val materialized = materializerOf(borderedModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
            composer.enableReusing()
            (materialized as ComposableLambda).invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-678309503)
            composer.startReplaceableGroup(408516176)
            val value = inputText.value
            // The FocusRequester is attached to the field itself, which is the one
            // RequestFocusEffect later receives. The focus listener gets ScopeEventHandler with 1
            // and the remembered scope.
            val fieldModifier = modifierCompanion.focusRequester(focusRequester).width(Dp(fieldWidth.toFloat()))
            val focusHandler = ScopeEventHandler(1, composeScope)
            val focusModifier = fieldModifier.onFocusChanged(focusHandler)
            val outlineWidth = iv.a_2.x(R.dimen.app_constraint_default_size, composer)
            val transparent = Color.Transparent
            // The field's own border is transparent, so only the row's rounded border is visible.
            val outlinedModifier = focusModifier.border(androidx.compose.foundation.BorderStroke(outlineWidth, SolidColor(transparent)), rectangleShape)
            val white = Color.White
            val charcoalColor = fr.b_2.G(R.color.blue_charcoal, composer)
            composer.startReplaceableGroup(231892599)
            // f0.t0_2 takes 21 colors by position, so their order matters. Text is white, the two
            // background slots are transparent and blue_charcoal sits in the fifteenth slot. The
            // disabled and placeholder variants take their alpha from cq.c_2.G, H and I. The whole
            // block sits in group 231892599.
            val disabledTextColor = white.copy(alpha = cq.c_2.G(composer))
            val localColors = androidx.compose.material.LocalColors
            val accentColor = (composer.consume(localColors) as androidx.compose.material.Colors).primary
            val disabledTransparent = transparent.copy(alpha = cq.c_2.G(composer))
            val focusedAccent = (composer.consume(localColors) as androidx.compose.material.Colors).primary
            val iconColor = (composer.consume(localColors) as androidx.compose.material.Colors).onSurface.copy(alpha = 0.54f)
            val disabledIconColor = iconColor.copy(alpha = cq.c_2.G(composer))
            val trailingIconColor = (composer.consume(localColors) as androidx.compose.material.Colors).onSurface.copy(alpha = 0.54f)
            val disabledTrailingIconColor = trailingIconColor.copy(alpha = cq.c_2.G(composer))
            val focusedLabelColor = (composer.consume(localColors) as androidx.compose.material.Colors).primary
            val unfocusedLabelColor = (composer.consume(localColors) as androidx.compose.material.Colors).onSurface.copy(alpha = cq.c_2.H(composer))
            val placeholderColor = (composer.consume(localColors) as androidx.compose.material.Colors).onSurface.copy(alpha = cq.c_2.I(composer))
            val disabledPlaceholderColor = placeholderColor.copy(alpha = cq.c_2.G(composer))
            val accentHighlight = (composer.consume(localColors) as androidx.compose.material.Colors).primary
            val disabledWhite = white.copy(alpha = cq.c_2.G(composer))
            val colors = f0.t0_2(
                white, disabledTextColor, white, accentColor, transparent, transparent, focusedAccent,
                disabledTransparent, iconColor, disabledIconColor, iconColor, trailingIconColor,
                disabledTrailingIconColor, focusedLabelColor, charcoalColor, unfocusedLabelColor, placeholderColor,
                disabledPlaceholderColor, accentHighlight, white, disabledWhite
            )
            composer.endReplaceableGroup()
            // The field receives ChatInputLambda built with 10, the p6.i0_2 transform and
            // inputText, plus ChatInputPlaceholder over keyboardState. Any update to inputText
            // recomposes this body, which recomputes the border color and hasText.
            f0.k2_2.a(
                value, i2.ChatInputLambda(10, textTransform, inputText), outlinedModifier, false, false, null, null,
                composableLambda(composer, 2033534711, true, j2.ChatInputPlaceholder(keyboardState, 1)), null, null, false, null, null, null, false,
                4, interactionSource, null, colors, composer, 12582912, 1769472, 163704
            )
            // RequestFocusEffect receives the remembered focusRequester and is passed to h0.w0_2.f
            // with Unit as its first argument.
            h0.w0_2.f(Unit, RequestFocusEffect(focusRequester, null), composer)
            // The send button is enabled only when the current text is not blank.
            val hasText = !inputText.value.isBlank()
            // The button takes buttonWidth with spacing_micro padding inside it, and
            // Alignment.Bottom is passed through x.j1_2.
            val buttonModifier = modifierCompanion.width(Dp(buttonWidth.toFloat())).padding(iv.a_2.x(R.dimen.spacing_micro, composer))
            val centerAlignment = Alignment.Bottom
            val alignedButtonModifier = buttonModifier.then(x.j1_2(centerAlignment))
            // SendButtonContent captures keyboardState, inputText and the remembered scope, which
            // is cancelled when this field leaves the composition.
            f0.y1_2.a(
                SendButtonClick.INSTANCE, alignedButtonModifier, hasText, null,
                composableLambda(composer, -1392951244, true, f0.SendButtonContent(1, keyboardState, inputText, composeScope)), composer, 24582, 8
            )
            composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> chatInputField(c, changed or 1) }
        }
    }

    /**
     * Answers from listState.layoutInfo, which reflects the last completed layout pass, so items
     * added since then are not counted until the next layout. It needs chatMessageList to have
     * assigned listState.
     */
    @JvmStatic
    fun isLastMessageVisible(): Boolean {
        // For example, with totalItemsCount = 10, maxIndex is 9. A last item with index 8 reports false and index
        // 9 reports true. When there is none the result stays true.
        val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()
        // If no items, consider it visible
        var visible = true
        if (lastVisible != null) {
            val maxIndex = listState.layoutInfo.totalItemsCount - 1
            if (lastVisible.index < maxIndex) {
                listState.layoutInfo.totalItemsCount
                visible = false
            }
        }
        return visible
    }

    @JvmStatic
    suspend fun scrollToLatestMessage(immediate: Boolean) {
        // Every exception from the body is caught and dropped, including CancellationException
        // from the calling coroutine and an unset lateinit field. Callers never see a failure; the
        // scroll simply stops.
        try {
            // Away from the bottom only the jump button is updated
            if (!immediate && !emerChatViewModel.forceScroll && !isLastMessageVisible()) {
                // forceScroll set on the view model overrides this guard. hasNewMessage.value is
                // copied as is, so the jump button shows only when the view model has flagged a
                // new message.
                jumpButtonVisible.value = emerChatViewModel.hasNewMessage.value
                return
            }

            // The scroll, markReceiptsRead and the reset of forceScroll run in that order, so a
            // forced request is consumed only after a scroll that did not throw.
            val state = listState
            val itemCount = state.layoutInfo.totalItemsCount
            state.scrollToItem(itemCount, 0)
            markReceiptsRead()
            emerChatViewModel.forceScroll = false

            // If new messages arrived during scrolling, keep tracking
            val newIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: return
            // Messages that arrive during the scroll leave newIndex below the last index. The
            // recursive call passes immediate = true, which skips the visibility guard, so
            // scrolling repeats until newIndex reaches totalItemsCount - 1.
            if (newIndex < listState.layoutInfo.totalItemsCount - 1) {
                scrollToLatestMessage(true)
            }
        } catch (e: Exception) {
        }
    }

    // Reset new message counter when user sees messages
    @JvmStatic
    fun markReceiptsRead() {
        // Hides the jump button and clears hasNewMessage. It then sends a READ MessageStatus
        // through sendMessageStatus for each id taken with pop() from receivedMessageIds. It
        // touches only the view model and the shared flag, so it can run outside composition once
        // emerChatViewModel is set.
        val hidden = false
        jumpButtonVisible.value = hidden
        emerChatViewModel.hasNewMessage.value = hidden
        for (queuedId in emerChatViewModel.receivedMessageIds) {
            val status = MessageDataProto.ChatMessageResponse.MessageStatus.READ
            val messageId = emerChatViewModel.receivedMessageIds.pop()
            emerChatViewModel.sendMessageStatus(status, messageId)
        }
    }
}
