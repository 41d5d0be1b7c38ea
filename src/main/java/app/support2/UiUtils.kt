// The compiled compose bodies below reach the node setters and invalidApplier the runtime publishes for inline use,
// and centerOf the packed value of an Offset.
@file:Suppress("INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.support2

import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.compose.foundation.shape.RoundedCornerShape
import com.launchdarkly.sdk.android.q0_2
import com.onstar.guardian.R
import app.render.TextHelper
import androidx.media3.extractor.TrackOutput
import androidx.media3.common.util.ParsableByteArray
import k6.g_2
import app.widget.ComposerHelpers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import androidx.compose.ui.Modifier as n_2
import app.dispatch5.r1_2
import app.dispatch5.PaintedIconRecomposer
import app.dispatch5.t1_2
import app.dispatch5.CountrySelectorRecomposer
import app.dispatch5.BorderedTextButtonRecomposer
import x.y0_2
import f10.ViewDragCallback
import database.DatabaseManager
import kd.ImageCardRestart
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.draw.clipToBounds

/**
 * Abstract drag callback for a view drag helper. Subclasses must implement the six abstract
 * clamping, state, position, release and capture methods. The optional hooks default to doing
 * nothing, and the two range getters default to 0. The companion object holds static helpers for
 * XML parsing, resource names, bitmaps, Compose UI, SEI caption parsing, JSON copying and float
 * packing. None of these helpers touch the abstract or open instance members.
 */
abstract class UiUtils : ViewDragCallback {

    abstract fun clampHorizontal(child: View, left: Int): Int

    abstract fun clampVertical(child: View, top: Int): Int

    abstract fun onDragStateChanged(state: Int)

    abstract fun onViewPositionChanged(changedView: View, left: Int, top: Int)

    abstract fun onViewReleased(releasedView: View, xVel: Float, yVel: Float)

    abstract fun tryCaptureView(view: View, i: Int): Boolean

    open fun onEdgeDragged(i: Int, i2: Int) {}

    /**
     * Returns 0 unless overridden. Unlike the horizontal variant, the vertical range getter below
     * takes no child view.
     */
    open fun getViewHorizontalDragRange(child: View): Int {
        return 0
    }

    open fun getViewVerticalDragRange(): Int {
        return 0
    }

    open fun onDragStopped() {}

    open fun onViewCaptured(capturedChild: View, activePointerId: Int) {}

    companion object {
        /**
         * Checks the event type before the name, so a matching name on an end tag or text event
         * still gives false. A null name never equals a tag's name here unless parser.name is also
         * null.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun isStartTagNamed(name: String?, parser: XmlPullParser): Boolean {
            return isStartTag(parser) && name == parser.name
        }

        /**
         * Reads only parser.eventType. The parser position does not move.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun isStartTag(parser: XmlPullParser): Boolean {
            return XmlPullParser.START_TAG == parser.eventType
        }

        @JvmField
        var cachedFlag: Boolean? = null

        /**
         * Merges the g_2 values cached under contentKeys, by calling a() on a target object. With
         * no baseFilter, the result is null, the single cached value, or a fresh g_2. With a
         * baseFilter, that same object gets the keys' values and is returned.
         */
        @JvmStatic
        fun combineFilters(
            baseFilter: g_2?,
            contentKeys: Array<String>?,
            cacheMap: Map<String, g_2?>
        ): g_2? {
            // No base: the result depends only on how many keys there are. Null or empty keys give
            // null.
            if (baseFilter == null) {
                if (contentKeys == null) {
                    return null
                }

                // One key returns the map's own value, which is not wrapped. A missing key yields
                // null.
                if (contentKeys.size == 1) {
                    return cacheMap[contentKeys[0]]
                } else if (contentKeys.size > 1) {
                    // Each key's value goes into a new g_2 in array order, including null for keys
                    // missing from cacheMap. For example, keys ["a","b"] lead to a(map["a"]) and
                    // then a(map["b"]).
                    val newFilter = g_2()
                    for (key in contentKeys) {
                        newFilter.a(cacheMap[key])
                    }
                    return newFilter
                }
                return null
            }

            // The one-key and many-key branches both call a() on baseFilter for each key, so
            // baseFilter is changed in place. Null or empty keys return it untouched.
            if (contentKeys != null && contentKeys.size == 1) {
                baseFilter.a(cacheMap[contentKeys[0]])
            } else if (contentKeys != null && contentKeys.size > 1) {
                for (key in contentKeys) {
                    baseFilter.a(cacheMap[key])
                }
            }
            return baseFilter
        }

        /**
         * On the JVM both function types are Function1, so the cast to a SemanticsPropertyReceiver
         * receiver lambda succeeds at runtime. The receiver then arrives as the lambda's single
         * Any? argument.
         */
        @JvmStatic
        fun withSemantics(
            modifier: n_2,
            merge: Boolean,
            properties: (Any?) -> Unit
        ): n_2 {
            return modifier.semantics(merge, properties as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit)
        }

        /**
         * Turns a drawable into a Bitmap at the drawable's intrinsic size. Bitmap drawables reuse
         * or scale their bitmap; any other drawable is drawn onto a new ARGB_8888 canvas.
         */
        @JvmStatic
        fun toBitmap(drawable: Drawable): Bitmap {
            val intWidth = drawable.intrinsicWidth
            val intHeight = drawable.intrinsicHeight
            // A BitmapDrawable without a bitmap is rejected with IllegalArgumentException, not
            // drawn blank.
            if (drawable is BitmapDrawable) {
                if (drawable.bitmap == null) {
                    throw IllegalArgumentException("bitmap is null")
                }
                // When the sizes already match, the drawable's own bitmap object is returned, so
                // changes to the result show up in the drawable. Otherwise a filtered scaled copy
                // is made, for example 200x100 scaled to an intrinsic 100x50.
                return if (intWidth == drawable.bitmap.width && intHeight == drawable.bitmap.height) {
                    drawable.bitmap
                } else {
                    Bitmap.createScaledBitmap(drawable.bitmap, intWidth, intHeight, true)
                }
            } else {
                // The current bounds are saved because drawing needs bounds of 0,0 to the
                // intrinsic size. They are put back afterwards, so whoever hosts the drawable sees
                // them unchanged.
                val saveL = drawable.bounds.left
                val saveT = drawable.bounds.top
                val saveR = drawable.bounds.right
                val saveB = drawable.bounds.bottom
                // A drawable without an intrinsic size reports -1 for width or height, and
                // createBitmap rejects non-positive sizes with IllegalArgumentException.
                val bitmap = Bitmap.createBitmap(intWidth, intHeight, Bitmap.Config.ARGB_8888)
                drawable.setBounds(0, 0, intWidth, intHeight)
                drawable.draw(Canvas(bitmap))
                drawable.setBounds(saveL, saveT, saveR, saveB)
                return bitmap
            }
        }

        /**
         * Emits a full-width card holding text with the given border. The click callback is
         * remembered in a replaceable group, and the card content is a composable lambda capturing
         * text, textModifier and dirty. The restart scope stores all arguments so the call can
         * rerun by itself.
         */
        @JvmStatic
        fun BorderedTextButton(
            text: String,
            borderStroke: BorderStroke,
            onClick: () -> Unit,
            composer: Composer?,
            changed: Int
        ) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(1433937320)
            // Each parameter has a 3-bit slot in changed: bits 1-3 for text, 4-6 for borderStroke,
            // 7-9 for onClick. A slot is computed here only when the caller left it 0. For
            // example, an unchanged text adds 2, and a changed text adds 4.
            var dirty: Int = if ((changed and 0xe) == 0) {
                (if (composerImpl.changed(text)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.changed(borderStroke)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.changed(onClick)) 256 else 128)
            }
            // 0x2db masks the low two bits of each slot plus bit 9, and 146 is 2+16+128, meaning
            // all three parameters are the same. If text changed, its slot holds 4, which the mask
            // drops, so the sum is no longer 146 and the body runs again.
            if ((dirty and 0x2db) == 146 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                // The same horizontal value is used for the start and end padding of the card. Top
                // padding and height use their own dimen ids, all resolved through iv.a_2.x with
                // the composer.
                val horizontalPadding = iv.a_2.x(R.dimen.spacing_medium, composerImpl)
                val companion = Modifier
                val cardModifier = companion.fillMaxWidth().height(iv.a_2.x(R.dimen.view_card_height_medium, composerImpl)).padding(
                    start = horizontalPadding,
                    top = iv.a_2.x(R.dimen.spacing_tiny, composerImpl),
                    end = horizontalPadding
                )
                val textModifier = companion.padding(
                    start = iv.a_2.x(R.dimen.spacing_extra_large, composerImpl),
                    top = iv.a_2.x(R.dimen.spacing_medium_large, composerImpl)
                )
                val shape = RoundedCornerShape(iv.a_2.x(R.dimen.radius_small, composerImpl))
                val backgroundColor = Color.White.value.toLong()
                val elevation = 6f
                // Remembered click handler, recreated when onClick changes
                composerImpl.startReplaceableGroup(1157296644)
                // The handler is rebuilt only when onClick differs from the remembered one or the
                // slot holds Composer.Empty. Recompositions with the same onClick therefore pass the same
                // handler object.
                val clickChanged = composerImpl.changed(onClick)
                val cached = composerImpl.rememberedValue()
                val clickHandler = if (clickChanged || cached === Composer.Empty) {
                    com.microsoft.identity.common.internal.commands.a_2.p(9, onClick as kotlin.jvm.functions.Function0<*>, composerImpl)
                } else {
                    cached
                }
                composerImpl.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                q0_2.c(
                    clickHandler as () -> Unit,
                    cardModifier,
                    false,
                    shape,
                    backgroundColor,
                    borderStroke,
                    elevation,
                    composableLambda(composerImpl, -437174514, true, kd.BorderedTextButtonContent(text, textModifier, dirty, 0)),
                    composerImpl,
                    ((dirty shl 15) and 0x380000) or 0x30c06000,
                    292
                )
            }
            // endRestartGroup gives a scope only when this group can be recomposed by itself.
            // BorderedTextButtonRecomposer keeps the original changed value and the three
            // arguments for that rerun.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope(BorderedTextButtonRecomposer(changed, 10, text, borderStroke, onClick))
            }
        }

        /**
         * Emits a full-width card whose content lambda captures the texts, the painter, the image
         * description and the click and button flags. Unlike BorderedTextButton and
         * CountrySelector, it does no dirty check, so the card call runs each time this group is
         * composed.
         */
        @JvmStatic
        fun ImageCard(
            headerText: String,
            subText: String,
            painter: Painter,
            accessibilityImageDescription: String,
            shouldShowButton: Boolean,
            enabled: Boolean,
            onCardClick: () -> Unit,
            onImageClick: () -> Unit,
            composer: Composer?,
            changed: Int
        ) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-1116075450)
            val horizontalPadding = iv.a_2.x(R.dimen.spacing_medium, composerImpl)
            val largePadding = iv.a_2.x(R.dimen.spacing_extra_large, composerImpl)
            val companion = Modifier
            // Header and subtext share the extra-large start inset. The subtext gets bottom
            // padding instead of top padding.
            val headerModifier = companion.padding(start = largePadding, top = iv.a_2.x(R.dimen.text_medium, composerImpl))
            val subTextModifier = companion.padding(start = largePadding, bottom = horizontalPadding)
            val rowModifier = companion.padding(
                start = horizontalPadding,
                top = iv.a_2.x(R.dimen.spacing_large, composerImpl),
                end = horizontalPadding
            )
            val cardModifier = companion.fillMaxWidth().padding(
                start = horizontalPadding,
                top = iv.a_2.x(R.dimen.spacing_tiny, composerImpl),
                end = horizontalPadding
            )
            val shape = RoundedCornerShape(iv.a_2.x(R.dimen.radius_small, composerImpl))
            val backgroundColor = Color.White.value.toLong()
            val elevation = 6f
            // Remembered click handler, recreated when onCardClick changes
            composerImpl.startReplaceableGroup(1157296644)
            val clickChanged = composerImpl.changed(onCardClick)
            val cached = composerImpl.rememberedValue()
            val clickHandler = if (clickChanged || cached === Composer.Empty) {
                com.microsoft.identity.common.internal.commands.a_2.p(10, onCardClick as kotlin.jvm.functions.Function0<*>, composerImpl)
            } else {
                cached
            }
            composerImpl.endReplaceableGroup()
            // changed shr 9 masked with 0x380 moves enabled's slot, bits 16-18 because it is the
            // sixth parameter, into bits 7-9. That is the slot of the third argument, where
            // enabled is passed.
            @Suppress("UNCHECKED_CAST")
            q0_2.c(
                clickHandler as () -> Unit,
                cardModifier,
                enabled,
                shape,
                backgroundColor,
                null,
                elevation,
                composableLambda(
                    composerImpl,
                    497302432,
                    true,
                    kd.ImageCardContent(
                        shouldShowButton,
                        rowModifier,
                        onImageClick,
                        changed,
                        painter,
                        accessibilityImageDescription,
                        headerText,
                        headerModifier,
                        subText,
                        subTextModifier
                    )
                ),
                composerImpl,
                ((changed shr 9) and 0x380) or 0x30c06000,
                352
            )
            // ImageCardRestart receives every argument and the original changed bits, so a rerun
            // rebuilds the card from the same inputs.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope(ImageCardRestart(
                    headerText,
                    subText,
                    painter,
                    accessibilityImageDescription,
                    shouldShowButton,
                    enabled,
                    onCardClick,
                    onImageClick,
                    changed
                ))
            }
        }

        /**
         * Lays out a horizontal node that centres its children: a 24x15 dp flag, the country name
         * in bold 14 sp text, and a 16 dp caret. The node's measure policy comes from y0_2.a. The
         * modifier is applied to this outer node, not to the children.
         */
        @JvmStatic
        fun CountrySelector(
            selectedCountryOption: country.selection.CountryOption,
            modifier: n_2,
            composer: Composer?,
            changed: Int
        ) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-1837465460)
            // Slot 1 (bits 1-3) is for selectedCountryOption and slot 2 (bits 4-6) is for
            // modifier. 4 or 32 marks a changed value, and 2 or 16 marks an unchanged one.
            var dirty: Int = if ((changed and 0xe) == 0) {
                (if (composerImpl.changed(selectedCountryOption)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
            }
            // 0x5b covers the low two bits of both slots plus bit 6. The value 18 (2+16) means
            // both arguments are unchanged, which is the only case that can skip.
            if ((dirty and 0x5b) == 18 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val alignment = Alignment.CenterHorizontally
                val horizontalArrangement = Arrangement.spacedBy(0.dp, alignment)
                val verticalAlignment = Alignment.CenterVertically
                // Moves modifier's slot from bits 4-6 down to bits 1-3, and ORs in fixed bits
                // 0x1b0 for the arrangement and alignment arguments.
                val rowChanged = ((dirty shr 3) and 0xe) or 0x1b0
                composerImpl.startReplaceableGroup(693286680)
                // Built from spacedBy(0.dp) with CenterHorizontally, so children sit with no gap
                // and are centred as a group. CenterVertically aligns them across the row height.
                val measurePolicy = y0_2.a(horizontalArrangement, verticalAlignment, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val density = composerImpl.consume(LocalDensity)
                val layoutDirection = composerImpl.consume(LocalLayoutDirection)
                val viewConfiguration = composerImpl.consume(LocalViewConfiguration)
                val constructor = ComposeUiNode.Constructor
                val skippableUpdate = materializerOf(modifier)
                val layoutChanged = ((((rowChanged shl 3) and 0x70) shl 9) and 0x1c00) or 6
                // Node emission needs an Applier. Otherwise invalidApplier reports the error, and
                // the NullPointerException after it is only reached if that call returns.
                if (composerImpl.applier !is Applier<*>) {
                    invalidApplier()
                    throw NullPointerException()
                }
                // Emit the row's layout node and set its measure policy and locals
                composerImpl.startReusableNode()
                // A new node is created only while inserting. During recomposition the existing
                // node is reused, and the Updater sets below apply to whichever node is current.
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                // Measure policy, density, layout direction and view configuration are set in this
                // fixed order on every pass, so the node follows the current composition locals.
                Updater<ComposeUiNode>(composerImpl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composerImpl).set(density, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(composerImpl).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(composerImpl).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
                composerImpl.enableReusing()
                // The materializer is a composable lambda, compiled to take the composer and the changed bits.
                (skippableUpdate as (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit).invoke(SkippableUpdater(composerImpl), composerImpl, (layoutChanged shr 3) and 0x70)
                composerImpl.startReplaceableGroup(2058660585)
                composerImpl.startReplaceableGroup(-678309503)
                // Shifting layoutChanged right by 9 brings back the slot built from rowChanged.
                // Value 2 with skipping on leaves the children as they are.
                if (((layoutChanged shr 9) and 0xa) == 2 && composerImpl.skipping) {
                    composerImpl.skipToGroupEnd()
                } else {
                    val rowScopeChanged = ((rowChanged shr 6) and 0x70) or 6
                    composerImpl.startReplaceableGroup(-283164432)
                    if ((rowScopeChanged and 0x51) == 16 && composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                    } else {
                        // The flag painter comes from the option's flagRes through bs.a_2.J. Both
                        // icons take the app_name string as their content description, not a
                        // country-specific text.
                        val flagPainter = bs.a_2.J(selectedCountryOption.flagRes, composerImpl)
                        val flagDescription = pv.a_2.I(R.string.app_name, composerImpl)
                        val companion = Modifier
                        PaintedIcon(
                            flagPainter,
                            flagDescription,
                            companion.size(24.dp, 15.dp),
                            null,
                            null,
                            0.0f,
                            null,
                            composerImpl,
                            392,
                            120
                        )
                        // displayName is passed as an id to pv.a_2.I, just like R.string.app_name,
                        // so it is used here as a string resource id, not as literal text.
                        val countryName = pv.a_2.I(selectedCountryOption.displayName, composerImpl)
                        val fontSize = 14.sp
                        val lineHeight = 21.sp
                        val fontFamily = FontFamily.Default
                        val fontWeight = FontWeight.Bold
                        val textColor = Color.Black
                        val textStyle = TextStyle(
                            color = textColor,
                            fontSize = fontSize,
                            fontWeight = fontWeight,
                            fontFamily = fontFamily,
                            textAlign = TextAlign.Center,
                            lineHeight = lineHeight
                        )
                        // wrapContentWidth lets the name keep its own width. The 4 dp on each side
                        // separates it from the two icons.
                        val textModifier = companion.wrapContentWidth().padding(start = 4.dp, end = 4.dp)
                        TextHelper.c(
                            countryName,
                            textModifier,
                            0L,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            1,
                            null,
                            textStyle,
                            composerImpl,
                            48,
                            3072,
                            24572
                        )
                        // The caret uses the same PaintedIcon path and flags as the flag, but with
                        // a square caretSize in both dimensions.
                        val caretPainter = bs.a_2.J(R.drawable.ic_caret_down, composerImpl)
                        val caretDescription = pv.a_2.I(R.string.app_name, composerImpl)
                        val caretSize = 16f
                        PaintedIcon(
                            caretPainter,
                            caretDescription,
                            companion.size(caretSize.dp, caretSize.dp),
                            null,
                            null,
                            0.0f,
                            null,
                            composerImpl,
                            392,
                            120
                        )
                    }
                    composerImpl.endReplaceableGroup()
                }
                ComposerHelpers.y(composerImpl, false, false, true, false)
                composerImpl.endReplaceableGroup()
            }
            // CountrySelectorRecomposer gets the option, the modifier and the original changed
            // bits for a standalone rerun.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope(CountrySelectorRecomposer(selectedCountryOption, modifier, changed, 19))
            }
        }

        /**
         * Emits a childless layout node whose modifier chain is: the caller's modifier, optional
         * semantics, clipToBounds, then the result of fr.b_2.V with the painter and drawing
         * options. The measure policy is r1_2.a.
         */
        @JvmStatic
        fun PaintedIcon(
            painter: Painter,
            contentDescription: String?,
            modifier: n_2?,
            alignment: Alignment?,
            contentScale: ContentScale?,
            alpha: Float,
            colorFilter: ColorFilter?,
            composer: Composer?,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(1142754848)
            // Starts as the bare Modifier. It becomes a semantics modifier only when a description
            // is given, and it also stands in for modifier when bit 4 of defaults is set.
            var semanticsModifier: n_2 = Modifier
            // Bits in defaults select the default value of the matching parameter
            val resolvedModifier: n_2? = if ((defaults and 4) != 0) semanticsModifier else modifier
            // The callers in this class pass defaults 120, which is 8+16+32+64. That selects
            // Center, Fit, alpha 1.0 and no color filter, while keeping the modifier they pass.
            val resolvedAlignment: Alignment? = if ((defaults and 8) != 0) Alignment.Center else alignment
            val resolvedContentScale: ContentScale? = if ((defaults and 0x10) != 0) ContentScale.Fit else contentScale
            var resolvedAlpha = alpha
            if ((defaults and 0x20) != 0) {
                resolvedAlpha = 1.0f
            }
            val resolvedColorFilter: ColorFilter? = if ((defaults and 0x40) != 0) null else colorFilter
            composerImpl.startReplaceableGroup(-816794123)
            // A null description adds no semantics, so the node has no description for
            // accessibility services.
            if (contentDescription != null) {
                composerImpl.startReplaceableGroup(1157296644)
                val descriptionChanged = composerImpl.changed(contentDescription)
                var properties = composerImpl.rememberedValue()
                // The t1_2 properties object is rebuilt and stored only when the description
                // differs from the remembered one or the slot is empty. An unchanged description
                // reuses the same object.
                if (descriptionChanged || properties === Composer.Empty) {
                    properties = t1_2(contentDescription, 0)
                    composerImpl.updateRememberedValue(properties)
                }
                composerImpl.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                semanticsModifier = withSemantics(semanticsModifier, false, properties as (Any?) -> Unit)
            }
            composerImpl.endReplaceableGroup()
            // resolvedModifier must be non-null at this point: a caller that passes null without
            // setting bit 4 of defaults fails on !!.
            val paintModifier = fr.b_2.V(
                resolvedModifier!!.then(semanticsModifier).clipToBounds(),
                painter,
                resolvedAlignment,
                resolvedContentScale,
                resolvedAlpha,
                resolvedColorFilter,
                2
            )
            // One fixed measure policy, r1_2.a, is used for every call.
            val measurePolicy = r1_2.a
            composerImpl.startReplaceableGroup(-1323940314)
            val density = composerImpl.consume(LocalDensity)
            val layoutDirection = composerImpl.consume(LocalLayoutDirection)
            val viewConfiguration = composerImpl.consume(LocalViewConfiguration)
            val constructor = ComposeUiNode.Constructor
            val skippableUpdate = materializerOf(paintModifier)
            // The same applier check as in CountrySelector comes before a node is emitted.
            if (composerImpl.applier !is Applier<*>) {
                invalidApplier()
                throw NullPointerException()
            }
            // Emit the layout node and set its measure policy and locals
            composerImpl.startReusableNode()
            // As in CountrySelector, a node is created only while inserting and reused otherwise.
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            Updater<ComposeUiNode>(composerImpl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composerImpl).set(density, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(composerImpl).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            Updater<ComposeUiNode>(composerImpl).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
            composerImpl.enableReusing()
            // The materializer is a composable lambda, compiled to take the composer and the changed bits.
            (skippableUpdate as (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit).invoke(SkippableUpdater(composerImpl), composerImpl, 0)
            // The node has no children, so the content groups open and close empty before endNode
            // closes the node.
            composerImpl.startReplaceableGroup(2058660585)
            composerImpl.startReplaceableGroup(-2077995625)
            composerImpl.endReplaceableGroup()
            composerImpl.endReplaceableGroup()
            composerImpl.endNode()
            composerImpl.endReplaceableGroup()
            // The rerun gets the resolved values together with the original defaults, so the same
            // defaults are applied again and give the same results.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope(PaintedIconRecomposer(
                    painter,
                    contentDescription,
                    resolvedModifier,
                    resolvedAlignment,
                    resolvedContentScale,
                    resolvedAlpha,
                    resolvedColorFilter,
                    changed,
                    defaults
                ))
            }
        }

        /**
         * Maps a resource id to its entry name. -1 returns "UNKNOWN" without a lookup.
         */
        @JvmStatic
        fun getResourceName(
            arg: Int,
            ctx: Context
        ): String {
            return try {
                if (arg != -1) ctx.resources.getResourceEntryName(arg) else "UNKNOWN"
            } catch (ex: Exception) {
                // Any lookup failure, such as an id missing from the resources, falls back to
                // StringHelpers.j applied to "?" and the id.
                android.support.v4.media.StringHelpers.j("?", arg)
            }
        }

        /**
         * A view without a resolvable id, such as one never given an id, makes the lookup throw,
         * and the result is then "UNKNOWN".
         */
        @JvmStatic
        fun getViewResourceName(v: View): String {
            return try {
                v.context.resources.getResourceEntryName(v.id)
            } catch (e: Exception) {
                "UNKNOWN"
            }
        }

        /**
         * Only -1 is handled specially, as "UNDEFINED". An unknown non-negative id is not caught
         * here, so the resource exception reaches the caller.
         */
        @JvmStatic
        fun getLayoutResourceName(arg: Int, motionLayout: MotionLayout): String {
            return if (arg == -1) "UNDEFINED"
            else motionLayout.context.resources.getResourceEntryName(arg)
        }

        /**
         * Returns true when any running service reported by ActivityManager has its foreground
         * flag set.
         */
        @JvmStatic
        fun hasForegroundService(context: Context): Boolean {
            // A missing ActivityManager or a null or empty service list leads to false, not to an
            // exception.
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val activeServices = activityManager?.getRunningServices(Int.MAX_VALUE)

            if (activeServices.isNullOrEmpty()) {
                return false
            }
            return activeServices.any { it.foreground }
        }

        /**
         * Frame 0 of the new Throwable is this method, so frame 1 is whoever called it. The result
         * looks like ".(Main.kt:42) run()".
         */
        @JvmStatic
        fun getCallerInfo(): String = Throwable().stackTrace[1].run {
            ".($fileName:$lineNumber) $methodName()"
        }

        /**
         * The same caller lookup as getCallerInfo, but without the method name, for example
         * ".(Main.kt:42)".
         */
        @JvmStatic
        fun getCallerFileLine(): String = Throwable().stackTrace[1].run {
            ".($fileName:$lineNumber)"
        }

        @JvmStatic
        @Synchronized
        fun updateAnnouncementAsset(announcementId: Long, assetId: Long, saveTo: String?) {
            val database = DatabaseManager.getInstance().openDatabase()
            val whereArgs = arrayOf(assetId.toString())
            // beginTransaction, then setTransactionSuccessful only after update, then
            // endTransaction in finally. If update throws, the transaction ends without being
            // marked successful.
            database.beginTransaction()
            try {
                val values = ContentValues()
                values.put("asset_id", assetId)
                values.put("announcement_item_id", announcementId)
                values.put("asset_path", saveTo)
                // A null saveTo stores a null asset_path. If no row has this asset_id, nothing is
                // inserted.
                database.update("announcement_assets_table", values, "asset_id=? ", whereArgs)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            synchronized(database) {}
        }

        /**
         * Like isStartTagNamed, but for END_TAG events. The type and the name must both match.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun isEndTagNamed(name: String?, parser: XmlPullParser): Boolean {
            return XmlPullParser.END_TAG == parser.eventType && name == parser.name
        }

        /**
         * Adds in Long so that overflow can be detected. For example, Int.MAX_VALUE + 1 gives
         * 2147483648, which truncates to -2147483648, so the method throws instead of wrapping.
         */
        @JvmStatic
        fun checkedAdd(a: Int, b: Int): Int {
            val result = a.toLong() + b
            val truncated = result.toInt()
            if (result != truncated.toLong()) {
                throw ArithmeticException(
                    com.microsoft.identity.common.internal.commands.a_2.k("overflow: checkedAdd(", a, ", ", b, ")")
                )
            }
            return truncated
        }

        @JvmStatic
        fun readSeiMessages(
            presentationTimeUs: Long,
            seiBuffer: ParsableByteArray,
            outputs: Array<TrackOutput>
        ) {
            // Each pass reads one SEI message. At least 2 bytes are needed, one for the type and
            // one for the size, so a single trailing byte ends the loop.
            while (seiBuffer.bytesLeft() > 1) {
                // Type and size are each a run of 0xFF bytes plus one final byte
                var payloadType = 0
                // Bytes 0xFF then 0x04 give a payloadType of 255+4 = 259. If the buffer runs out
                // inside the run, the value is -1.
                do {
                    if (seiBuffer.bytesLeft() == 0) {
                        payloadType = -1
                        break
                    }
                    val payloadTypeByte: Int = seiBuffer.readUnsignedByte()
                    payloadType += payloadTypeByte
                } while (payloadTypeByte == 0xFF)
                var payloadSize = 0
                // Uses the same summing rule as the type. If the type already used up the buffer,
                // this loop stops at once with -1.
                do {
                    if (seiBuffer.bytesLeft() == 0) {
                        payloadSize = -1
                        break
                    }
                    val payloadSizeByte = seiBuffer.readUnsignedByte()
                    payloadSize += payloadSizeByte
                } while (payloadSizeByte == 0xFF)
                // The end of the payload is computed before any payload bytes are read, so the
                // setPosition below skips any bytes the branch leaves unread.
                var nextPayloadIndex: Int = seiBuffer.position + payloadSize
                // An unfinished size, or a size larger than what remains, moves the position to
                // the limit. That ends the outer loop and drops the rest of this unit.
                if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                    androidx.media3.common.util.Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.")
                    nextPayloadIndex = seiBuffer.limit()
                } else if (payloadType == 4 && payloadSize >= 8) {
                    val countryCode: Int = seiBuffer.readUnsignedByte()
                    val providerCode: Int = seiBuffer.readUnsignedShort()
                    // A 4-byte identifier is present only for providerCode 49. Provider 47 has one
                    // extra byte after the data type code, which is skipped instead.
                    val userIdentifier: Int = if (providerCode == 49) {
                        seiBuffer.readInt()
                    } else {
                        0
                    }
                    val userDataTypeCode: Int = seiBuffer.readUnsignedByte()
                    if (providerCode == 47) {
                        seiBuffer.skipBytes(1)
                    }
                    // A payload is passed on only when countryCode, providerCode and
                    // userDataTypeCode all match the values listed here, and, for provider 49, the
                    // userIdentifier matches as well.
                    var messageIsSupportedCeaCaption: Boolean =
                        (countryCode == 181) && (providerCode == 49 || providerCode == 47) && (userDataTypeCode == 3)
                    if (providerCode == 49) {
                        messageIsSupportedCeaCaption =
                            messageIsSupportedCeaCaption and (userIdentifier == 1195456820)
                    }
                    if (messageIsSupportedCeaCaption) {
                        readCaptionData(presentationTimeUs, seiBuffer, outputs)
                    }
                }
                // Always moves to the computed end, whatever readCaptionData consumed, so the next
                // message starts at the right byte.
                seiBuffer.setPosition(nextPayloadIndex)
            }
        }

        /**
         * Expects the buffer to sit at a caption data header. It writes ccCount three-byte entries
         * as one sample to every output, all stamped with presentationTimeUs.
         */
        @JvmStatic
        fun readCaptionData(
            presentationTimeUs: Long,
            buffer: ParsableByteArray,
            outputs: Array<TrackOutput>
        ) {
            val ccDataHeader: Int = buffer.readUnsignedByte()
            // With bit 0x40 clear, nothing is written and the buffer stays just after the header
            // byte. The caller then moves past the payload.
            if ((ccDataHeader and 0x40) == 0) {
                return
            }
            buffer.skipBytes(1)
            // The low 5 bits give the entry count. For example, header 0x43 has 0x40 set and gives
            // 3 entries, so 9 bytes.
            val ccCount = ccDataHeader and 0x1F
            val sampleLength = ccCount * 3
            val sampleStartPosition: Int = buffer.position
            for (output in outputs) {
                // Each output reads from the same start position, so every track gets the same
                // bytes instead of consecutive chunks.
                buffer.setPosition(sampleStartPosition)
                output.sampleData(buffer, sampleLength)
                // checkState throws if presentationTimeUs equals that constant. This check runs
                // after sampleData, so the first output has already taken its bytes when the check
                // fails.
                androidx.media3.common.util.Assertions.checkState(presentationTimeUs != -9223372036854775807L)
                output.sampleMetadata(presentationTimeUs, 1, sampleLength, 0, null)
            }
        }

        /**
         * Makes a deep copy: arrays and objects are rebuilt recursively through deepCopyJson, and
         * any other value, including strings, numbers and JSONObject.NULL, is returned as the same
         * object.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun unwrapJsonValue(value: Any): Any {
            return when (value) {
                is JSONArray -> {
                    // Elements are copied in index order, so a nested array keeps its order and
                    // length.
                    val newArray = JSONArray()
                    for (index in 0 until value.length()) {
                        newArray.put(unwrapJsonValue(value[index]))
                    }
                    newArray
                }

                is JSONObject -> {
                    deepCopyJson(value)
                }

                else -> {
                    value
                }
            }
        }

        /**
         * Copies each key's value through unwrapJsonValue, so nested objects and arrays in the
         * result do not share containers with obj.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun deepCopyJson(obj: JSONObject): JSONObject {
            val result = JSONObject()
            for (key in obj.keys()) {
                result.put(key, unwrapJsonValue(obj[key]))
            }
            return result
        }

        /**
         * With an empty or missing "value", returns just the key, for example {"key":"a"} gives
         * "a". Otherwise it returns "a -> b" for {"key":"a","value":"b"}. A missing "key" makes
         * the lookup throw JSONException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun featureFlagToString(ibgFeatureFlag: JSONObject): String {
            return if (ibgFeatureFlag.optString("value", null).isNullOrEmpty()) {
                ibgFeatureFlag["key"].toString()
            } else {
                "${ibgFeatureFlag["key"]} -> ${ibgFeatureFlag["value"] ?: "null"}"
            }
        }

        /**
         * Scans attributes in index order and returns the first whose getAttributeName equals
         * attribute exactly. If none matches, it returns null.
         */
        @JvmStatic
        fun findAttributeValue(attribute: String, parser: XmlPullParser): String? {
            for (i in 0 until parser.attributeCount) {
                if (parser.getAttributeName(i) == attribute) {
                    return parser.getAttributeValue(i)
                }
            }
            return null
        }

        // Packs the bits of val1 into the high and val2 into the low 32 bits
        @JvmStatic
        fun packFloats(val1: Float, val2: Float): Long {
            // For example, 1f is 0x3F800000 and 2f is 0x40000000, which pack into
            // 0x3F80000040000000.
            val v1 = val1.toBits().toLong()
            val v2 = val2.toBits().toLong()
            // The mask is needed because a negative float, such as -1f with bits 0xBF800000,
            // sign-extends in toLong. Without the mask its upper ones would overwrite val1's half.
            return (v1 shl 32) or (v2 and 0xffffffffL)
        }

        /**
         * Packs the two values the same way as packFloats: val1's bits on top and val2's bits in
         * the low 32.
         */
        @JvmStatic
        fun packFloatsWithTag(val1: Float, val2: Float): Long {
            val v1 = val1.toBits().toLong()
            val v2 = val2.toBits().toLong()
            return (v1 shl 32) or (v2 and 0xffffffffL)
        }

        /**
         * Unpacks width and height from the packed Size and halves them. For example, a 100x40
         * size gives the packed Offset(50, 20).
         */
        @JvmStatic
        fun centerOf(size: Long): Long = Offset(Size(size).width / 2f, Size(size).height / 2f).packedValue
    }
}
