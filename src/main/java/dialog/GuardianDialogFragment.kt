/*
 * Shows a dialog built from the argument Bundle that GuardianDialogFactory writes. onCreateView
 * picks one of two layouts: a frame wrapping a caller-supplied custom layout, or a standard layout
 * with header, title, image, message and divider. It then chains one MaterialButton per
 * ButtonConfig under the divider inside the content ConstraintLayout. The view bindings live in
 * companion fields, which onCreateView sets and onDestroyView clears. A button click goes through
 * ActionClickListener, and sendResultAndDismiss posts the chosen result under the request key
 * before dismissing.
 */
package dialog

import android.os.Bundle
import android.support.v4.media.PostTripAnalyzer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewbinding.ViewBindings
import base.BaseDialogFragment
import bundles.readNumberArg
import coil.load
import com.gm.guardian.util.ActivityInjector
import com.gm.guardian.util.ParcelableBase
import com.gm.guardian.util.ParcelableInt
import com.gm.guardian.util.RawLocationParcelable
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R
import views.setTextOrGone

class GuardianDialogFragment : BaseDialogFragment() {

    /**
     * Injection runs before super.onCreate, so it is in place by the time the base class's
     * onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val resources = resources
        val context = requireContext()
        ActivityInjector.inject(context, resources)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val arguments = requireArguments()
        // Whether this yields a layout id decides the path: the custom frame or the standard
        // layout.
        val customView = arguments.readNumberArg("custom_layout_key")
        // Each required child view is looked up in the inflated frame. A missing view throws
        // NullPointerException naming the resource, instead of failing later during binding.
        val view = (if (customView != null) {
            // Inflate root layout
            val frame = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_custom_layout_frame, null, false)
            // Setup binding
            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(frame, R.id.content)
                ?: throw missingView(frame, R.id.content)
            val buttonDivider = ViewBindings.findChildViewById<View>(frame, R.id.content_button_divider)
                ?: throw missingView(frame, R.id.content_button_divider)
            // The frame's root is cast to ScrollView, so the frame layout's root must be a
            // ScrollView.
            customBinding = CustomLayoutFrameBinding(frame as ScrollView, contentLayout, buttonDivider)
            // Setup the custom view
            val root = LayoutInflater.from(requireContext())
                .inflate(customView, null)
            (customBinding?.contentLayout as ConstraintLayout?)?.addView(root)
            // Pins the custom root to the parent's top, start and end and its bottom to the
            // divider's top, and links the divider back to the root's bottom. With
            // MATCH_CONSTRAINT width, the root fills the space between start and end. These
            // constraints use root.id, so the custom layout's root needs an id.
            ConstraintSet().apply {
                clone(customBinding?.contentLayout as ConstraintLayout?)
                connect(root.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(root.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(
                    root.id,
                    ConstraintSet.BOTTOM,
                    R.id.content_button_divider,
                    ConstraintSet.TOP
                )
                connect(root.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(
                    R.id.content_button_divider,
                    ConstraintSet.TOP,
                    root.id,
                    ConstraintSet.BOTTOM
                )
                getConstraint(root.id).layout.mWidth = ConstraintSet.MATCH_CONSTRAINT
                applyTo(customBinding?.contentLayout as ConstraintLayout?)
            }
            customBinding?.scrollView as ScrollView?
        } else {
            // Title, header and message go through readTextArg, so each may be a resource id or a
            // raw string. A missing message becomes an empty string.
            val titleKey = arguments.readTextArg("title")
            val imageUrl = arguments.getString("image_key")
            val headerKey = arguments.readTextArg("message_header_key")
            val messageKey = arguments.readTextArg("message") ?: RawLocationParcelable(EMPTY_MESSAGE)
            val code = arguments.readNumberArg("code_key")
            val messageDividerVisibility = arguments.readNumberArg("content_divider_key")

            // Inflate root layout
            val frame = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_standard, null, false)
            // Setup binding
            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(frame, R.id.content)
                ?: throw missingView(frame, R.id.content)
            val buttonDivider = ViewBindings.findChildViewById<View>(frame, R.id.content_button_divider)
                ?: throw missingView(frame, R.id.content_button_divider)
            val dialogImage = ViewBindings.findChildViewById<ImageView>(frame, R.id.guardian_dialog_image)
                ?: throw missingView(frame, R.id.guardian_dialog_image)
            val messageText = ViewBindings.findChildViewById<TextView>(frame, R.id.message)
                ?: throw missingView(frame, R.id.message)
            val messageHeader = ViewBindings.findChildViewById<TextView>(frame, R.id.message_header)
                ?: throw missingView(frame, R.id.message_header)
            val titleText = ViewBindings.findChildViewById<TextView>(frame, R.id.title)
                ?: throw missingView(frame, R.id.title)
            val titleUnderline = ViewBindings.findChildViewById<View>(frame, R.id.title_underline)
                ?: throw missingView(frame, R.id.title_underline)
            // Fields are filled by position: motionSource is the ScrollView root, gpsSource the
            // content layout, beaconSource the divider, tripProcessor the image, context the
            // message, database the header, tripTypeSource the title and paint the title
            // underline. Code below reads views back through these names.
            val binding = PostTripAnalyzer()
            binding.motionSource = frame as ScrollView
            binding.gpsSource = contentLayout
            binding.beaconSource = buttonDivider
            binding.tripProcessor = dialogImage
            binding.context = messageText
            binding.database = messageHeader
            binding.tripTypeSource = titleText
            binding.paint = titleUnderline
            standardBinding = binding
            // Message header
            if (headerKey != null) {
                // Visibility is set to VISIBLE after setTextOrGone, so it overrides whatever
                // visibility that call left.
                val text = when (headerKey) {
                    is ParcelableInt -> getString(headerKey.value)
                    is RawLocationParcelable -> headerKey.rawValue
                }
                messageHeader.setTextOrGone(text)
                messageHeader.visibility = View.VISIBLE
            }

            // Title
            if (titleKey != null) {
                (standardBinding?.tripTypeSource as TextView?)?.visibility = View.VISIBLE
                // The title's underline is shown only when a title is present.
                val text = when (titleKey) {
                    is ParcelableInt -> getString(titleKey.value)
                    is RawLocationParcelable -> titleKey.rawValue
                }
                (standardBinding?.tripTypeSource as TextView?)?.setTextOrGone(text)
                (standardBinding?.paint as View?)?.visibility = View.VISIBLE
            }

            // Image
            val image = standardBinding?.tripProcessor as ImageView?
            if (image != null && imageUrl != null) {
                // Coil loads the URL and shows the placeholder drawable while it loads; the image
                // stays at its layout visibility when no URL was given.
                image.load(imageUrl) {
                    placeholder(2131230904)
                }
                image.visibility = View.VISIBLE
            }

            // Message
            (standardBinding?.context as TextView?)?.setTextOrGone(
                when (messageKey) {
                    is ParcelableInt -> getString(messageKey.value) +
                            (if (code != null) " ($code)" else "")

                    is RawLocationParcelable -> messageKey.rawValue +
                            (if (code != null) " ($code)" else "")
                }
            )

            // The stored int is applied directly as a View visibility constant. With no value, the
            // divider keeps its layout visibility.
            if (messageDividerVisibility != null) {
                (standardBinding?.beaconSource as View?)?.visibility = messageDividerVisibility
            }
            standardBinding?.motionSource as ScrollView?
        }) as View

        // The factory always writes a non-empty ButtonConfig array under this key, which this
        // unchecked cast relies on.
        @Suppress("UNCHECKED_CAST")
        val buttons = arguments.getParcelableArray("buttons") as Array<ButtonConfig>
        val requestKey = arguments.getString("request_key")
        // Buttons go into the same ConstraintLayout that holds the divider, so they can be
        // constrained to it.
        val buttonContainer = (if (customView != null) {
            customBinding?.contentLayout
        } else {
            standardBinding?.gpsSource
        }) as ConstraintLayout?

        val constraintSet = ConstraintSet()
        constraintSet.clone(buttonContainer)
        val topPadding = requireContext().resources.getDimensionPixelSize(R.dimen.spacing_large)
        val standardPadding = requireContext().resources.getDimensionPixelSize(R.dimen.spacing_medium)
        // Each button gets its layout from its style and a generated id, which the ConstraintSet
        // needs to reference it.
        val createdButtons = buttons.map { button ->
            val buttonView = LayoutInflater.from(requireContext()).inflate(button.style.layout, null) as MaterialButton
            buttonView.id = View.generateViewId()
            buttonView.setTextOrGone(
                when (val text = button.text) {
                    is RawLocationParcelable -> text.rawValue
                    is ParcelableInt -> getString(text.value)
                }
            )
            // The listener receives the request key, this fragment and the config, which are what
            // sendResultAndDismiss takes.
            buttonView.setOnClickListener(ActionClickListener(0, requestKey, this, button))
            // Icon tint and gravity are applied only when the button has an icon.
            button.iconRes?.let {
                buttonView.setIconResource(it)
                buttonView.setIconTintResource(R.color.athens_gray)
                buttonView.iconGravity = button.iconGravity
            }
            buttonView
        }
        // Each button is chained below the previous one, the first below the divider
        var topView: Int = R.id.content_button_divider
        // Buttons stack vertically: for three buttons, index 0 sits below the divider with
        // spacing_large, index 1 below index 0 and index 2 below index 1, each with
        // spacing_medium. Every button keeps a spacing_medium margin at start and end.
        createdButtons.forEachIndexed { index, view ->
            val topMargin = if (index == 0) {
                topPadding
            } else {
                standardPadding
            }
            constraintSet.connect(
                view.id,
                ConstraintSet.TOP,
                topView,
                ConstraintSet.BOTTOM,
                topMargin
            )
            constraintSet.connect(
                view.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                standardPadding
            )
            constraintSet.connect(
                view.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                standardPadding
            )
            // Only the last button is tied to the parent's bottom, which closes the vertical
            // chain; buttons.size equals createdButtons.size.
            if (index == buttons.size - 1) {
                constraintSet.connect(
                    view.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
            }

            constraintSet.getConstraint(view.id).layout.mHeight =
                ConstraintSet.WRAP_CONTENT
            // The view is added before applyTo, so the constraints for its id have a child to act
            // on.
            buttonContainer!!.addView(view)
            topView = view.id
        }
        constraintSet.applyTo(buttonContainer)


        dialog?.setOnShowListener { }

        return view
    }

    /**
     * Clearing the shared fields drops their references to this fragment's destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        customBinding = null
        standardBinding = null
    }

    companion object {

        private const val EMPTY_MESSAGE = ""

        @JvmField
        var customBinding: CustomLayoutFrameBinding? = null

        @JvmField
        var standardBinding: PostTripAnalyzer? = null

        /**
         * With a null request key, no result is posted but the dialog still dismisses. The result
         * Bundle carries the enum name under "result" and the alert action under "alert_action".
         * dismissAllowingStateLoss also works after state is saved.
         */
        @JvmStatic
        fun String?.sendResultAndDismiss(
            fragment: GuardianDialogFragment,
            button: ButtonConfig
        ) {
            this?.let { key ->
                fragment.parentFragmentManager.setFragmentResult(
                    key,
                    Bundle().apply {
                        putString("result", button.result.name)
                        putParcelable("alert_action", button.alertAction)
                    }
                )
            }
            fragment.dismissAllowingStateLoss()
        }

        /**
         * A present key is first read as an Int and wrapped as a resource id. If the stored value
         * is a String, the cast throws ClassCastException and the catch wraps getString's value
         * instead. For example, the factory's Int header becomes ParcelableInt, and its "title"
         * string becomes RawLocationParcelable. An absent key gives null.
         */
        fun Bundle.readTextArg(key: String): ParcelableBase? {
            return try {
                if (containsKey(key)) {
                    val resId = get(key) as Int
                    ParcelableInt(resId)
                } else {
                    null
                }
            } catch (e: ClassCastException) {
                getString(key)?.let { RawLocationParcelable(it) }
            }
        }

        /**
         * getResourceName turns the id into its resource name, so the exception message names the
         * missing view.
         */
        private fun missingView(root: View, id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
