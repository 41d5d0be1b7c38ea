package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.family.FamilyMember;

/**
 * Base binding for a row with an icon, a title and a subtitle. Subclasses assign viewModel and
 * read it when binding.
 */
public abstract class ImageTextBinding2 extends ViewDataBinding {

    public static final int NO_ID;

    public final ImageView icon;

    public final TextView title;

	public FamilyMember viewModel;

    public final TextView subtitle;

    static {
        NO_ID = 0;
    }

    /** The row's binding: the one already made for this view, else a new one (as the mapper gives it). */
    public static ImageTextBinding2 bind(View view) {
        return DataBindingUtil.bind(view);
    }

    /**
     * Both text views share a type, so swapping the title and subtitle arguments compiles
     * silently.
     */
    public ImageTextBinding2(Object bindingComponent, View rootView, ImageView imageView, TextView titleTextView, TextView subtitleTextView) {
        super(bindingComponent, rootView, 0);
        this.icon = imageView;
        this.title = titleTextView;
        this.subtitle = subtitleTextView;
    }



}
