/*
 * Binds the account menu header to a MainViewModel. It shows either the photo avatar or a tinted
 * initials circle, sets the profile image's visibility, and fills in the full name and the
 * initials. A tap on navigationLayout logs a tap event and navigates with action_home_to_profile.
 * onFieldChange turns change notices from five observed sources into bits of dirtyFlags, and
 * invalidateAll sets the bit that every mask includes. executeBindings takes and clears those bits
 * under the lock, adds derived bits from hasProfileImage so only one of the photo and color
 * observables is read per pass, and then updates only the views its masks hit.
 */
package app.binding2

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import ui.input.BindingAdapters
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.google.android.material.imageview.ShapeableImageView
import com.onstar.guardian.R
import androidx.core.content.ContextCompat as DrawableLoader
import app.roadside.AppUtil as StringUtils
import adapters.TextBindingAdapter
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.gm.guardian.ui.MainViewModel

class AccountMenuBinding : MainHeaderBinding, IndexCallback {

    /**
     * Set as the text watcher of appointmentOptions on each full rebind (bit 0x40).
     */
    val avatarListener = TextInputHandler(this, 7)
    /**
     * Bit layout: 0x1 to 0x10 are local fields 0 to 4, 0x20 is field 15 of the view model and 0x40
     * is a full rebind. executeBindings adds 0x80/0x100 and 0x200/0x400 to its local copy only.
     * The field starts as -1, all bits set, until the constructor's invalidateAll replaces it with
     * 0x40; every access in this class holds the binding's lock.
     */
    var dirtyFlags: Long = -1L

    /**
     * Built with source id 1 and this binding as its IndexCallback, and set as navigationLayout's
     * click listener on a full rebind.
     */
    val profileClickListener: ClickAction

