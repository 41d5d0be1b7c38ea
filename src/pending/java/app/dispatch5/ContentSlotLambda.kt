/*
 * Packs many composable bodies into one two-argument function object: each instance holds a
 * target, a content value, saved change flags and a kind number that picks the body. invoke sends
 * kind 2 to a measuring path, which subcomposes a nested kind-1 instance and hands the result to a
 * MeasureRule. Every other kind goes to compose, which casts target and content back to the types
 * that kind expects. Many kinds just forward to one screen or helper function, while kinds 4, 5, 7
 * and 17 open composer groups, and for 7 and 17 a layout node, inline and must close them again.
 * Fields that do not match the kind's expected types make the casts throw ClassCastException.
 */
package app.dispatch5

import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.b1_2
import ui.input.BindingAdapters
import app.buttons.ButtonViews
import app.ixraro.IxraRoButtonContent
import app.ixraro.IxraRoState
import app.ixraro.IxraRoViewModel
import app.compose.AppUtils
import app.composable.ComposeHelpers
import app.composable.ContentLambda
import app.composable.CountryViews
import app.decor.DecorViews
import app.diagnostics2.InstabugUtils
import app.dispatch3.Clock3
import app.functional.TriFunction
import app.headers.SheetHeaders
import app.items.ScreenItem
import kotlin.jvm.internal.Lambda
import app.layout.Arrangements
import app.layout.BoxPolicies
import app.layout.ColumnPolicies
import app.layout.ConstraintsScope
import app.layout.HorizontalAlign
import app.layout.SizeModifiers
import app.layoutkit.LayoutHelpers
import app.layoutnode.IndexedAction
import app.layoutnode.NodeSetters
import app.lazy.SaveableStateWrapper
import app.lists.ItemScope
import app.lists.ItemState
import app.mapping.BaseSessionData
import app.measure.MeasureRule
import app.measure.SubcomposeScope
import app.outline.SharedCalls
import app.remember.RememberUtils
import app.render.RenderOptions
import app.runtime.ComposeOps
import app.runtime.ComposerHandle
import app.runtime.ComposerState
import app.runtime.NodeUpdater
import app.runtime.ProvidedLocal
import app.runtime.SlotMarkers
import app.runtime.TreeApplier
import app.saveable.RegistryFactory
import app.saveable.RegistryHolder
import app.saveable.SaveableLocals
import app.screens.ScreenViews
import app.scroll.ScrollViews
import app.spacing.SpacingViews
import app.styles.AppFonts
import app.text.TextStyling
import app.theme.BoxContent
import app.render.Defaults
import app.theme.SheetSlot
import app.theme.SlotLambda
import app.theme.TextViews
import app.theme.ThemeColors
import app.theme.ThemeLocals
import app.theme.TypeScale
import app.ui.Alignments
import app.ui.RootHolder
import app.ui.StateHolder
import app.units.ConstraintsValue
import ixraro.ViewModelScopes
import com.gm.guardian.ui.roadside.selectVehicle.SelectVehicleFragment
import com.launchdarkly.sdk.android.q0_2
import com.onstar.guardian.R
import country.selection.CountryOption
import kotlin.jvm.internal.Intrinsics
import onboarding.OnboardingViewModel

/**
 * Shared lambda class; [kind] selects which body runs.
 */
