/*
 * Binds the settings screen to a SettingsViewModel. Six LiveData sources feed the logout button,
 * the text fields, the switch and two enable flags; a feature flag picks the location label text;
 * and four click listeners route through onIndexSelected. executeBindings registers each LiveData
 * under local field ids 0 to 5. onFieldChange maps a change on field n to dirty bit 1 shl n, and
 * the next rebind refreshes only the views whose mask includes that bit. Bit 128, set by
 * invalidateAll, is in every mask and also wires the click listeners.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import app.review.SingleLiveEvent
import app.tasks.AppUtils
import adapters.TextBindingAdapter
import com.gm.guardian.common.components.ScreenHeader
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.ui.settings.SettingsViewModel
import com.gm.guardian.util.FeatureFlag
import com.onstar.guardian.R
import ui.input.BindingAdapters

class SettingsFormBindingImpl: SettingsFormBinding, IndexCallback {
    /**
     * Bits 1 to 32 mark changes to LiveData fields 0 to 5. Bit 64 appears alongside 128 in every
     * view mask, and 128 is full invalidation.
     */
    var dirtyFlags: Long = 0L

    val legalTermsListener:ClickAction
    val accessibilityListener:ClickAction 
    val countryListener:ClickAction 
    val locationListener:ClickAction 
    /**
     * The array has eighteen slots: 0 to 10 are tagged views and 11 to 17 come from viewIdMap.
     */
    constructor(view: View):this(view,ViewDataBinding.mapBindings(null, view, 18,null,viewIdMap)){
    }
    private constructor(view: View,os: Array<Any?>):super(null,view, os[3] as Button , os[4] as Button , os[7] as Button , os[6] as ConstraintLayout , os[0] as ConstraintLayout , os[2] as SwitchCompat , os[9] as TextView , os[5] as TextView , os[10] as TextView , os[8] as TextView ){
        val endGuideline = os[12] as Guideline
        val startGuideline = os[11] as Guideline
        val locationLayout = os[16] as ConstraintLayout
        val versionLayout = os[17] as ConstraintLayout
        val screenHeader = os[13] as ScreenHeader
        val scrollLayout = os[14] as ScrollView
        val preferenceLabel = os[15] as TextView
        // locationLabel is assigned in this class rather than passed to the superclass.
        // executeBindings uses it both to read string resources and as the label's text target.
        this.locationLabel = os[1] as TextView
        // invalidateAll overwrites this with 128 below. Because 128 is in every mask, the first
        // rebind evaluates every block.
        this.dirtyFlags = -1L
        // Each index selects an onIndexSelected branch: 1 for switch handling, 2 for
        // accessibility, 3 for country selection and 4 for legal terms.
        this.legalTermsListener = ClickAction(4, 0, this)
        this.accessibilityListener = ClickAction(2, 0, this)
        this.countryListener = ClickAction(3, 0, this)
        this.locationListener = ClickAction(1, 0, this)
        this.logoutButton.setTag(null)
        this.changePinButton.setTag(null)
        this.deleteButton.setTag(null)
        this.locationLabel.setTag(null)
        this.notificationsSection.setTag(null)
        this.locationSection.setTag(null)
        this.notificationsSwitch.setTag(null)
        this.emailText.setTag(null)
        this.phoneText.setTag(null)
        this.nameText.setTag(null)
        this.versionText.setTag(null)
        view.setTag(R.id.dataBinding, this)
        this.invalidateAll()
    }
    val locationLabel:TextView
    /**
     * Every branch is skipped when getViewModel returns null.
     */
    override fun onIndexSelected(index: Int) {
          when(index) {
            1 -> {
                    val vm:SettingsViewModel? = getViewModel()
                    if (vm != null) {
                        run {
                            // The current value is written back unchanged; only the follow-up action differs
                            val obsLiveData:MutableLiveData<Boolean> = vm.selfPrivacyEnabled
                            // A null value matches neither branch, so the tap is ignored. A true
                            // value puts true on eventQueue and logs the disabled event. A false
                            // value saves FeatureStatus ACTIVE and logs the enabled event.
                            if(((obsLiveData.getValue() != null)) && (((obsLiveData.getValue()) as Boolean ) == (true))){
                                obsLiveData.setValue(true)
                                vm.eventQueue.setValue(true)
                                vm.logAdobeAction(GuardianAdobeEvents.OG_SETTINGS_TAP_LOCATION_SHARING_DISABLED_ACTION_ADOBE)
                            } else if(((obsLiveData.getValue() != null)) && (((obsLiveData.getValue()) as Boolean ) == (false))){
                                obsLiveData.setValue(false)
                                vm.saveFeatureStatus(FeatureStatus .ACTIVE)
                                vm.logAdobeAction(GuardianAdobeEvents.OG_SETTINGS_TAP_LOCATION_SHARING_ENABLED_ACTION_ADOBE)
                            }
                        }
                    }
                }
            2 -> {
                    val vm:SettingsViewModel? = getViewModel()
                    if (vm != null) {
                        vm.navigate(R.id.action_settings_to_accessibility)
                        vm.logAdobeAction(GuardianAdobeEvents.OG_SETTINGS_TAP_ACCESSIBILITY_ACTION_ADOBE)
                    }
                }
            3 -> {
                    val vm:SettingsViewModel? = getViewModel()
                    if (vm != null) {
                        // Country selection is the only branch that logs no analytics event.
                        vm.navigate(R.id.action_settings_to_country_selection)
                    }
                }
            4 -> {
                    val vm:SettingsViewModel? = getViewModel()
                    if (vm != null) {
                        vm.navigate(R.id.action_settings_to_legal_terms_settings)
                        vm.logAdobeAction(GuardianAdobeEvents.OG_SETTINGS_TAP_LEGAL_TERMS_ACTION_ADOBE)
                    }
                }
        }
        }
    override fun executeBindings(){
        var dirty:Long = 0L
        synchronized(this){
            dirty = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val vm:SettingsViewModel? = getViewModel()
        var logoutEnabled:Boolean = false
        var emailValue:String? = null
        var switchChecked:Boolean = false
        var nameValue:String? = null
        var locationText:String? = null
        var versionValue:String? = null
        var deletionEnabled:Boolean? = null
        // Mask 255 joins all the per-source masks. Each inner block then checks its own source bit
        // plus 192.
        if(((dirty and 255L) != 0L)){
            if(((dirty and 193L) != 0L)){
                var actionEvents:LiveData<Boolean>? = null
                if (vm != null) {
                    actionEvents = vm.actionEvents
                }
                // Registering field 0 makes changes to actionEvents arrive in onFieldChange as
                // localFieldId 0. A null value is passed through when there is no view model.
                this.updateLiveDataRegistration(0, actionEvents)
                var actionValue:Boolean? = null
                if (actionEvents != null) {
                    actionValue = actionEvents.getValue()
                }
                // safeUnbox turns a null value into false, so an unset actionEvents leaves the
                // logout button enabled. A value of true disables it.
                logoutEnabled = !ViewDataBinding.safeUnbox(actionValue)
            }
            // Example: errorState changes and onFieldChange sets bit 2, so dirty is 2. Then 2 and
            // 194 is non-zero, so emailText is refreshed, while 2 and 193 is zero, so the logout
            // flag is left alone.
            if(((dirty and 194L) != 0L)){
                var errorState:MutableLiveData<String>? = null
                if (vm != null) {
                    errorState = vm.errorState
                }
                this.updateLiveDataRegistration(1, errorState)
                if (errorState != null) {
                    emailValue = errorState.getValue()
                }
            }
            if(((dirty and 196L) != 0L)){
                var selfPrivacy:MutableLiveData<Boolean>? = null
                if (vm != null) {
                    selfPrivacy = vm.selfPrivacyEnabled
                }
                this.updateLiveDataRegistration(2, selfPrivacy)
                var selfPrivacyValue:Boolean? = null
                if (selfPrivacy != null) {
                    selfPrivacyValue = selfPrivacy.getValue()
                }
                // A null selfPrivacyEnabled value unchecks the switch.
                switchChecked = ViewDataBinding.safeUnbox(selfPrivacyValue)
            }
            if(((dirty and 200L) != 0L)){
                var dialogState:MutableLiveData<String>? = null
                if (vm != null) {
                    dialogState = vm.dialogState
                }
                this.updateLiveDataRegistration(3, dialogState)
                if (dialogState != null) {
                    nameValue = dialogState.getValue()
                }
            }
            if(((dirty and 192L) != 0L)){
                // Without a view model, the flag counts as off and the location-sharing label is
                // used.
                val visibilityEnabled:Boolean = if (vm != null) {
                    vm.featureFlagProvider.isEnabled(FeatureFlag .LOCATION_SHARING_UPDATES) as Boolean
                } else {
                    false
                }
                if(((dirty and 192L) != 0L)){
                    if (visibilityEnabled) {
                        dirty = dirty or 512L
                    } else {
                        dirty = dirty or 256L
                    }
                }
                locationText = if (visibilityEnabled) {
                    this.locationLabel.getResources().getString(R.string.settings_label_locationVisibility)
                } else {
                    this.locationLabel.getResources().getString(R.string.settings_label_locationsharing)
                }
            }
            // Bit 16 ties field 4, loadingState, to versionText.
            if(((dirty and 208L) != 0L)){
                var loadingState:MutableLiveData<String>? = null
                if (vm != null) {
                    loadingState = vm.loadingState
                }
                this.updateLiveDataRegistration(4, loadingState)
                if (loadingState != null) {
                    versionValue = loadingState.getValue()
                }
            }
            // Bit 32 ties field 5, accountDeletionEnabled, to the enable flags of
            // notificationsSection and phoneText.
            if(((dirty and 224L) != 0L)){
                var accountDeletion:LiveData<Boolean>? = null
                if (vm != null) {
                    accountDeletion = vm.accountDeletionEnabled
                }
                this.updateLiveDataRegistration(5, accountDeletion)
                if (accountDeletion != null) {
                    deletionEnabled = accountDeletion.getValue()
                }
            }
        }
        // Listeners are attached only when bit 128 is set. logoutButton goes to index 2,
        // changePinButton to 3, deleteButton to 4 and notificationsSwitch to 1.
        if(((dirty and 128L) != 0L)){
            this.logoutButton.setOnClickListener(this.accessibilityListener)
            this.changePinButton.setOnClickListener(this.countryListener)
            this.deleteButton.setOnClickListener(this.legalTermsListener)
            this.notificationsSwitch.setOnClickListener(this.locationListener)
        }
        // Each view update repeats the mask of the block that computed its value. A view is
        // therefore written only when its value was recomputed in the same pass.
        if(((dirty and 193L) != 0L)){
            BindingAdapters .setEnabledFlag(this.logoutButton, logoutEnabled)
        }
        if(((dirty and 192L) != 0L)){
            TextBindingAdapter .setText(this.locationLabel, locationText)
        }
        if(((dirty and 224L) != 0L)){
            // deletionEnabled may be null when the LiveData has no value; safeUnbox makes that false.
            BindingAdapters .setEnabledFlag(this.notificationsSection, ViewDataBinding.safeUnbox(deletionEnabled))
            BindingAdapters .setEnabledFlag(this.phoneText, ViewDataBinding.safeUnbox(deletionEnabled))
        }
        if(((dirty and 196L) != 0L)){
            AppUtils .setCheckedSafely(this.notificationsSwitch, switchChecked)
        }
        if(((dirty and 194L) != 0L)){
            TextBindingAdapter .setText(this.emailText, emailValue)
        }
        if(((dirty and 200L) != 0L)){
            TextBindingAdapter .setText(this.nameText, nameValue)
        }
        if(((dirty and 208L) != 0L)){
            TextBindingAdapter .setText(this.versionText, versionValue)
        }
    }
    override fun hasPendingBindings():Boolean{
        synchronized(this){
            if (this.dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }
    /**
     * This replaces all pending bits with 128, which is enough to run every block because each
     * mask includes it.
     */
    override fun invalidateAll(){
        synchronized(this){
            this.dirtyFlags = 128
        }
        this.requestRebind()
    }
    /**
     * Field n sets bit 1 shl n, so fields 0 to 5 give 1, 2, 4, 8, 16 and 32. Only fieldId 0 is
     * handled; any other id or field returns false with no bit set.
     */
    override fun onFieldChange(localFieldId: Int,obj:Any?,fieldId:Int):Boolean{
        when(localFieldId) {
            0 -> {
                    val obj:SingleLiveEvent<*>? = obj as SingleLiveEvent<*>?
                    if((fieldId == 0)){
                        synchronized(this){
                            this.dirtyFlags = this.dirtyFlags or 1L
                        }
                        return true
                    }
                }
            1 -> {
                    val obj:MutableLiveData<*>? = obj as MutableLiveData<*>?
                    if((fieldId == 0)){
                        synchronized(this){
                            this.dirtyFlags = this.dirtyFlags or 2L
                        }
                        return true
                    }
                }
            2 -> {
                    val obj:MutableLiveData<*>? = obj as MutableLiveData<*>?
                    if((fieldId == 0)){
                        synchronized(this){
                            this.dirtyFlags = this.dirtyFlags or 4L
                        }
                        return true
                    }
                }
            3 -> {
                    val obj:MutableLiveData<*>? = obj as MutableLiveData<*>?
                    if((fieldId == 0)){
                        synchronized(this){
                            this.dirtyFlags = this.dirtyFlags or 8L
                        }
                        return true
                    }
                }
            4 -> {
                    val obj:MutableLiveData<*>? = obj as MutableLiveData<*>?
                    if((fieldId == 0)){
                        synchronized(this){
                            this.dirtyFlags = this.dirtyFlags or 16L
                        }
                        return true
                    }
                }
            5 -> {
                    val obj:LiveData<*>? = obj as LiveData<*>?
                    if((fieldId == 0)){
                        synchronized(this){
                            this.dirtyFlags = this.dirtyFlags or 32L
                        }
                        return true
                    }
                }
        }
        return false
    }
    companion object {
        val viewIdMap: SparseIntArray
        init {
            // These ids map the views without a binding tag to slots 11 to 17 of the mapped array.
            viewIdMap = SparseIntArray().apply {
                put(R.id.settings_guideline_start_view_start, 11)
                put(R.id.settings_guideline_end_view_end, 12)
                put(R.id.settings_screen_header, 13)
                put(R.id.settings_scroll_layout, 14)
                put(R.id.text_preference_label, 15)
                put(R.id.settings_layout_location, 16)
                put(R.id.settings_layout_version, 17)
            }
        }
    }
}
