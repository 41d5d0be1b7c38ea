/*
 * Collects static helpers for inspecting an Android view tree, plus unrelated checks and resource
 * utilities. Inspection starts at inspectView, which fills an InspectedView with its type names, a
 * JSON description, on-screen bounds and a clipped visible rect. It then calls inspectChildren,
 * which wraps each child in a new InspectedView and recurses back into inspectView, and
 * flattenViews later walks the finished tree in pre-order. A child's visible rect is clipped
 * against its parent's, so a parent must be inspected before its children. The other helpers cover
 * argument checks, HPKE parameter checks, UTF-8 validation, annotation proxies, color and drawable
 * lookups, and tinting.
 */
package view.inspect

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import app.enums.EnumEntriesList
import app.json.converter.ImageScaler
import app.pipeline.PipelineHandler
import com.google.crypto.tink.proto.HpkeAead
import com.google.crypto.tink.proto.HpkeKdf
import com.google.crypto.tink.proto.HpkeKem
import com.google.crypto.tink.proto.HpkeParams
import com.instabug.library.R
import androidx.appcompat.content.res.AppCompatResources as ContextDrawables
import com.google.crypto.tink.subtle.EllipticCurves.CurveType as EllipticCurveType
import nk.e_2 as AppModule
import jp.MultiServiceAdapter as ViewHelperSupport
import javavisibility.PackageVisibility
import javavisibility.ProtectedStaticVisibility
import javavisibility.ProtectedVisibility
import kotlinx.coroutines.yield
import app.brilaro.Logger2 as SdkLogger
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Member as DistanceUtil
import androidx.appcompat.content.res.AppCompatResources as DrawableResources
import settings.SettingsManager
import viewhierarchy.InspectedView
import visibility.DataStore
import visibility.MemberVisibility
import visibility.TextChangeListener
import androidx.appcompat.widget.TintTypedArray as ViewModelFactoryProvider
import java.io.OutputStreamWriter
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import kotlin.math.max
import kotlin.math.min

abstract class ViewHelper {

