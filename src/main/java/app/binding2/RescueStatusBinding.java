/*
 * Binds a six-stage rescue tracker, where each stage has some of a strip, body text, icon and
 * title, from a RescueTrackerViewConfig. invalidateAll() sets bit 2, and the next
 * executeBindings() does two things. It asks the config, per status, for icon, body visibility,
 * icon animation, accessible title and (for five statuses) a bar fill drawable. It also sets each
 * title's text from that status's fixed title resource. onFieldChange() never flags anything, so
 * the views refresh only after invalidateAll().
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ui.input.BindingAdapters;
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceStatus;
import com.gm.guardian.ui.roadside.tracker.RescueTrackerViewConfig;
import com.onstar.guardian.R;
import compat.ContextDrawables;

public final class RescueStatusBinding extends RescueTrackerBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static RescueStatusBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    /**
     * Sixteen id-only guidelines, insets and barriers fill slots 24 to 39. Slots 0 to 23 hold the
     * root and the views handed to the base.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll() replaces this with 2 before any
     * pass.
     */
    public long dirtyFlags = -1L;

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable is tracked, so assigning viewConfig sets no flag by itself; a later
        // invalidateAll() is what shows a new config.
        return false;
    }

    static {
        viewIdMap.put(R.id.top_guideline, 24);
        viewIdMap.put(R.id.icons_guideline, 25);
        viewIdMap.put(R.id.end_guideline, 26);
        viewIdMap.put(R.id.bottom_guideline, 27);
        viewIdMap.put(R.id.start_text_guideline, 28);
        viewIdMap.put(R.id.finding_provider_icon_inset, 29);
        viewIdMap.put(R.id.finding_provider_bottom_barrier, 30);
        viewIdMap.put(R.id.provider_found_icon_inset, 31);
        viewIdMap.put(R.id.provider_found_bottom_barrier, 32);
        viewIdMap.put(R.id.en_route_icon_inset, 33);
        viewIdMap.put(R.id.en_route_bottom_barrier, 34);
        viewIdMap.put(R.id.arriving_soon_icon_inset, 35);
        viewIdMap.put(R.id.arriving_soon_bottom_barrier, 36);
        viewIdMap.put(R.id.on_site_icon_inset, 37);
        viewIdMap.put(R.id.on_site_bottom_barrier, 38);
        viewIdMap.put(R.id.service_complete_icon_inset, 39);
    }

    public RescueStatusBinding(View view) {
        // 40 is the slot count: the root plus 23 bound views, and the 16 mapped ids.
        this(view, ViewDataBinding.mapBindings(null, view, 40, null, viewIdMap));
    }

    // The mapped views are looked up once and shared by the super call and the setup below.
    private RescueStatusBinding(View view, Object[] bindings) {
        // Slot order and parameter order differ. For example, slot 3 becomes headerStrip, 17
        // stripText, 15 stripIcon and 16 approachingTitle, and slot 0 is the root ConstraintLayout
        // cleared below.
        super(null, view, (View) bindings[3], (TextView) bindings[17], (ImageView) bindings[15], (TextView) bindings[16], (View) bindings[2], (TextView) bindings[14], (ImageView) bindings[12], (TextView) bindings[13], (TextView) bindings[8], (ImageView) bindings[6], (TextView) bindings[7], (View) bindings[4], (TextView) bindings[20], (ImageView) bindings[18], (TextView) bindings[19], (View) bindings[1], (TextView) bindings[11], (ImageView) bindings[9], (TextView) bindings[10], (View) bindings[5], (TextView) bindings[23], (ImageView) bindings[21], (TextView) bindings[22]);
        // mapBindings has already read these tags, so each bound view's tag is cleared.
        this.headerStrip.setTag(null);
        this.stripText.setTag(null);
        this.stripIcon.setTag(null);
        this.approachingTitle.setTag(null);
        this.enrouteStrip.setTag(null);
        this.enrouteText.setTag(null);
        this.enrouteIcon.setTag(null);
        this.enrouteTitle.setTag(null);
        this.arrivingText.setTag(null);
        this.arrivingIcon.setTag(null);
        this.newTitle.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.newStrip.setTag(null);
        this.newText.setTag(null);
        this.newIcon.setTag(null);
        this.arrivedTitle.setTag(null);
        this.bookedStrip.setTag(null);
        this.bookedText.setTag(null);
        this.bookedIcon.setTag(null);
        this.bookedTitle.setTag(null);
        this.completeStrip.setTag(null);
        this.completeText.setTag(null);
        this.completeIcon.setTag(null);
        this.completeTitle.setTag(null);
        // This lets DataBindingUtil find the binding again from the root view.
        view.setTag(R.id.dataBinding, this);
        // Sets bit 2 and requests the first pass, which binds every view.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long j;
        Integer num;
        Integer num2;
        Integer num3;
        Integer num4;
        Integer num5;
        Integer num6;
        synchronized (this) {
            j = this.dirtyFlags;
            // The flags are read and cleared together under the lock, so a flag set during the
            // pass is kept for the next one.
            this.dirtyFlags = 0;
        }
        // The config is read once, so the whole pass uses the same one; it may be null.
        RescueTrackerViewConfig rescueTrackerViewConfig = this.viewConfig;
        // The title resources depend only on the status constants, not on the config, so only bit
        // 2 selects them.
        if ((j & 2) != 0) {
            num2 = RoadsideServiceStatus.COMPLETE.getTitleRes();
            num3 = RoadsideServiceStatus.ENROUTE.getTitleRes();
            num4 = RoadsideServiceStatus.APPROACHING.getTitleRes();
            num5 = RoadsideServiceStatus.BOOKED.getTitleRes();
            num6 = RoadsideServiceStatus.ARRIVED.getTitleRes();
            num = RoadsideServiceStatus.NEW.getTitleRes();
        } else {
            num = null;
            num6 = null;
            num5 = null;
            num4 = null;
            num3 = null;
            num2 = null;
        }
        // Mask 3 covers bits 1 and 2. After invalidateAll() sets 2, j2 is 2 and every config-driven value is
        // recomputed.
        long j2 = j & 3;
        // These defaults are never applied when j2 is 0, because the setters below run under the
        // same test.
        Drawable approachingBar = null;
        Drawable enrouteBar = null;
        Drawable arrivedBar = null;
        Drawable bookedBar = null;
        Drawable completeBar = null;
        boolean hideApproachingBody = false;
        boolean hideEnrouteBody = false;
        boolean hideNewBody = false;
        boolean hideArrivedBody = false;
        boolean hideBookedBody = false;
        boolean hideCompleteBody = false;
        int approachingIconRes = 0;
        int enrouteIconRes = 0;
        int newIconRes = 0;
        int arrivedIconRes = 0;
        int bookedIconRes = 0;
        int completeIconRes = 0;
        boolean animateApproaching = false;
        boolean animateEnroute = false;
        boolean animateNew = false;
        boolean animateArrived = false;
        boolean animateBooked = false;
        boolean animateComplete = false;
        String approachingDescription = null;
        String enrouteDescription = null;
        String newDescription = null;
        String arrivedDescription = null;
        String bookedDescription = null;
        String completeDescription = null;
        if (j2 != 0) {
            // These start false and 0. A null config therefore gives every body hidden, every icon
            // 0, no animation, null descriptions and drawables built from fill 0.
            boolean showApproachingBody = false;
            boolean showEnrouteBody = false;
            boolean showNewBody = false;
            boolean showArrivedBody = false;
            boolean showBookedBody = false;
            boolean showCompleteBody = false;
            int approachingBarFill = 0;
            int enrouteBarFill = 0;
            int arrivedBarFill = 0;
            int bookedBarFill = 0;
            int completeBarFill = 0;
            // Each of the six statuses is queried for icon, body visibility, icon animation and
            // accessible title. Bar fill is queried for five statuses, not NEW.
            if (rescueTrackerViewConfig != null) {
                bookedIconRes = rescueTrackerViewConfig.icon(RoadsideServiceStatus.BOOKED);
                showEnrouteBody = rescueTrackerViewConfig.showBody(RoadsideServiceStatus.ENROUTE);
                completeBarFill = rescueTrackerViewConfig.barFill(RoadsideServiceStatus.COMPLETE);
                arrivedDescription = rescueTrackerViewConfig.titleA11yDescription(e.getContext(), RoadsideServiceStatus.ARRIVED);
                completeIconRes = rescueTrackerViewConfig.icon(RoadsideServiceStatus.COMPLETE);
                animateBooked = rescueTrackerViewConfig.animateIcon(RoadsideServiceStatus.BOOKED);
                animateComplete = rescueTrackerViewConfig.animateIcon(RoadsideServiceStatus.COMPLETE);
                animateNew = rescueTrackerViewConfig.animateIcon(RoadsideServiceStatus.NEW);
                arrivedIconRes = rescueTrackerViewConfig.icon(RoadsideServiceStatus.ARRIVED);
                showNewBody = rescueTrackerViewConfig.showBody(RoadsideServiceStatus.NEW);
                enrouteBarFill = rescueTrackerViewConfig.barFill(RoadsideServiceStatus.ENROUTE);
                newIconRes = rescueTrackerViewConfig.icon(RoadsideServiceStatus.NEW);
                animateArrived = rescueTrackerViewConfig.animateIcon(RoadsideServiceStatus.ARRIVED);
                approachingDescription = rescueTrackerViewConfig.titleA11yDescription(e.getContext(), RoadsideServiceStatus.APPROACHING);
                showArrivedBody = rescueTrackerViewConfig.showBody(RoadsideServiceStatus.ARRIVED);
                approachingIconRes = rescueTrackerViewConfig.icon(RoadsideServiceStatus.APPROACHING);
                newDescription = rescueTrackerViewConfig.titleA11yDescription(e.getContext(), RoadsideServiceStatus.NEW);
                bookedBarFill = rescueTrackerViewConfig.barFill(RoadsideServiceStatus.BOOKED);
                approachingBarFill = rescueTrackerViewConfig.barFill(RoadsideServiceStatus.APPROACHING);
                showBookedBody = rescueTrackerViewConfig.showBody(RoadsideServiceStatus.BOOKED);
                bookedDescription = rescueTrackerViewConfig.titleA11yDescription(e.getContext(), RoadsideServiceStatus.BOOKED);
                completeDescription = rescueTrackerViewConfig.titleA11yDescription(e.getContext(), RoadsideServiceStatus.COMPLETE);
                animateEnroute = rescueTrackerViewConfig.animateIcon(RoadsideServiceStatus.ENROUTE);
                showApproachingBody = rescueTrackerViewConfig.showBody(RoadsideServiceStatus.APPROACHING);
                enrouteIconRes = rescueTrackerViewConfig.icon(RoadsideServiceStatus.ENROUTE);
                animateApproaching = rescueTrackerViewConfig.animateIcon(RoadsideServiceStatus.APPROACHING);
                showCompleteBody = rescueTrackerViewConfig.showBody(RoadsideServiceStatus.COMPLETE);
                enrouteDescription = rescueTrackerViewConfig.titleA11yDescription(e.getContext(), RoadsideServiceStatus.ENROUTE);
                arrivedBarFill = rescueTrackerViewConfig.barFill(RoadsideServiceStatus.ARRIVED);
            }
            // The show flags are inverted here because setGone below takes the hide value.
            hideEnrouteBody = !showEnrouteBody;
            // Each bar fill becomes a drawable using the context from e; the five results become
            // the five strip backgrounds.
            completeBar = ContextDrawables.getDrawable(e.getContext(), completeBarFill);
            hideNewBody = !showNewBody;
            enrouteBar = ContextDrawables.getDrawable(e.getContext(), enrouteBarFill);
            hideArrivedBody = !showArrivedBody;
            bookedBar = ContextDrawables.getDrawable(e.getContext(), bookedBarFill);
            approachingBar = ContextDrawables.getDrawable(e.getContext(), approachingBarFill);
            hideBookedBody = !showBookedBody;
            hideApproachingBody = !showApproachingBody;
            hideCompleteBody = !showCompleteBody;
            arrivedBar = ContextDrawables.getDrawable(e.getContext(), arrivedBarFill);
        }
        if (j2 != 0) {
            // Views pair with statuses as follows: headerStrip, stripText and stripIcon take
            // APPROACHING; enroute views take ENROUTE; arrivingText and arrivingIcon take NEW;
            // newStrip, newText and newIcon take ARRIVED; booked views take BOOKED; complete views
            // take COMPLETE.
            this.headerStrip.setBackground(approachingBar);
            BindingAdapters.setGone(this.stripText, hideApproachingBody);
            BindingAdapters.setIconRes(this.stripIcon, approachingIconRes);
            BindingAdapters.setAnimated(this.stripIcon, animateApproaching);
            this.enrouteStrip.setBackground(enrouteBar);
            BindingAdapters.setGone(this.enrouteText, hideEnrouteBody);
            BindingAdapters.setIconRes(this.enrouteIcon, enrouteIconRes);
            BindingAdapters.setAnimated(this.enrouteIcon, animateEnroute);
            // The NEW stage gets no strip background; only its body text and icon are set here.
            BindingAdapters.setGone(this.arrivingText, hideNewBody);
            BindingAdapters.setIconRes(this.arrivingIcon, newIconRes);
            BindingAdapters.setAnimated(this.arrivingIcon, animateNew);
            // newStrip, newText and newIcon show the ARRIVED values, not the NEW ones.
            this.newStrip.setBackground(arrivedBar);
            BindingAdapters.setGone(this.newText, hideArrivedBody);
            BindingAdapters.setIconRes(this.newIcon, arrivedIconRes);
            BindingAdapters.setAnimated(this.newIcon, animateArrived);
            this.bookedStrip.setBackground(bookedBar);
            BindingAdapters.setGone(this.bookedText, hideBookedBody);
            BindingAdapters.setIconRes(this.bookedIcon, bookedIconRes);
            BindingAdapters.setAnimated(this.bookedIcon, animateBooked);
            this.completeStrip.setBackground(completeBar);
            BindingAdapters.setGone(this.completeText, hideCompleteBody);
            BindingAdapters.setIconRes(this.completeIcon, completeIconRes);
            BindingAdapters.setAnimated(this.completeIcon, animateComplete);
            // Content descriptions are set only when ViewDataBinding.SDK_INT is at least 4. Otherwise this pass
            // leaves the titles without them.
            if (ViewDataBinding.SDK_INT >= 4) {
                // Titles match their status by name: approachingTitle gets APPROACHING, newTitle
                // gets NEW, arrivedTitle gets ARRIVED, and so on.
                this.approachingTitle.setContentDescription(approachingDescription);
                this.enrouteTitle.setContentDescription(enrouteDescription);
                this.newTitle.setContentDescription(newDescription);
                this.arrivedTitle.setContentDescription(arrivedDescription);
                this.bookedTitle.setContentDescription(bookedDescription);
                this.completeTitle.setContentDescription(completeDescription);
            }
        }
        // Title text is set only on bit 2. A pass with just bit 1 would give j2 = 1 and refresh
        // the config-driven views, but keep the earlier titles.
        if ((j & 2) != 0) {
            // num4 is APPROACHING's title resource, num3 ENROUTE, num NEW, num6 ARRIVED, num5
            // BOOKED and num2 COMPLETE.
            BindingAdapters.setTextRes(this.approachingTitle, num4);
            BindingAdapters.setTextRes(this.enrouteTitle, num3);
            BindingAdapters.setTextRes(this.newTitle, num);
            BindingAdapters.setTextRes(this.arrivedTitle, num6);
            BindingAdapters.setTextRes(this.bookedTitle, num5);
            BindingAdapters.setTextRes(this.completeTitle, num2);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true between invalidateAll() and the next executeBindings().
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 drives both the title step and, through mask 3, the config step, so one call
            // refreshes every view.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}
