/*
 * Abstract binding base that holds the rescue tracker's 23 views: six titles, six body texts, six
 * icons and five strip views. It also keeps a RescueTrackerViewConfig slot that
 * RescueStatusBinding reads during its binding pass.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.gm.guardian.ui.roadside.tracker.RescueTrackerViewConfig;

public abstract class RescueTrackerBinding extends ViewDataBinding {

    public final TextView approachingTitle;
    public final TextView arrivedTitle;
    public final TextView arrivingText;
    public final ImageView arrivingIcon;
    public final TextView bookedText;
    public final ImageView bookedIcon;
    public final TextView bookedTitle;
    public final View bookedStrip;
    public final TextView completeText;
    public final ImageView completeIcon;
    public final TextView completeTitle;
    public final View completeStrip;
    public final TextView newText;
    public final ImageView newIcon;
    public final TextView newTitle;
    public final View newStrip;
    public final TextView enrouteText;
    public final ImageView enrouteIcon;
    public final TextView enrouteTitle;
    public final View enrouteStrip;
    public final TextView stripText;
    public final ImageView stripIcon;
    public final View headerStrip;
    /**
     * Left null until assigned; RescueStatusBinding then binds every stage with default values.
     */
    public RescueTrackerViewConfig viewConfig;

    /**
     * The 23 views arrive in runs of strip, text, icon and title, except the third run, which has
     * no strip. This order differs from the field declaration order, so match by assignment, not
     * by position. The base receives 0.
     */
    public RescueTrackerBinding(Object obj, View view, View view2, TextView textView, ImageView imageView, TextView textView2, View view3, TextView textView3, ImageView imageView2, TextView textView4, TextView textView5, ImageView imageView3, TextView textView6, View view4, TextView textView7, ImageView imageView4, TextView textView8, View view5, TextView textView9, ImageView imageView5, TextView textView10, View view6, TextView textView11, ImageView imageView6, TextView textView12) {
        super(obj, view, 0);
        this.headerStrip = view2;
        this.stripText = textView;
        this.stripIcon = imageView;
        this.approachingTitle = textView2;
        this.enrouteStrip = view3;
        this.enrouteText = textView3;
        this.enrouteIcon = imageView2;
        this.enrouteTitle = textView4;
        this.arrivingText = textView5;
        this.arrivingIcon = imageView3;
        this.newTitle = textView6;
        this.newStrip = view4;
        this.newText = textView7;
        this.newIcon = imageView4;
        this.arrivedTitle = textView8;
        this.bookedStrip = view5;
        this.bookedText = textView9;
        this.bookedIcon = imageView5;
        this.bookedTitle = textView10;
        this.completeStrip = view6;
        this.completeText = textView11;
        this.completeIcon = imageView6;
        this.completeTitle = textView12;
    }
}