    companion object {
        /** The graph's default values provider (none are bound here). */
        @JvmField val defaults: javax.inject.Provider<Any?> = javax.inject.Provider { null }

        /**
         * Built once when the companion is initialized and exposed to Java as a plain static
         * field.
         */
        @JvmField
        val DEFAULT_INSTANCE = ViewHelperSupport(0)

        /** The entries list the Java enums keep of their constants. */
        @JvmStatic
        fun createEntries(values: Array<out Enum<*>>): enumentries.EnumEntryList = enumentries.EnumEntryList(values)

        /**
         * Being inline, the failure message is formatted only when the check fails, though the
         * vararg array is still built on every call.
         */
        @Suppress("NOTHING_TO_INLINE")
        inline fun checkArgument(value: Boolean, message: String, vararg args: Any?) {
            // A false value throws IllegalArgumentException with the message formatted by
            // String.format, so the placeholders must match the args.
            if (!value) {
                throw IllegalArgumentException(String.format(message, *args))
            }
        }

        @Suppress("NOTHING_TO_INLINE")
        inline fun checkNotNull(value: Any?, message: String, vararg args: Any?) {
            // Unlike Kotlin's requireNotNull, this throws a NullPointerException carrying the
            // formatted message.
            if (value == null) {
                throw NullPointerException(String.format(message, *args))
            }
        }

        /**
         * Builds a flat JSON record of a view's id, size, padding, visibility and position, plus
         * margins and rules from the known layout param types. Sizes come from the last layout
         * pass, so a view that has not been measured reports 0 width and height.
         */
        fun describeView(view: View): JSONObject {
            val serializedView = JSONObject()

            serializedView
                .put("resource_id", getResourceName(view.context, view.id))
                .put("height", view.height)
                .put("width", view.width)
                .put("padding_top", view.paddingTop)
                .put("padding_bottom", view.paddingBottom)
                .put("padding_right", view.paddingRight)
                .put("padding_left", view.paddingLeft)
                .put("visibility", view.visibility)

            serializedView
                .put("padding_end", view.paddingEnd)
                .put("padding_start", view.paddingStart)

            // x and y are floats that include translation, so they can differ from the left and
            // top of the layout.
            serializedView
                .put("x", view.x.toDouble())
                .put("y", view.y.toDouble())

            // Only these three LayoutParams types add margin keys. Params from any other parent
            // type, or null params, leave the record without margins.
            if (view.layoutParams is LinearLayout.LayoutParams) {
                val layoutParams = view.layoutParams as LinearLayout.LayoutParams
                serializedView
                    .put("gravity", layoutParams.gravity)
                    .put("margin_top", layoutParams.topMargin)
                    .put("margin_bottom", layoutParams.bottomMargin)
                    .put("margin_left", layoutParams.leftMargin)
                    .put("margin_right", layoutParams.rightMargin)
            } else if (view.layoutParams is FrameLayout.LayoutParams) {
                val layoutParams = view.layoutParams as FrameLayout.LayoutParams
                serializedView
                    .put("gravity", layoutParams.gravity)
                    .put("margin_top", layoutParams.topMargin)
                    .put("margin_bottom", layoutParams.bottomMargin)
                    .put("margin_left", layoutParams.leftMargin)
                    .put("margin_right", layoutParams.rightMargin)
            } else if (view.layoutParams is RelativeLayout.LayoutParams) {
                val context = view.context
                val layoutParams = view.layoutParams as RelativeLayout.LayoutParams

                serializedView
                    .put("margin_top", layoutParams.topMargin)
                    .put("margin_bottom", layoutParams.bottomMargin)
                    .put("margin_left", layoutParams.leftMargin)
                    .put("margin_right", layoutParams.rightMargin)

                // The rules array is indexed by the RelativeLayout verb constants, and the when
                // below names each index. Every index is written, including unset ones, so the
                // record always carries all named rule keys.
                for ((index, rule) in layoutParams.rules.withIndex()) {
                    // A positive rule is the id of an anchor view and is turned into its entry
                    // name. Zero means the rule is unset and -1 (RelativeLayout.TRUE) means a
                    // boolean rule is on, so both are stored as plain numbers.
                    val viewIdResource = if (rule > 0) {
                        getResourceName(context, rule)
                    } else {
                        rule.toString()
                    } //end else

                    // Any index past 21 maps to the same "notIdentified" key, so each such rule
                    // overwrites the one before it and only the last survives.
                    val rulesKey = when (index) {
                        0 -> "leftOf"
                        1 -> "rightOf"
                        2 -> "above"
                        3 -> "below"
                        4 -> "alignBaseline"
                        5 -> "alignLeft"
                        6 -> "alignTop"
                        7 -> "alignRight"
                        8 -> "alignBottom"
                        9 -> "alignParentLeft"
                        10 -> "alignParentTop"
                        11 -> "alignParentRight"
                        12 -> "alignParentBottom"
                        13 -> "centerInParent"
                        14 -> "centerHorizontal"
                        15 -> "centerVertical"
                        16 -> "startOf"
                        17 -> "endOf"
                        18 -> "alignStart"
                        19 -> "alignEnd"
                        20 -> "alignParentStart"
                        21 -> "alignParentEnd"
                        else -> "notIdentified"
                    } //end when
                    serializedView.put(rulesKey, viewIdResource)
                } //end for
            }
            return serializedView
        }

        /**
         * Matches the exact simple class name, so subclasses fall through to "default". For
         * example, an AppCompatTextView gives "default", not "TextView".
         */
        fun getViewTypeName(view: View): String = when (view.javaClass.simpleName) {
            "TextView" -> "TextView"
            "GridView" -> "GridView"
            "ImageView" -> "ImageView"
            "ImageButton" -> "ImageButton"
            "Button" -> "Button"
            "ScrollView" -> "ScrollView"
            "HorizontalScrollView" -> "HorizontalScrollView"
            "FrameLayout" -> "FrameLayout"
            "RelativeLayout" -> "RelativeLayout"
            "LinearLayout" -> when ((view as LinearLayout).orientation) {
                // A LinearLayout is split by orientation, and any unexpected orientation value is
                // reported as vertical.
                LinearLayout.HORIZONTAL -> "HorizontalLinearLayout"
                LinearLayout.VERTICAL -> "VerticalLinearLayout"
                else -> "VerticalLinearLayout"
            } //end when
            "SearchView" -> "SearchView"
            "VideoView" -> "VideoView"
            "TableLayout" -> "TableLayout"
            "TableRow" -> "TableRow"
            "EditText" -> "EditText"
            "AutoCompleteTextView" -> "AutoCompleteTextView"
            "MultiAutoCompleteTextView" -> "MultiAutoCompleteTextView"
            "WebView" -> "WebView"
            "ListView" -> "ListView"
            "ToggleButton" -> "ToggleButton"
            "RadioButton" -> "RadioButton"
            "ProgressBar" -> "ProgressBar"
            else -> "default"
        } //end when

        /**
         * Returns null until computeVisibleRect has produced a selection rect. Otherwise it
         * reports that rect divided by the view's scale, so a left of 300 at scale 2 becomes an x
         * of 150.
         */
        fun describeBounds(view: InspectedView): JSONObject? {
            if (view.selectionRect == null)
                return null
            // divide the visible rect by the view's scale
            return JSONObject()
                .put("x", view.selectionRect!!.left / view.scale)
                .put("y", view.selectionRect!!.top / view.scale)
                .put("w", view.selectionRect!!.width() / view.scale)
                .put("h", view.selectionRect!!.height() / view.scale)
        }

        /**
         * An ignored view keeps its raw highlight rect, which may be null. Otherwise the view's
         * screen rect is clipped to the parent's visible rect, with the parent's padding taken off
         * that rect. A view with no parent or no highlight rect that is not ignored gets an empty
         * rect.
         */
        fun computeVisibleRect(view: InspectedView): Rect? {
            if (view.ignored)
                return view.highlightRect
            else if (view.highlightRect != null && view.parent != null) {
                // A copy is needed because Rect.intersect below changes its receiver in place, and
                // highlightRect must keep the view's full bounds.
                val rect = Rect(view.highlightRect!!.left, view.highlightRect!!.top, view.highlightRect!!.right, view.highlightRect!!.bottom)
                val selectionLeft = if (view.parent!!.selectionRect == null) 0 else view.parent!!.selectionRect!!.left
                val paddingLeft = if (view.parent!!.rootView != null) view.parent!!.rootView!!.paddingLeft else 0
                val parentLeft = if (view.parent!!.highlightRect == null) 0 else view.parent!!.highlightRect!!.left
                // With parent padding, the left edge is the larger of the parent's visible left
                // and its padded inner left. For example, a parent at x 0 with 16 px padding and a
                // visible left of 0 gives a left of 16; without padding, the parent's visible left
                // is used as is.
                val left = if (paddingLeft == 0) selectionLeft else max(selectionLeft, parentLeft + paddingLeft)
                val selectionTop = if (view.parent!!.selectionRect == null) 0 else view.parent!!.selectionRect!!.top
                val paddingTop = if (view.parent!!.rootView != null) view.parent!!.rootView!!.paddingTop else 0
                val parentTop = if (view.parent!!.highlightRect == null) 0 else view.parent!!.highlightRect!!.top
                val top = if (paddingTop == 0) selectionTop else max(selectionTop, parentTop + paddingTop)
                val selectionRight = if (view.parent!!.selectionRect == null) 0 else view.parent!!.selectionRect!!.right
                val paddingRight = if (view.parent!!.rootView != null) view.parent!!.rootView!!.paddingRight else 0
                val parentRight = if (view.parent!!.highlightRect == null) 0 else view.parent!!.highlightRect!!.right
                // Right and bottom use min and subtract the padding, so the bounds shrink toward
                // the inside on all four sides.
                val right = if (paddingRight == 0) selectionRight else min(selectionRight, parentRight - paddingRight)
                val selectionBottom = if (view.parent!!.selectionRect == null) 0 else view.parent!!.selectionRect!!.bottom
                val paddingBottom = if (view.parent!!.rootView != null) view.parent!!.rootView!!.paddingBottom else 0
                val parentBottom = if (view.parent!!.highlightRect == null) 0 else view.parent!!.highlightRect!!.bottom
                val bottom = if (paddingBottom == 0) selectionBottom else min(selectionBottom, parentBottom - paddingBottom)
                // If the parent has no selection rect, all its edges read as 0, so this rect has
                // no area and the child ends up with an empty rect.
                val selection = Rect(left, top, right, bottom)
                // When the two rects do not overlap, intersect returns false and leaves rect
                // unchanged, so an explicit empty Rect marks the view as fully clipped.
                return if (rect.intersect(selection)) rect else Rect(0, 0, 0, 0)
            }
            return Rect(0, 0, 0, 0)
        }

        /**
         * Only ViewGroups have children to walk, so leaf views and null roots return at once.
         */
        fun inspectChildren(view: InspectedView) {
            if (view.rootView == null || view.rootView !is ViewGroup)
                return

            val group = view.rootView as ViewGroup
            for (i in 0 until group.childCount) {
                // The SDK's own floating button and extra-screenshot button are left out, so they
                // never appear in the captured hierarchy.
                if (group.getChildAt(i).id == R.id.instabug_extra_screenshot_button ||
                    group.getChildAt(i).id == R.id.instabug_floating_button
                )
                    continue
                val subView = InspectedView().apply {
                    ignored = false
                    // The path uses the raw child index, so skipped buttons still use up an index
                    // and paths keep matching getChildAt positions. For example, the third child
                    // of root "0" gets "0-2".
                    path = view.path + "-" + i
                    rootView = group.getChildAt(i)
                    parent = view
                    scale = view.scale
                }
                // Each child is inspected before it is added, and inspectView calls back into this
                // method, so the whole subtree is built depth-first. Children that are not visible
                // are still added, but without their details filled in.
                inspectView(subView)
                view.drilldown.add(subView)
            }
        }

        /**
         * Returns the view followed by its descendants in pre-order. A null view gives an empty
         * list, and children are visited only when hasChildren is set.
         */
        fun flattenViews(view: InspectedView?): ArrayList<InspectedView> {
            val views = ArrayList<InspectedView>()
            if (view != null) {
                views.add(view)
                if (view.hasChildren) {
                    for (childView in view.drilldown)
                        views.addAll(flattenViews(childView))
                }
            }
            return views
        }


        fun inspectView(view: InspectedView): InspectedView {
            // INVISIBLE and GONE views are returned as they are, with no bounds or JSON, and their
            // subtrees are not walked.
            if (view.rootView == null || view.rootView!!.visibility != View.VISIBLE) return view
            try {
                view.type = view.rootView!!.javaClass.simpleName
                view.desc = getViewTypeName(view.rootView!!)
                view.jsonDesc = describeView(view.rootView!!)

                //get view bound rect
                val location = IntArray(2).apply {
                    view.rootView!!.getLocationOnScreen(this)
                }
                // The screen rect is built from the on-screen location plus the measured size, and
                // is filled in before computeVisibleRect because that method reads it.
                view.highlightRect = Rect(
                    location[0],
                    location[1],
                    location[0] + view.rootView!!.width,
                    location[1] + view.rootView!!.height
                )
                // The order matters here: the selection rect must exist before describeBounds
                // reads it and before the children clip against it.
                view.selectionRect = computeVisibleRect(view)
                view.jsonBounds = describeBounds(view)
                if (view.rootView is ViewGroup) {
                    view.hasChildren = true
                    inspectChildren(view)
                } else view.hasChildren = false

            } catch (e: JSONException) {
                // Only JSON errors are caught, and fields set before the failure stay on the view.
                // A failure in describeView, for example, leaves the bounds and children unset.
                SdkLogger.logError(
                    "IBG-BR",
                    "inspect view hierarchy got error: ${e.message},View hierarchy id:${view.path}",
                    e
                )
            }
            return view
        }


        /**
         * Returns the string with its first character converted to uppercase when it is a lowercase ASCII letter.
         */
        fun capitalize(name: String): String {
            // Empty input is returned at once so that get(0) cannot throw.
            if (name.isEmpty()) return name
            var capitalized = name
            val first: Char = name.get(0)
            // '{' is the character after 'z', so only a to z are capitalized: "view" becomes
            // "View", while "ábc" and "1st" stay as they are.
            if (first >= 'a' && first < '{') {
                capitalized = Character.toUpperCase(first).toString() + name.substring(1)
            }
            return capitalized
        }

        /**
         * Hides the views with the given ids and returns their previous visibility.
         */
        fun hideViews(activity: Activity?, ids: IntArray?): HashMap<View, Int> {
            // The returned map of each hidden view to its old visibility lets the caller restore
            // the views afterwards. A null activity or null ids give an empty map.
            val hiddenViews = HashMap<View, Int>()
            if (activity == null) {
                return hiddenViews
            }
            if (ids != null) {
                for (id in ids) {
                    val view = activity.findViewById<View>(id)
                    // Ids that are not in the current layout are skipped without error.
                    if (view != null) {
                        hiddenViews[view] = view.visibility
                        view.visibility = View.GONE
                    }
                }
            }
            return hiddenViews
        }

        /**
         * The close error is logged rather than thrown, so this can run in cleanup without hiding
         * an earlier exception.
         */
        fun closeQuietly(writer: OutputStreamWriter) {
            try {
                writer.close()
            } catch (ignored: Throwable) {
                SdkLogger.logError("IBG-Core", "Failed to close " + writer.javaClass.simpleName, ignored)
            }
        }

        /**
         * Accepts the four listed KEM identifiers and builds a helper matched to each one's hash
         * or curve. Any other value throws IllegalArgumentException.
         */
        fun validateKem(sendingParams: HpkeParams) {
            if (sendingParams.kem == HpkeKem.DHKEM_X25519_HKDF_SHA256) {
                AppModule("HmacSha256", 0)
            } else if (sendingParams.kem == HpkeKem.DHKEM_P256_HKDF_SHA256) {
                PipelineHandler.forCurve(EllipticCurveType.NIST_P256)
            } else if (sendingParams.kem == HpkeKem.DHKEM_P384_HKDF_SHA384) {
                PipelineHandler.forCurve(EllipticCurveType.NIST_P384)
            } else if (sendingParams.kem == HpkeKem.DHKEM_P521_HKDF_SHA512) {
                PipelineHandler.forCurve(EllipticCurveType.NIST_P521)
            } else {
                throw IllegalArgumentException("Unrecognized HPKE KEM identifier")
            }
        }

        /**
         * ChaCha20-Poly1305 is accepted without building anything, and any value other than the
         * three listed throws. The numbers 16 and 32 match the AES-128 and AES-256 key sizes in
         * bytes.
         */
        fun validateAead(sendingParams: HpkeParams) {
            if (sendingParams.aead == HpkeAead.AES_128_GCM) {
                ImageScaler(16)
            } else if (sendingParams.aead == HpkeAead.AES_256_GCM) {
                ImageScaler(32)
            } else if (sendingParams.aead != HpkeAead.CHACHA20_POLY1305) {
                throw IllegalArgumentException("Unrecognized HPKE AEAD identifier")
            }
        }

        /**
         * Each supported HKDF hash is paired with the HMAC of the same size, and an unknown KDF
         * throws.
         */
        fun validateKdf(sendingParams: HpkeParams) {
            if (sendingParams.kdf == HpkeKdf.HKDF_SHA256) {
                AppModule("HmacSha256", 0)
            } else if (sendingParams.kdf == HpkeKdf.HKDF_SHA384) {
                AppModule("HmacSha384", 0)
            } else if (sendingParams.kdf == HpkeKdf.HKDF_SHA512) {
                AppModule("HmacSha512", 0)
            } else {
                throw IllegalArgumentException("Unrecognized HPKE KDF identifier")
            }
        }

        /**
         * Checks for cancellation and lets other coroutines on the same dispatcher run.
         */
        suspend fun yieldNow() {
            yield()
        }

        /** Whether the view belongs to the bug SDK's own screens (its ids carry the SDK's prefix). */
        @JvmStatic
        fun isSdkView(view: View): Boolean = getResourceName(view.context, view.id).startsWith("instabug_")

        /**
         * Returns the bare entry name without package or type, so an id declared as "title" gives
         * "title". NO_ID, a null context or an id with no resource falls back to the id as a
         * decimal string.
         */
        fun getResourceName(context: Context?, id: Int): String {
            if (id == View.NO_ID) return id.toString()
            return try {
                if (context?.resources != null && context.resources.getResourceEntryName(
                        id
                    ) != null
                ) context.resources.getResourceEntryName(id) else id.toString()
            } catch (e: Resources.NotFoundException) {
                id.toString()
            }
        }

        /**
         * Checks the UTF-8 bytes in [start, endExclusive): returns 0 when they are well formed,
         * -1 when they are malformed, or the state of a trailing incomplete sequence.
         */
        fun firstInvalidUtf8Index(start: Int, endExclusive: Int, byteArray: ByteArray): Int {
            // Signed bytes are used throughout: ASCII is 0 to 127, continuation bytes 0x80 to 0xBF
            // are -128 to -65, and lead bytes sit above -65.
            var index = start
            // Skip the leading ASCII bytes.
            while (index < endExclusive && byteArray[index] >= 0) {
                index++
            }
            // Input that is all ASCII, or an empty range, is well formed.
            if (index >= endExclusive) {
                return 0
            }
            while (index < endExclusive) {
                val byte1 = byteArray[index++].toInt()
                if (byte1 >= 0) {
                    // ASCII
                    continue
                }
                // A value below -32 (0xE0) is a two-byte lead or a stray continuation byte.
                if (byte1 < -32) {
                    // Two byte sequence
                    if (index >= endExclusive) {
                        // Incomplete sequence.
                        return byte1
                    } //end if
                    // Values below -62 cover the continuation bytes and the overlong leads 0xC0
                    // and 0xC1, so bytes such as 0xC1 0x81 are rejected. The second byte must be
                    // no greater than -65 (0xBF).
                    if (byte1 < -62 || byteArray[index++] > -65) {
                        return -1
                    } //end if
                } else if (byte1 < -16) {
                    // Three byte sequence
                    if (index >= endExclusive - 1) {
                        // With fewer than two bytes left, the partial sequence is handed off so
                        // its state can be returned instead of reading past the end.
                        return lookForInvalidUtf8Index(index, endExclusive, byteArray)
                    } //end if
                    val byte2 = byteArray[index++].toInt()
                    // Rules out overlong encodings and surrogates.
                    if (byte2 > -65 || (byte1 == -32 && byte2 < -96) || (byte1 == -19 && byte2 >= -96) ||
                        byteArray[index++] > -65
                    ) {
                        return -1
                    }
                } else {
                    // Four byte sequence
                    if (index >= endExclusive - 2) {
                        return lookForInvalidUtf8Index(index, endExclusive, byteArray)
                    } //end if
                    val byte2 = byteArray[index++].toInt()
                    // Rules out overlong encodings and code points above U+10FFFF.
                    if (byte2 > -65 || ((byte2 + 112 + (byte1 shl 28)) shr 30) != 0 ||
                        byteArray[index++] > -65 || byteArray[index++] > -65
                    ) {
                        return -1
                    } //end if
                }
            } //end while

            return 0
        }

        /**
         * Returns the state of the incomplete sequence that starts at index - 1, or -1 when it is malformed.
         */
        fun lookForInvalidUtf8Index(index: Int, endExclusive: Int, byteArray: ByteArray): Int {
            // The lead byte sits just before index, because the caller has already advanced past
            // it.
            val byte1 = byteArray[index - 1].toInt()
            // Returns -1 for leads above 0xF4 (-12). Otherwise the pending bytes are packed into
            // one int, with the lead in the low 8 bits, the next byte in bits 8 to 15 and the
            // third in bits 16 to 23.
            return when (endExclusive - index) {
                // With no bytes after the lead, only the lead itself is returned as the state.
                0 -> if (byte1 > -0x0c) -1 else byte1 // Incomplete sequence
                1 -> decodeTwoBytes(byte1, byteArray[index].toInt()) // Incomplete sequence
                2 -> {
                    val byte2 = byteArray[index].toInt()
                    val byte3 = byteArray[index + 1].toInt()
                    // Both trailing bytes must be continuation bytes, or the sequence counts as
                    // malformed.
                    if (byte1 <= -0x0c && byte2 <= -65 && byte3 <= -65) byte1 xor (byte2 shl 8) xor (byte3 shl 16) else -1
                }

                else -> throw AssertionError()
            }
        }

        /**
         * Packs a lead and one continuation byte instead of decoding them. A lead above 0xF4 or a
         * second byte that is not a continuation byte gives -1.
         */
        fun decodeTwoBytes(byte1: Int, byte2: Int): Int {
            return if (byte1 > -0x0c || byte2 > -65) -1 else byte1 xor (byte2 shl 8)
        }

        /**
         * Maps the member's Java modifiers to its visibility.
         */
        fun getAccessLevel(member: DistanceUtil): MemberVisibility {
            // Public is checked first and package-private is the fallback when none of the three
            // modifiers is set. A protected member is split further by whether it is static.
            val modifiers = member.getModifiers()
            return when {
                Modifier.isPublic(modifiers) -> DataStore
                Modifier.isPrivate(modifiers) -> TextChangeListener
                Modifier.isProtected(modifiers) -> if (Modifier.isStatic(modifiers)) ProtectedStaticVisibility else ProtectedVisibility
                else -> PackageVisibility
            }
        }

        /**
         * Builds an annotation instance at runtime from a map of its element values. equals,
         * hashCode and toString are answered by the proxy itself, following the Annotation
         * contract.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> createAnnotationProxy(annotationClass: Class<T>, values: Map<String, Any>, methods: List<Method>): T {
            val lazyHashCode = lazy {
                // This is the Annotation hashCode rule: the sum over elements of (127 times the
                // name's hash) XOR the value's hash. It is lazy, so it is worked out only once, on
                // first use.
                values.entries.sumOf { (name, value) -> (127 * name.hashCode()) xor value.hashCode() }
            } //end lazyHashCode
            val lazyToString = lazy {
                // Produces a string such as "@pkg.Ann(a=1, b=x)", with the elements in the map's
                // own order.
                values.entries.joinToString(
                    prefix = "@${annotationClass.canonicalName}(",
                    separator = ", ",
                    postfix = ")"
                ) { "${it.key}=${it.value}" }
            } //end lazyToString

            val proxy =
                Proxy.newProxyInstance(
                    annotationClass.classLoader,
                    arrayOf<Class<*>>(annotationClass)) { _, method, args ->
                    val methodName = method.name
                    when {
                        methodName == "annotationType" -> annotationClass
                        methodName == "toString" -> lazyToString.value
                        methodName == "hashCode" -> lazyHashCode.value
                        // args is null for no-argument methods, so this guard also stops a
                        // one-argument equals from being confused with an element.
                        methodName == "equals" && args != null && args.size == 1 -> {
                            val other = args[0]
                            // Equality calls every listed element method on the other annotation
                            // and compares the result with this proxy's value. It therefore holds
                            // only when methods covers every element in values.
                            annotationClass.isInstance(other) && methods.all { values[it.name] == it.invoke(other) }
                        } //end equals
                        // Element methods return the mapped value. A name missing from the map
                        // throws instead of returning null.
                        values.containsKey(methodName) -> values[methodName]
                        else -> throw IllegalArgumentException(
                            "Proxied annotation ${annotationClass.canonicalName} does not define a property $methodName"
                        )
                    }
                }

            return proxy as T
        }

        fun <T : Enum<T>> enumEntries(entries: Array<T>): EnumEntriesList<T> = EnumEntriesList(entries)

        /**
         * Returns true if the view's class name contains "instabug"
         */
        fun isInstabugView(view: View): Boolean = view.javaClass.name.contains("instabug")

        /**
         * Reads a color state list, preferring the one the resource id points to.
         */
        fun getColorStateList(context: Context, array: TypedArray, index: Int): ColorStateList? {
            // A resource reference is resolved through AppCompatResources with the given context.
            // A raw color value (resource id 0), or a lookup that returns null, falls back to the
            // array's own value.
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList = ContextDrawables.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return array.getColorStateList(index)
        }

        /**
         * Reads a color state list, preferring the one the resource id points to.
         */
        fun getColorStateList(context: Context, tintArray: ViewModelFactoryProvider, index: Int): ColorStateList? {
            // Follows the same lookup order as the TypedArray overload, here for a tint-aware
            // attribute array.
            if (tintArray.hasValue(index)) {
                val resourceId = tintArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList = ContextDrawables.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return tintArray.getColorStateList(index)
        }

        /**
         * Reads a drawable, preferring the one the resource id points to.
         */
        fun getDrawable(context: Context, array: TypedArray, index: Int): Drawable? {
            // Like the color lookup, a referenced drawable is loaded through AppCompatResources
            // first, and the array's own drawable is used only when that fails.
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val drawable = DrawableResources.getDrawable(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return array.getDrawable(index)
        }

        /**
         * Clears any earlier filter, then applies SRC_IN, which keeps the drawable's alpha shape
         * and paints it entirely in the primary color from the settings.
         */
        fun tintDrawable(drawable: Drawable) {
            val color = SettingsManager.getPrimaryColor()
            drawable.clearColorFilter()
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        /**
         * Checks whether the system's font scale size exceeds a predefined threshold
         * (1.3 or greater), indicating that large font mode is active.
         *
         * @return `true` if the font scale is large; otherwise, `false`
         */
        fun isLargeFontScale(context: Context): Boolean =
            context.resources.configuration.fontScale >= 1.3f

        /**
         * Throws IllegalArgumentException with a message such as "key should be 32 bytes, found 16
         * bytes." when the sizes differ.
         */
        fun checkLength(length: Int, name: String, bytes: ByteArray) {
            checkArgument(bytes.size == length,
                "%s should be %d bytes, found %d bytes.", name, length, bytes.size)
        }

        /**
         * Checks if the character at the given index in the string is an uppercase letter (A-Z).
         *
         * @receiver The string to check.
         * @param index The index of the character to check.
         *
         * @return `true` if the character at the specified index is an uppercase letter; `false` otherwise.
         *
         * @throws IndexOutOfBoundsException if the index is out of bounds.
         */
        fun String.isUpperAt(index: Int): Boolean = this[index] in 'A'..'Z'

        /**
         * Converts all characters in this string that are between A and Z to their lowercase equivalents.
         * Other characters remain unchanged.
         *
         * @receiver The string to be converted to lowercase.
         * @return A new string with all uppercase ASCII letters (A–Z) converted to lowercase (a–z).
         */
        fun String.toLowerAscii(): String = buildString(length) {
            // Character.toLowerCase is applied only to A to Z, so letters such as 'Ä' are left
            // unchanged, unlike with String.lowercase().
            for (i in this@toLowerAscii.indices) {
                val c = this@toLowerAscii[i]
                append(if (c in 'A'..'Z') Character.toLowerCase(c) else c)
            }
        }
    }
}
