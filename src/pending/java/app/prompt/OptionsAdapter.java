/*
 * Binds prompt options to list rows. Each row shows the option's title, shows a description only
 * when it is non-empty, and shows a tinted icon only when the option has an icon resource. Rows
 * are recycled through an OptionViewHolder stored in the view's tag. When TalkBack is on and the
 * parent is an AbsListView, each row's container also gets its own click listener.
 */
package app.prompt;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.a11y.DescriptionAccessibilityDelegate;
import app.shared.util.ComposeAndroidHelpers;
import views.TextViewUtils;
import app.viewcompat.FetchByLongIdContinuation;
import app.viewcompat.LiveValue;

import com.instabug.bug.R;

import java.util.ArrayList;

public final class OptionsAdapter extends BaseAdapter {
    /**
     * Must be set before the list asks for data, and must hold only PromptOption entries, because
     * getItem and getView cast every element.
     */
    public ArrayList options;

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.options.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return (PromptOption) this.options.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        OptionViewHolder optionViewHolder;
        // Without a parent there is no context to inflate from, so no row is built and null is
        // returned.
        if (viewGroup != null) {
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ib_dialog_list_item, viewGroup, false);
                optionViewHolder = new OptionViewHolder();
                optionViewHolder.container = view.findViewById(R.id.instabug_prompt_option_container);
                optionViewHolder.icon = (ImageView) view.findViewById(R.id.instabug_prompt_option_icon);
                optionViewHolder.titleView = (TextView) view.findViewById(R.id.instabug_prompt_option_title);
                optionViewHolder.descriptionView = (TextView) view.findViewById(R.id.instabug_prompt_option_description);
                view.setTag(optionViewHolder);
            } else {
                // A recycled view already carries the holder that was set in its tag when it was
                // first inflated.
                optionViewHolder = (OptionViewHolder) view.getTag();
            }
            // Only under TalkBack does the container get its own click listener, built from this
            // adapter, the parent, the row and its position; the container is also given
            // accessibility importance value 1.
            if ((viewGroup instanceof AbsListView) && ComposeAndroidHelpers.isTalkBackEnabled()) {
                ListItemClickListener listItemClickListener = new ListItemClickListener(this, viewGroup, view, i);
                if (optionViewHolder.container != null) {
                    optionViewHolder.container.setOnClickListener(listItemClickListener);
                    LiveValue.setImportantForAccessibility(optionViewHolder.container, 1);
                }
            }
            PromptOption promptOption = (PromptOption) this.options.get(i);
            TextView textView = optionViewHolder.titleView;
            if (textView != null) {
                TextViewUtils.setText(textView, promptOption.title);
            }
            TextView textView2 = optionViewHolder.descriptionView;
            if (textView2 != null) {
                // An empty or null description hides its view (GONE) so the row collapses to the
                // title alone. Otherwise the view is shown, filled, and given a delegate built
                // from this option.
                if (TextUtils.isEmpty(promptOption.description)) {
                    textView2.setVisibility(8);
                } else {
                    textView2.setVisibility(0);
                    TextViewUtils.setText(textView2, promptOption.description);
                    FetchByLongIdContinuation.setAccessibilityDelegate(textView2, new DescriptionAccessibilityDelegate(this, promptOption));
                }
            }
            ImageView imageView = optionViewHolder.icon;
            if (imageView != null) {
                int iconRes = promptOption.iconRes;
                // An iconRes of 0 means no icon. The image is hidden, the title's margins are
                // zeroed, and the description keeps only a 4-pixel top margin, since setMargins
                // takes pixels.
                if (iconRes != 0) {
                    imageView.setImageResource(iconRes);
                    imageView.setVisibility(0);
                    // getDrawable returns the drawable that was just set, and SRC_IN tints it with
                    // the int read from a_2.q().a.
                    imageView.getDrawable().setColorFilter(com.microsoft.identity.common.internal.commands.a_2.q().a, PorterDuff.Mode.SRC_IN);
                } else {
                    imageView.setVisibility(8);
                    View view2 = optionViewHolder.titleView;
                    if (view2 != null && (view2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                        ((ViewGroup.MarginLayoutParams) view2.getLayoutParams()).setMargins(0, 0, 0, 0);
                        view2.requestLayout();
                    }
                    if (textView2 != null && (textView2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                        ((ViewGroup.MarginLayoutParams) textView2.getLayoutParams()).setMargins(0, 4, 0, 0);
                        textView2.requestLayout();
                    }
                }
            }
            return view;
        }
        return null;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final boolean hasStableIds() {
        return true;
    }
}
