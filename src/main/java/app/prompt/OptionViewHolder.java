/*
 * Caches one option row's container, icon, title and description views so a recycled row needs no
 * findViewById lookups.
 */
package app.prompt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class OptionViewHolder {
    public View container;
    public TextView descriptionView;
    public ImageView icon;
    public TextView titleView;
}
