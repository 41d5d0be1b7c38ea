/*
 * Describes Android view hierarchies as ComponentDescriptor chains with short text and honors
 * redaction and ignore tags. buildNodeHierarchy walks from a view through its ancestors and takes
 * text from extractVisibleText for the nearest four levels. It adds an extra descriptor after
 * fragment-root views and ends with the reporting activity's name when there is room.
 * extractVisibleText reads at most two children per group, four levels deep, and masks any text
 * that isTextRedacted flags.
 */
package app.visibility2

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.geo.BoundingBoxInfo
import app.geo.ComponentDescriptor
import app.state.SdkState
import app.text.TextLimiter
import com.onstar.guardian.R
import kotlin.math.min

object ViewHierarchyUtil {
    /**
     * When true, isTextRedacted is true for every view, so all non-empty extracted text becomes
     * ****.
     */
    @JvmField
    var allTextRedacted = false

    @JvmField
    var skipContentDescriptions = false

    /**
     * Collects node descriptors from [view] up through its ancestors, at most 30 entries.
     * When [parent] is given, it replaces the parent of [view] in the walk.
     */
    fun collectViewNodes(view: View, parent: View?): ArrayList<ComponentDescriptor> = buildNodeHierarchy(view, parent)

    /**
     * The descriptors of [view] and its ancestors, as collectViewNodes gives them.
     */
    fun buildNodeHierarchy(view: View, parent: View?): ArrayList<ComponentDescriptor> {
        val result = ArrayList<ComponentDescriptor>()

        var currentView: View? = view
        var depth = 0

        // The walk ends at 30 entries or at an ancestor whose parent is not a View.
        while (currentView != null && result.size != 30) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val boundingBox = BoundingBoxInfo(location[0], location[1], view.width, view.height)

            // Only depth 0 to 3, the view and its three nearest ancestors, carry text; higher
            // levels get null.
            var textContent: String?
            if (depth < 4) {


                val flat = extractVisibleText(currentView, 0)
                textContent = flat.first
            } else {
                textContent = null
            }

            var contentDesc: String? = null
            if (!skipContentDescriptions) {
                contentDesc = currentView.getContentDescription()?.toString()
            }

            // getResourceName throws NotFoundException for ids with no resource name, and those
            // views get null.
            val resourceId: String? = try {
                currentView.resources.getResourceName(currentView.id)
            } catch (e: Resources.NotFoundException) {
                null
            }

            val node = ComponentDescriptor(
                currentView.javaClass.name,
                textContent?.trim()?.ifEmpty { null },
                null,
                resourceId,
                null,
                contentDesc?.trim()?.ifEmpty { null },
                null,
                LinkedHashMap())


            // A view tagged with heapFragmentRootView adds two entries: its own node, then one
            // named by the tag string.
            val heapFragId = currentView.getTag(R.id.heapFragmentRootView) as? String
            if (heapFragId != null) {
                // At 29 entries the pair would make 31, so the walk returns at once and the
                // activity entry is skipped.
                if (result.size > 28) {
                    return result
                }
                result.add(node)
                result.add(
                    ComponentDescriptor(heapFragId, null, null, null, null, null, null, LinkedHashMap())
                )
            } else {
                result.add(node)
            }
            depth++

            if (currentView == view && parent != null) {
                // The given parent replaces the real parent only on the first step; later steps
                // follow getParent.
                currentView = parent
            } else {
                val p = currentView.getParent()
                currentView = if (p is android.view.View) p else null
            }
        }

        // The activity entry is appended only below 30, which keeps the list within its 30-entry
        // cap.
        if (result.size < 30) {
            val rs = SdkState.reportSource
            if (rs != null) {
                val rootActivity = rs.activity.name
                if (rootActivity != null) {
                    result.add(
                        ComponentDescriptor(rootActivity, null, null, null, null, null, null, LinkedHashMap())
                    )
                }
            }
        }



        return result

    }

    /**
     * Returns the view's text, or the space-joined text of a group's children, paired with the
     * Boolean from TextLimiter.truncate(64, ...). Null text and redacted text pair with false. For
     * example, children reading Pay and Now yield Pay Now.
     */
    fun extractVisibleText(v: View, depth: Int): Pair<String?, Boolean> {

        val textContent: String? =
            if (v is TextView) {
                val text = v.text
                text.toString()
            } else if (v is ViewGroup) {
                val group = v


                val texts = mutableListOf<String>()


                // At depth 4 the group reads no children, so its joined text is empty and becomes
                // null.
                if (depth < 4) {
                    val childCount = group.childCount
                    val limit = min(childCount, 2)
                    for (i in 0..<limit) {
                        val child = group.getChildAt(i)
                        val flat = extractVisibleText(child, depth + 1)
                        val childText = flat.first
                        if (childText != null && childText.length > 0) {
                            texts.add(childText)
                        }

                        // A true second value from a child stops the loop before the next child.
                        if (flat.second) {
                            break
                        }
                    }
                }



                var joined: String? = texts.joinToString(" ")
                if (joined!!.length <= 0) {
                    joined = null
                }
                joined
            } else {
                null
            }


        // Redaction is checked after the text is gathered, so a redacted group also hides its
        // children's text as ****.
        if (textContent != null && !textContent.isEmpty() && isTextRedacted(v)) {
            return Pair<String?, Boolean>("****", false)
        }



        if (textContent == null) {
            return Pair<String?, Boolean>(null, false)
        } else {
            return TextLimiter.truncate(64, textContent)
        }
    }

    /**
     * Returns true if the given view or one of its ancestors is tagged to ignore interactions.
     */
    @JvmStatic
    fun isInteractionIgnored(view: View?): Boolean {
        if (view == null) {
            return false
        }


        // A view is ignored when its plain tag equals heapIgnoreInteractions or its keyed tag is
        // true; otherwise its ViewGroup parents are checked up to the root.
        val heapIgnoreInteraction = view.tag
        val heapIgnoreInteractionCode = view.getTag(R.id.heapIgnoreInteractions)
        if ("heapIgnoreInteractions" == heapIgnoreInteraction || true == heapIgnoreInteractionCode) {
            return true
        } else {
            val parent = view.parent
            if (parent is ViewGroup) {
                return isInteractionIgnored(parent)
            } else {
                return false
            }
        }
    }

    /**
     * Returns true if the given view's text should be redacted. This is the case when all text
     * is redacted, when the view is an EditText, or when the view or one of its ancestors is
     * tagged for redaction.
     */

    fun isTextRedacted(view: View?): Boolean {
        // The global flag is checked before the null test, so even a null view counts as redacted.
        if (allTextRedacted) return true

        if (view == null) {
            return false
        }

        if (view is EditText) {
            return true
        }

        val rd = view.tag
        val r = view.getTag(R.id.heapRedactText)
        // This uses the same tag rule as isInteractionIgnored, keyed on heapRedactText, and climbs
        // through ViewGroup ancestors.
        if ("heapRedactText" == rd || true == r) {
            return true
        } else {
            val parent = view.parent
            if (parent is ViewGroup) {
                return isTextRedacted(parent)
            } else {
                return false
            }
        }
    }
}