    /**
     * mapBindings fills a 7-slot array from the layout's tagged views; the private constructor
     * casts slots 0 to 6, so a layout whose tags give other view types makes those casts throw.
     */
    constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 7, null, null))

    private constructor(root: View, bindings: Array<Any?>) : super(
        null,
        root,
        bindings[3] as ImageView,
        bindings[1] as ShapeableImageView,
        bindings[2] as ImageView,
        bindings[6] as TextView,
        bindings[5] as TextView,
        bindings[4] as TextView
    )
    {
        // Clearing the binding tags leaves each view with no tag, except the two given fixed
        // strings below.
        this.profileOptions.setTag(null)
        this.brandImage.setTag(null)
        this.navigationButton.setTag(null)
        (bindings[0] as LinearLayout).setTag(null)
        this.navigationLayout.setTag("heapIRedactText")
        this.navigationClose.setTag("heapIgnore")
        this.appointmentOptions.setTag(null)
        // Tagging the root with R.id.dataBinding is how data binding finds this binding again from
        // the root view.
        root.setTag(R.id.dataBinding, this)
        // Assigned before invalidateAll so the listener exists by the time the first rebind
        // installs it.
        this.profileClickListener = ClickAction(1, 0, this)
        invalidateAll()
    }

    /**
     * sourceId is ignored because only one ClickAction feeds this callback; with no view model
     * bound, the tap does nothing, and otherwise it logs before navigating.
     */
    override fun onIndexSelected(sourceId: Int)
    {
        val model = this.viewModel
        if (model != null)
        {
            model.logAdobeAction(GuardianAdobeEvents.OG_ACCOUNT_MENU_TAP_VIEW_PROFILE_ACTION_ADOBE)
            model.navigate(R.id.action_home_to_profile)
        }
    }

    /**
     * Any bit left in dirtyFlags, from onFieldChange or invalidateAll, counts as pending until
     * executeBindings clears it.
     */
    override fun hasPendingBindings(): Boolean
    {
        synchronized(this@AccountMenuBinding)
        {
            if (this@AccountMenuBinding.dirtyFlags != 0L)
            {
                return true
            }
        }
        return false
    }

    override fun invalidateAll()
    {
        synchronized(this@AccountMenuBinding)
        {
            // Assigning 0x40, not OR-ing it in, still forces every view update, because each mask
            // in executeBindings includes 0x40.
            this@AccountMenuBinding.dirtyFlags = 0x40L
        }
        requestRebind()
    }

    // A field id of 0 means every property of the observed value changed.
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean
    {
        // Each local field id maps to its own bit; returning true marks the change as relevant,
        // and a false return leaves dirtyFlags untouched.
        when (localFieldId)
        {
            0 ->
            {
                if (fieldId == 0)
                {
                    synchronized(this)
                    {
                        this@AccountMenuBinding.dirtyFlags =
                            this@AccountMenuBinding.dirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }
            1 ->
            {
                if (fieldId == 0)
                {
                    synchronized(this)
                    {
                        this@AccountMenuBinding.dirtyFlags =
                            this@AccountMenuBinding.dirtyFlags or 0x2L
                    }
                    return true
                }
                return false
            }
            2 ->
            {
                if (fieldId == 0)
                {
                    synchronized(this)
                    {
                        this@AccountMenuBinding.dirtyFlags =
                            this@AccountMenuBinding.dirtyFlags or 0x4L
                    }
                    return true
                }
                return false
            }
            3 ->
            {
                if (fieldId == 0)
                {
                    synchronized(this)
                    {
                        this@AccountMenuBinding.dirtyFlags =
                            this@AccountMenuBinding.dirtyFlags or 0x8L
                    }
                    return true
                } else if (fieldId == 15)
                {
                    // Field 15 sets only 0x20, which only the full-name mask 0x68 picks up, while
                    // a field-0 change sets 0x8 and hits every mask except the full-rebind-only
                    // block.
                    synchronized(this)
                    {
                        this@AccountMenuBinding.dirtyFlags =
                            this@AccountMenuBinding.dirtyFlags or 0x20L
                    }
                    return true
                }
                return false
            }
            4 ->
            {
                if (fieldId == 0)
                {
                    synchronized(this)
                    {
                        this@AccountMenuBinding.dirtyFlags =
                            this@AccountMenuBinding.dirtyFlags or 0x10L
                    }
                    return true
                }
                return false
            }
        }
        // Local field ids outside 0 to 4 are not observed here.
        return false
    }

    /**
     * Executes the pending bindings of the current state.
     */
    public override fun executeBindings()
    {
        // The bits are copied and cleared in one locked step, so a change that arrives while views
        // are being updated sets a fresh bit and is bound on a later pass.
        var lastDirtyFlags = synchronized(this@AccountMenuBinding)
        {
            val pending = this@AccountMenuBinding.dirtyFlags
            this@AccountMenuBinding.dirtyFlags = 0
            pending
        }
        val model = this@AccountMenuBinding.viewModel
        // The view model is observed as local field 3, so that its profile refresh (field 15) rebinds the name.
        updateRegistration(3, model)
        // These defaults stay in place for any value whose mask is not hit, and those values are
        // then never applied to a view.
        var hasProfileImage = false
        var fullName: String? = null
        var initials: String? = null
        if ((lastDirtyFlags and 0x7fL) != 0L)
        {
            // 0x4f covers full rebind, view model, color, image and hasProfileImage changes: every
            // change that can alter the photo-or-tint choice.
            if ((lastDirtyFlags and 0x4fL) != 0L)
            {
                val hasProfileImageField = model?.hasProfileImage
                updateRegistration(0, hasProfileImageField)
                if (hasProfileImageField != null)
                {
                    hasProfileImage = hasProfileImageField.get()
                }
                if ((lastDirtyFlags and 0x4bL) != 0L)
                {
                    // Example: with a photo present and only the photo drawable changed (flags
                    // 0x2), this adds 0x100, the 0x4d check below misses, the drawable is read,
                    // and the tint is left alone.
                    lastDirtyFlags = lastDirtyFlags or (if (hasProfileImage) 0x100L else 0x80L)
                }
                if ((lastDirtyFlags and 0x4dL) != 0L)
                {
                    // Example: with no photo and only the color changed (flags 0x4), 0x4b misses
                    // and this adds 0x200, so the color is read and applied as the tint.
                    lastDirtyFlags = lastDirtyFlags or (if (hasProfileImage) 0x400L else 0x200L)
                }
            }

            // With no view model, fullName stays null and the name line is set to null. A missing
            // profile, or a null from getFullName, gives an empty string.
            if ((lastDirtyFlags and 0x68L) != 0L && model != null)
            {
                val profile = model.userDataManager.userProfile
                if (profile != null)
                {
                    fullName = StringUtils.getFullName(profile.firstName, profile.lastName)
                    if (fullName == null)
                    {
                        fullName = ""
                    }
                } else
                {
                    fullName = ""
                }
            }

            if ((lastDirtyFlags and 0x58L) != 0L)
            {
                // Registering the initials field as local field 4 means later changes come back as
                // bit 0x10.
                val initialsField = model?.profileInitials
                updateRegistration(4, initialsField)
                if (initialsField != null)
                {
                    initials = initialsField.get()
                }
            }
        }

        var profileImage: Drawable? = null
        // 0x100 is set only when the image is dirty and a photo exists, so the drawable field is
        // neither read nor registered in the no-photo case.
        if ((lastDirtyFlags and 0x100L) != 0L)
        {
            val profileImageField = model?.profileImage
            updateRegistration(1, profileImageField)
            if (profileImageField != null)
            {
                profileImage = profileImageField.get()
            }
        }

        var profileColor = 0
        // 0x200 is set only when the color is dirty and there is no photo.
        if ((lastDirtyFlags and 0x200L) != 0L)
        {
            val profileColorField = model?.profileColor
            updateRegistration(2, profileColorField)
            if (profileColorField != null)
            {
                // safeUnbox turns a null Integer into 0.
                profileColor = ViewDataBinding.safeUnbox(profileColorField.get())
            }
        }

        // When the image is dirty, the avatar gets the photo drawable if one exists and the
        // background drawable if not; the null in the else branch is never applied.
        val imageDirty = lastDirtyFlags and 0x4bL
        if (imageDirty != 0L)
        {
            if (!hasProfileImage)
            {
                profileImage = DrawableLoader.getDrawable(
                    this.brandImage.getContext(), R.drawable.bg_profile_image_background
                )
            }
        } else
        {
            profileImage = null
        }

        val colorDirty = lastDirtyFlags and 0x4dL
        // Color 0 is fully transparent, so with a photo, or when the color is not dirty, any tint
        // applied is transparent.
        if (colorDirty == 0L || hasProfileImage)
        {
            profileColor = 0
        }

        if ((lastDirtyFlags and 0x49L) != 0L)
        {
            // The profile image is visible exactly when hasProfileImage is true.
            BindingAdapters.setVisible(this.profileOptions, hasProfileImage)
        }

        if (imageDirty != 0L)
        {
            this.brandImage.setImageDrawable(profileImage)
        }

        // Bit 0x40 alone comes only from invalidateAll, so the background, click listener and text
        // watcher are set once per full rebind.
        if ((lastDirtyFlags and 0x40L) != 0L)
        {
            val background: View = this.navigationButton
            background.setBackground(
                DrawableLoader.getDrawable(background.getContext(), R.drawable.bg_profile_image_background)
            )
            this.navigationLayout.setOnClickListener(profileClickListener)
            TextBindingAdapter.setTextWatcher(this.appointmentOptions, null, avatarListener)
        }

        // setBackgroundTintList exists from API 21, so on older builds the initials circle keeps
        // its untinted background.
        if (colorDirty != 0L && ViewDataBinding.getBuildSdkInt() >= 21)
        {
            this.navigationButton.setBackgroundTintList(ColorStateList.valueOf(profileColor))
        }

        if ((lastDirtyFlags and 0x68L) != 0L)
        {
            TextBindingAdapter.setText(this.navigationClose, fullName)
        }

        if ((lastDirtyFlags and 0x58L) != 0L)
        {
            TextBindingAdapter.setText(this.appointmentOptions, initials)
        }
    }
}

// The header's views under the names the bindings use: the profile image shown only with a photo,
// the round avatar, the initials' tinted circle, and the email, name and initials lines.
private val AccountMenuBinding.profileOptions: ImageView get() = profileImage
private val AccountMenuBinding.brandImage: ShapeableImageView get() = avatarImage
private val AccountMenuBinding.navigationButton: ImageView get() = badgeImage
private val AccountMenuBinding.navigationLayout: TextView get() = emailText
private val AccountMenuBinding.navigationClose: TextView get() = statusText
// The initials' line is the one whose watcher (TextInputHandler) reads nameText back.
private val AccountMenuBinding.appointmentOptions: TextView get() = nameText

// The view model keeps the header's state in its generic observables (set by MainDrawerListener).
private val MainViewModel.hasProfileImage: ObservableBoolean get() = booleanObservable
private val MainViewModel.profileImage: ObservableField<Drawable?> get() = intObservable
private val MainViewModel.profileInitials: ObservableField<String> get() = observableValue
/**
 * The cast checks only that the value is an ObservableField; because of type erasure, a non-Int
 * element fails only where executeBindings unboxes it.
 */
@Suppress("UNCHECKED_CAST")
private val MainViewModel.profileColor: ObservableField<Int> get() = observableObject as ObservableField<Int>
