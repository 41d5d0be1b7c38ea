package adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import com.onstar.guardian.R;

/**
 * The text bindings of the binding classes: one-way text, and two-way text through a watcher that
 * reports every edit to the binding's inverse listener.
 */
public final class TextBindingAdapter {
    private TextBindingAdapter() {
    }

    /** Called for each edit, before the inverse listener. */
    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    /** Sets text only when it differs, so a two-way binding does not move the cursor or loop. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) return;
        if (text != null && text.toString().equals(oldText.toString())) return;
        view.setText(text);
    }

    /** Sets the start compound drawable, keeping the top, end and bottom ones. */
    public static void setDrawableStart(TextView view, android.graphics.drawable.Drawable drawable) {
        android.graphics.drawable.Drawable[] drawables = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
    }

    /** The bindings' name for {@link #setDrawableStart}. */
    public static void setDrawable(TextView view, android.graphics.drawable.Drawable drawable) {
        setDrawableStart(view, drawable);
    }

    public static String getText(TextView view) {
        return view.getText().toString();
    }

    public static String getTextString(TextView view) {
        return getText(view);
    }

    /** Replaces the watcher this adapter set before on view with one for the given listeners. */
    public static void setTextWatcher(TextView view, OnTextChanged on, InverseBindingListener textAttrChanged) {
        TextWatcher newWatcher = null;
        if (on != null || textAttrChanged != null) {
            newWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (on != null) on.onTextChanged(s, start, before, count);
                    if (textAttrChanged != null) textAttrChanged.onChange();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
        }
        Object old = view.getTag(R.id.textWatcher);
        if (old instanceof TextWatcher) view.removeTextChangedListener((TextWatcher) old);
        view.setTag(R.id.textWatcher, newWatcher);
        if (newWatcher != null) view.addTextChangedListener(newWatcher);
    }

    /** Whether the bug SDK's feature (e.g. "REPLIES") is enabled in its settings. */
    public static boolean isFeatureEnabled(String feature) {
        return app.report3.FeatureFlags.getInstance().getFeatureState(feature) == app.report3.FeatureState.ENABLED;
    }

    /** Whether the SDK asks for the user's email before a chat or reply is opened. */
    public static boolean isIdentityRequired() {
        return app.settings4.CacheManager.isIdentityRequired();
    }

    /** The user's email the SDK was given, or null. */
    public static String getIdentity() {
        return app.settings4.CacheManager.getUserEmail();
    }
}
