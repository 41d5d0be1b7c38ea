package ui.input;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintHelper;

import com.gm.guardian.ui.roadside.RoadsideServiceForm;
import com.gm.guardian.ui.roadside.RoadsideServiceTypeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The view bindings the binding classes call from executeBindings: visibility, enabled state,
 * text and image resources.
 */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    /** GONE when gone is true, else VISIBLE. */
    public static void setGone(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /** VISIBLE when visible is true, else GONE; a missing value hides the view. */
    public static void setVisible(View view, Boolean visible) {
        view.setVisibility(visible != null && visible ? View.VISIBLE : View.GONE);
    }

    /** INVISIBLE when invisible is true, so the view keeps its space; else VISIBLE. */
    public static void setInvisible(View view, boolean invisible) {
        view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
    }

    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /** Shows the string resource textRes; 0 clears the text. */
    public static void setTextRes(TextView view, int textRes) {
        if (textRes == 0) {
            view.setText(null);
        } else {
            view.setText(textRes);
        }
    }

    /** The same for a boxed resource, as the bindings read it from a model; null clears the text. */
    public static void setTextRes(TextView view, Integer textRes) {
        setTextRes(view, textRes == null ? 0 : textRes.intValue());
    }

    /** Shows the drawable resource imageRes; 0 clears the image. */
    public static void setImageRes(ImageView view, int imageRes) {
        if (imageRes == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(imageRes);
        }
    }

    public static void setImageResource(ImageView view, int imageRes) {
        setImageRes(view, imageRes);
    }

    public static void setIconRes(ImageView view, int iconRes) {
        setImageRes(view, iconRes);
    }

    /** Starts or stops the view's animated drawable. */
    public static void setAnimated(ImageView view, boolean animated) {
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof Animatable)) return;
        Animatable animatable = (Animatable) drawable;
        if (animated) {
            animatable.start();
        } else {
            animatable.stop();
        }
    }

    /** The member sheet's refresh button spins (its animated drawable runs) while refreshing. */
    public static void setRefreshing(ImageView view, boolean refreshing) {
        setAnimated(view, refreshing);
    }

    /** VISIBLE when visible is true, else GONE. */
    public static void setVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setShown(View view, boolean shown) {
        setVisibility(view, shown);
    }

    /** An error text shows only while its error is raised; a missing value hides it. */
    public static void setErrorVisible(View view, Boolean visible) {
        setVisible(view, visible);
    }

    public static void setButtonEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /** Shows the string resource textRes; null or 0 clears the text. */
    public static void setTextResource(TextView view, Integer textRes) {
        setTextRes(view, textRes == null ? 0 : textRes);
    }

    /** Shows the badge with the string resource labelRes (a role's label); null or 0 hides it. */
    public static void setBadgeCount(TextView view, Integer labelRes) {
        boolean shown = labelRes != null && labelRes != 0;
        setTextRes(view, shown ? labelRes : 0);
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public static void setAnimating(ImageView view, boolean animating) {
        setAnimated(view, animating);
    }

    /** Marks the text as highlighted (its selected state) or not. */
    public static void setHighlighted(TextView view, boolean highlighted) {
        view.setSelected(highlighted);
    }

    /** Checks the button without calling the listener again when it already has that state. */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) view.setChecked(checked);
    }

    /** Checks the radio button with id checkedId unless it is already the checked one. */
    public static void setCheckedButton(RadioGroup view, int checkedId) {
        if (view.getCheckedRadioButtonId() != checkedId) view.check(checkedId);
    }

    public static void setCheckedChangeListener(RadioGroup view, RadioGroup.OnCheckedChangeListener listener) {
        view.setOnCheckedChangeListener(listener);
    }

    /** Enables or disables the view; a constraint group passes the state to the views it names. */
    public static void setEnabledFlag(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ConstraintHelper && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            for (int id : ((ConstraintHelper) view).getReferencedIds()) {
                View child = parent.findViewById(id);
                if (child != null) child.setEnabled(enabled);
            }
        }
    }

    /** The image at url, over the colour or drawable resource colorRes (see ImageBindings.loadImage). */
    public static void loadImage(int colorRes, ImageView view, String url) {
        ImageBindings.loadImage(colorRes, view, url);
    }

    public static void setProfileImage(int colorRes, ImageView view, String url) {
        loadImage(colorRes, view, url);
    }

    public static void setPlaceholderImage(int colorRes, ImageView view, String url) {
        loadImage(colorRes, view, url);
    }

    public static void setPermissionIcon(int colorRes, ImageView view, String url) {
        loadImage(colorRes, view, url);
    }

    /** The first radio option of a roadside form runs trigger when clicked. */
    public static void setPrimaryEventTrigger(RoadsideServiceForm form, Function0<?> trigger) {
        form.setRadioButtonOneClickListener(() -> {
            trigger.invoke();
            return Unit.INSTANCE;
        });
    }

    /** The second radio option of a roadside form runs trigger when clicked. */
    public static void setSecondaryEventTrigger(RoadsideServiceForm form, Function0<?> trigger) {
        form.setRadioButtonTwoClickListener(() -> {
            trigger.invoke();
            return Unit.INSTANCE;
        });
    }

    /** The service type's sub text line. */
    public static void setServiceTypeText(RoadsideServiceTypeView view, String text) {
        view.setSubText(text);
    }

    /** Writes the bitmap compressed to [out]; answers whether it was written. */
    public static boolean compressBitmap(android.graphics.Bitmap bitmap, android.graphics.Bitmap.CompressFormat format, int quality, java.io.OutputStream out) {
        return bitmap.compress(format, quality, out);
    }
    /**
     * Decodes the downloaded file of [result] and hands the bitmap to [callback]; a missing file or
     * one that does not decode is reported as a failed load. Nothing happens without a callback.
     */
    public static void loadBitmap(files.FileDownloadResult result, com.instabug.library.util.BitmapUtils.OnBitmapReady callback) {
        if (callback == null) return;
        android.graphics.Bitmap bitmap = result == null || result.file == null ? null
                : android.graphics.BitmapFactory.decodeFile(result.file.getPath());
        if (bitmap != null) callback.onBitmapReady(bitmap); else callback.onBitmapFailedToLoad();
    }

    /** A copy of the bitmap at the given size, in pixels, filtered. */
    public static android.graphics.Bitmap scaleBitmap(android.graphics.Bitmap bitmap, float width, float height) {
        return android.graphics.Bitmap.createScaledBitmap(bitmap, Math.round(width), Math.round(height), true);
    }
}