class ContentSlotLambda(
    val target: Any?, val content: Any?, val changed: Int, val kind: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Takes content first and the StateHolder second, then swaps them so the StateHolder becomes
     * target, matching the branches that cast target as StateHolder (kinds 0, 5, 19 and 20).
     */
    constructor(
        content: Any?, modifier: StateHolder, changed: Int, kind: Int
    ) : this(modifier, content, changed, kind)

    /**
     * Fixes kind to 17: the IxraRoState becomes target and the Function1 becomes content, which is
     * exactly what the kind-17 branch casts them back to.
     */
    constructor(
        onAction: Function1<*, *>, changed: Int, state: IxraRoState
    ) : this(state, onAction, changed, 17)

    /**
     * Runs the composable body chosen by kind. changedFlags comes from the caller and only drives
     * the early skip checks, while the stored changed value (dirty) is what gets reshaped and
     * passed on to callees. Kind 2 has no branch here and would fall into the else branch, so
     * kind-2 instances must only be run through invoke.
     */
    @Suppress("UNCHECKED_CAST")
    fun compose(composer: ComposerHandle, changedFlags: Int) {
        // Base modifier chain; kind 7 materializes it directly, and kind 17 starts its column
        // modifier, spacer heights and paddings from it.
        val root = RootHolder.instance
        val dirty = changed
        when (kind) {
            0 -> {
                // Forwards with 1 or dirty, which sets bit 0 of the stored flags before the callee
                // sees them; for example changed 6 becomes 7, and changed 7 stays 7. Kinds 3, 6
                // and 12 to 24 forward the same way.
                LayoutHelpers.layoutWith(
                    target as StateHolder,
                    content as Function1<*, *>,
                    composer, 1 or dirty
                )
            }
            // Serves as the subcomposed body built by kind 2: target is that caller's content
            // function and content is the ConstraintsScope built there. The flags passed on move
            // bits 10 to 12 of dirty down to bits 4 to 6, e.g. dirty 1024 shifts to 16 and stays
            // 16 after the 0x70 mask.
            1 -> {
                // Skip check: when changedFlags masked with 0xb equals 2 and the composer reports
                // it is skipping, the rest of the group is skipped and nothing is invoked. For
                // example changedFlags 2 or 6 give 2 and may skip, while 1 or 3 give 1 or 3 and
                // always compose.
                if ((changedFlags and 0xb) == 2) {
                    val state = composer as ComposerState
                    if (state.isSkipping()) {
                        state.skipToGroupEnd()
                        return
                    }
                }
                (target as TriFunction).invoke(content as ConstraintsScope, composer, dirty shr 6 and 0x70)
            }
            3 -> {
                ViewModelScopes.listItem(
                    target as ItemScope, content as ItemState, composer, 1 or dirty
                )
            }
            4 -> {
                if ((changedFlags and 0xb) == 2) {
                    val state = composer as ComposerState
                    if (state.isSkipping()) {
                        state.skipToGroupEnd()
                        return
                    }
                }
                // Same skip check as kind 1, after which the registry is set up before content
                // runs.
                val wrapper = target as SaveableStateWrapper
                val state = composer as ComposerState
                // Group limited to the registry lookup; its endGroup must come before the wrapper
                // is updated and content is invoked.
                state.startGroup(15454635)
                // Remembers a RegistryHolder with an empty key array, restoring it through
                // RegistryHolder.saver with RegistryFactory.create as the factory; its parent is
                // reassigned from SaveableLocals.registry on every pass through this branch, not
                // only when the holder is first made.
                val registry = RememberUtils.rememberSaved(
                    arrayOfNulls<Any>(0), RegistryHolder.saver, RegistryFactory.create, state, 4
                ) as RegistryHolder
                registry.parent = state.consume(SaveableLocals.registry)
                state.endGroup(false)
                // Publishes the registry through the wrapper before content runs, so content sees
                // it. Content flags are dirty shl 3 masked to 0x70 with 8 added, e.g. dirty 2
                // gives 16 and then 24.
                wrapper.holder.setValue(registry)
                (content as TriFunction).invoke(wrapper, composer, dirty shl 3 and 0x70 or 8)
            }
            5 -> {
                if ((changedFlags and 0xb) == 2) {
                    val state = composer as ComposerState
                    if (state.isSkipping()) {
                        state.skipToGroupEnd()
                        return
                    }
                }
                // Null content chooses the default body and a non-null one runs in its place; each
                // path has its own group key, so switching between them replaces the group instead
                // of reusing the other path's slots.
                val slot = content as Function2<Any?, Any?, Any?>?
                if (slot == null) {
                    val state = composer as ComposerState
                    state.startGroup(1275643833)
                    // The default body gets bits 4 to 6 of dirty moved to bits 1 to 3, e.g. dirty
                    // 16 gives 2.
                    DecorViews.defaultContent(
                        target as StateHolder, composer, dirty shr 3 and 0xe
                    )
                    state.endGroup(false)
                } else {
                    val state = composer as ComposerState
                    state.startGroup(1275643903)
                    // The slot gets bits 7 to 9 of dirty moved to bits 1 to 3, e.g. dirty 128
                    // gives 2.
                    slot.invoke(
                        composer, dirty shr 6 and 0xe
                    )
                    state.endGroup(false)
                }
            }
            6 -> {
                BaseSessionData.render(
                    target as RenderOptions, content as Function2<*, *, *>, composer, 1 or dirty
                )
            }
            7 -> {
                if ((changedFlags and 0xb) == 2) {
                    val state = composer as ComposerState
                    if (state.isSkipping()) {
                        state.skipToGroupEnd()
                        return
                    }
                }
                // Emits one layout node whose measure policy comes from BoxPolicies.boxPolicy at
                // top-start, then runs the target function inside it with the scope carried by
                // content.
                val contentLambda = target as TriFunction
                val boxContent = content as BoxContent
                val state = composer as ComposerState
                state.startGroup(733328855)
                val measurePolicy = BoxPolicies.boxPolicy(
                    Alignments.topStart, false, composer
                )
                state.startGroup(-1323940314)
                // The three consumed values are written into the node by the update calls below,
                // alongside the measure policy.
                val density = state.consume(b1_2.e)
                val layoutDirection = state.consume(b1_2.k)
                val viewConfiguration = state.consume(b1_2.o)
                val factory = NodeSetters.factory
                val materializer = LayoutHelpers.materialize(root)
                // The node factory and setters expect a TreeApplier; any other applier goes to
                // ComposeOps.invalidApplier before the node is started.
                if (state.applier !is TreeApplier) {
                    ComposeOps.invalidApplier()
                }
                state.startNode()
                // On first insertion a node is created from the factory; on later passes the
                // existing node is reused, so the update calls below run in both cases.
                if (state.inserting) {
                    state.createNode(factory)
                } else {
                    state.useNode()
                }
                state.reusing = false
                ComposeOps.update(
                    composer, measurePolicy, NodeSetters.setMeasurePolicy
                )
                ComposeOps.update(composer, density, NodeSetters.setDensity)
                ComposeOps.update(composer, layoutDirection, NodeSetters.setLayoutDirection)
                ComposeOps.update(
                    composer, viewConfiguration, NodeSetters.setViewConfiguration
                )
                // Applies root through the materializer to an updater for the node just started,
                // so the modifier can only be set once startNode has run.
                materializer.invoke(
                    SharedCalls.startUpdater(
                        state, composer, "composer", composer
                    ), composer, 0
                )
                state.startGroup(2058660585)
                state.startGroup(-2137368960)
                state.startGroup(930881233)
                // Content flags move bits 13 to 15 of dirty down to bits 4 to 6, e.g. dirty 8192
                // gives 16.
                contentLambda.invoke(
                    boxContent.scope, composer, dirty shr 9 and 0x70
                )
                // Closes the groups and node opened above; adding or removing a start call above
                // needs a matching change here, or the composer's groups go out of balance.
                SharedCalls.endGroups(
                    state, false, false, false, true
                )
                state.endGroup(false)
                state.endGroup(false)
            }
            8 -> {
                if ((changedFlags and 0xb) == 2) {
                    val state = composer as ComposerState
                    if (state.isSkipping()) {
                        state.skipToGroupEnd()
                        return
                    }
                }
                // Provides the TypeScale body style to content, which is wrapped in a SlotLambda
                // of kind 3 carrying dirty and registered under a fixed key; the 48 passed here
                // does not depend on dirty.
                TextViews.provideStyle(
                    (target as TypeScale).bodyStyle, ComposeHelpers.composableLambda(
                        composer, 181426554, SlotLambda(
                            content as Function2<*, *, *>, dirty, 3
                        )
                    ), composer, 48
                )
            }
            9 -> {
                // Same skip check as kind 1; then the target runs in the SheetSlot's scope with
                // the same bit move as kind 7, dirty shr 9 masked to 0x70.
                if ((changedFlags and 0xb) == 2) {
                    val state = composer as ComposerState
                    if (state.isSkipping()) {
                        state.skipToGroupEnd()
                        return
                    }
                }
                (target as TriFunction).invoke(
                    (content as SheetSlot).scope, composer, dirty shr 9 and 0x70
                )
            }
            10 -> {
                if ((changedFlags and 0xb) == 2) {
                    val state = composer as ComposerState
                    if (state.isSkipping()) {
                        state.skipToGroupEnd()
                        return
                    }
                }
                // Provides the ThemeColors target under ThemeLocals.colors while content runs;
                // flags move bits 19 to 21 of dirty to bits 4 to 6 and add 8, e.g. dirty 524288
                // gives 16 and then 24.
                ComposeOps.provideLocals(
                    arrayOf<ProvidedLocal>(
                        ThemeLocals.colors.provides(
                            target as ThemeColors
                        )
                    ), content as Function2<*, *, *>, composer, dirty shr 15 and 0x70 or 8
                )
            }
            11 -> {
                if ((changedFlags and 0xb) == 2) {
                    val state = composer as ComposerState
                    if (state.isSkipping()) {
                        state.skipToGroupEnd()
                        return
                    }
                }
                val contentLambda = target as TriFunction
                android.support.v4.media.StringHelpers.v(content)
                Intrinsics.c(null)
                contentLambda.invoke(null, composer, dirty shr 3 and 0x70)
            }
            12 -> {
                TextViews.provideStyle(
                    target as TextStyling, content as Function2<*, *, *>, composer, 1 or dirty
                )
            }
            13 -> {
                // The array is copied before it is handed on, so the callee cannot change the
                // array held in target.
                val locals = target as Array<ProvidedLocal>
                ComposeOps.provideLocals(
                    locals.copyOf(), content as Function2<*, *, *>, composer, 1 or dirty
                )
            }
            14 -> {
                (target as ContentLambda).invokeSingle(
                    content, composer, 1 or dirty
                )
            }
            15 -> {
                androidx.compose.ui.platform.k0_2.a(
                    target as AndroidComposeView, content as Function2<*, *, *>, composer, 1 or dirty
                )
            }
            16 -> {
                BindingAdapters.iconButton(
                    target as Function0<*>, content as String, composer, 1 or dirty
                )
            }
            17 -> {
                if ((changedFlags and 0xb) == 2) {
                    val state = composer as ComposerState
                    if (state.isSkipping()) {
                        state.skipToGroupEnd()
                        return
                    }
                }
                // Lays out a scrolling, full-width column: a title, spacers and text, three
                // buttons whose contents are built from sheetState with indices 0 to 2, and a
                // Start button, with all four actions built from onAction. The scroll state comes
                // from ScrollViews.rememberScroll on each pass.
                val modifier = ScrollViews.scrollable(SizeModifiers.fillWidth(root, 1.0f), ScrollViews.rememberScroll(composer))
                val onAction = content as Function1<*, *>
                val sheetState = target as IxraRoState
                val state = composer as ComposerState
                // Group and node setup mirrors kind 7, except that the policy comes from
                // ColumnPolicies with top arrangement and start alignment and the updates run on
                // the ComposerState.
                state.startGroup(-483455358)
                val columnMeasurePolicy = ColumnPolicies.columnPolicy(Arrangements.top, Alignments.start, state)
                state.startGroup(-1323940314)
                val density = state.consume(b1_2.e)
                val layoutDirection = state.consume(b1_2.k)
                val viewConfiguration = state.consume(b1_2.o)
                val factory = NodeSetters.factory
                val materializer = LayoutHelpers.materialize(modifier)
                if (state.applier !is TreeApplier) {
                    ComposeOps.invalidApplier()
                }
                state.startNode()
                if (state.inserting) {
                    state.createNode(factory)
                } else {
                    state.useNode()
                }
                state.reusing = false
                ComposeOps.update(
                    state, columnMeasurePolicy, NodeSetters.setMeasurePolicy
                )
                ComposeOps.update(state, density, NodeSetters.setDensity)
                ComposeOps.update(state, layoutDirection, NodeSetters.setLayoutDirection)
                ComposeOps.update(
                    state, viewConfiguration, NodeSetters.setViewConfiguration
                )
                // enableReusing runs here, between the node property updates and the modifier
                // materialization; kind 7 has no such call.
                state.enableReusing()
                materializer.invoke(
                    NodeUpdater(state), state, 0
                )
                state.startGroup(2058660585)
                state.startGroup(-1163856341)
                state.startGroup(1892397550)
                val horizontalAlignment = Alignments.centerHorizontally
                val alignModifier = HorizontalAlign(horizontalAlignment)
                AppUtils.handle(alignModifier, state, 0)
                SheetHeaders.title("By My Side", 0.0f, state, 6, 2)
                SpacingViews.spacer(
                    SizeModifiers.height(root, InstabugUtils.dimension(R.dimen.spacing_medium, state)), state, 0
                )
                val bodyStyle = AppFonts.current.body
                TextViews.text(
                    "Bottom Sheet Content",
                    SpacingViews.horizontalPadding(root, InstabugUtils.dimension(R.dimen.spacing_extra_large, state), 0.0f, 2), 0L,
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, bodyStyle, state, 6, 0, 32764
                )
                SpacingViews.spacer(
                    SizeModifiers.height(root, InstabugUtils.dimension(R.dimen.spacing_large, state)), state, 0
                )
                val buttonColors = Defaults.colors(0L, 0L, state, 0, 15)
                // One 12f padding is shared by the three middle buttons.
                val padding = 12f
                val modifier2 = SpacingViews.padding(root, padding)
                // Remembered action: the slot is refilled with a new IndexedAction only when
                // onAction changed or the slot still holds SlotMarkers.empty, so recompositions
                // with the same onAction hand the button the same action object. The first
                // argument, 1 here and 2 to 4 below, tells the four actions apart.
                state.startGroup(1157296644)
                val changed1 = state.changed(onAction)
                var action1 = state.nextSlot()
                val empty = SlotMarkers.empty
                if (changed1 || action1 === empty) {
                    action1 = IndexedAction(1, onAction)
                    state.updateValue(action1)
                }
                state.endGroup(false)
                // Each middle button gets its cached action, its padding modifier, its own colors
                // and a content lambda with a distinct key, built from sheetState with index 0, 1
                // or 2.
                q0_2.a(
                    action1 as Function0<*>, modifier2, false, null, null, null, null, buttonColors, null,
                    ComposeHelpers.composableLambda(state, 344912350, IxraRoButtonContent(sheetState, 0)), state, 805306416, 380
                )
                val buttonColors2 = Defaults.colors(0L, 0L, state, 0, 15)
                val modifier3 = SpacingViews.padding(root, padding)
                state.startGroup(1157296644)
                val changed2 = state.changed(onAction)
                var action2 = state.nextSlot()
                if (changed2 || action2 === empty) {
                    action2 = IndexedAction(2, onAction)
                    state.updateValue(action2)
                }
                state.endGroup(false)
                q0_2.a(
                    action2 as Function0<*>, modifier3, false, null, null, null, null, buttonColors2, null,
                    ComposeHelpers.composableLambda(state, -588435947, IxraRoButtonContent(sheetState, 1)), state, 805306416, 380
                )
                val buttonColors3 = Defaults.colors(0L, 0L, state, 0, 15)
                val modifier4 = SpacingViews.padding(root, padding)
                state.startGroup(1157296644)
                val changed3 = state.changed(onAction)
                var action3 = state.nextSlot()
                if (changed3 || action3 === empty) {
                    action3 = IndexedAction(3, onAction)
                    state.updateValue(action3)
                }
                state.endGroup(false)
                q0_2.a(
                    action3 as Function0<*>, modifier4, false, null, null, null, null, buttonColors3, null,
                    ComposeHelpers.composableLambda(state, -530453674, IxraRoButtonContent(sheetState, 2)), state, 805306416, 380
                )
                SpacingViews.spacer(
                    SizeModifiers.height(root, InstabugUtils.dimension(R.dimen.spacing_extra_large, state)), state, 0
                )
                // The Start button's style comes from ButtonViews.primaryStyle and its action is
                // the fourth cached IndexedAction.
                val startStyle = ButtonViews.primaryStyle(null, "Start", 0L, 0L, state, 61)
                state.startGroup(1157296644)
                val changed4 = state.changed(onAction)
                var action4 = state.nextSlot()
                if (changed4 || action4 === empty) {
                    action4 = IndexedAction(4, onAction)
                    state.updateValue(action4)
                }
                state.endGroup(false)
                ButtonViews.button(
                    startStyle, action4 as Function0<*>, null, state, 0, 4
                )
                SpacingViews.spacer(
                    SizeModifiers.height(root, InstabugUtils.dimension(R.dimen.spacing_large, state)), state, 0
                )
                // Must balance the groups and the column node opened at the start of this branch,
                // as in kind 7.
                SharedCalls.endGroups(
                    state, false, false, false, true
                )
                state.endGroup(false)
                state.endGroup(false)
            }
            18 -> {
                ButtonViews.screen(
                    target as IxraRoViewModel, content as Function1<*, *>, composer, dirty or 1
                )
            }
            19 -> {
                // Passes content before target, unlike the other forwarding branches; dirty or 1
                // gives the same value as 1 or dirty.
                CountryViews.countryCode(
                    content as CountryOption, target as StateHolder, composer, dirty or 1
                )
            }
            20 -> {
                ComposeHelpers.modifierAction(
                    target as StateHolder, content as Function0<*>, composer, dirty or 1
                )
            }
            21 -> {
                ScreenViews.item(
                    target as ScreenItem, content as Function0<*>, composer, dirty or 1
                )
            }
            22 -> {
                ScreenViews.list(
                    target as List<*>, content as OnboardingViewModel, composer, dirty or 1
                )
            }
            23 -> {
                ScreenViews.itemList(
                    target as List<*>, content as ScreenItem, composer, dirty or 1
                )
            }
            24 -> {
                SelectVehicleFragment.renderContent(
                    target as SelectVehicleFragment, content as Function1<*, *>, composer, dirty or 1
                )
            }
            else -> {
                // Every kind not listed above, including negative values and anything above 24,
                // lands here and casts target to Clock3, so an unexpected kind surfaces as a
                // ClassCastException.
                ComposeHelpers.clockAction(
                    target as Clock3, content as Function0<*>, composer, dirty or 1
                )
            }
        }
    }

    /**
     * Entry point for both roles: kind 2 measures and returns whatever the MeasureRule returns,
     * and every other kind composes and returns Unit.
     */
    override fun invoke(in1: Any?, in2: Any?): Any? = when (kind) {
        2 -> {
            val scope = in1 as SubcomposeScope
            // Constraints arrive boxed in a ConstraintsValue and are unpacked to the packed form,
            // which both the scope and the measure call use.
            val constraints = (in2 as ConstraintsValue).packed
            val boxScope = ConstraintsScope(scope, constraints)
            // Subcomposes under slot id Unit a new kind-1 instance whose target is this instance's
            // content and whose content is boxScope, so the kind-1 branch invokes content with
            // that scope; the stored changed flags carry over unchanged, and the resulting
            // measurables go with the same constraints to the MeasureRule in target.
            val measurables = scope.subcompose(
                Unit,
                ComposeHelpers.lambdaInstance(ContentSlotLambda(content as TriFunction, boxScope, changed, 1), true, -1945019079)
            )
            (target as MeasureRule).measure(scope, measurables, constraints)
        }
        else -> {
            // in2 must be a Number; its Int value becomes changedFlags for the skip checks.
            compose(in1 as ComposerHandle, (in2 as Number).toInt())
            Unit
        }
    }
}
