/*
 * Holds the row's views, each looked up once by id from the inflated layout, plus the adapter that
 * created the row. Binding reads that adapter's announcement for the hideImage flag and ids. Any
 * view missing from the layout stays null, and onBindViewHolder checks each one before use.
 */
package app.announcements;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instabug.survey.R;

import androidx.recyclerview.widget.RecyclerView;

public final class NewFeatureViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout contentContainer;
    public final TextView titleView;
    public final TextView descriptionView;
    public final ImageView imageView;
    public final NewFeatureAdapter adapter;

    public NewFeatureViewHolder(NewFeatureAdapter newFeatureAdapter, View root) {
        super(root);
        this.adapter = newFeatureAdapter;
        this.contentContainer = (LinearLayout) root.findViewById(R.id.feature_content_container);
        this.titleView = (TextView) root.findViewById(R.id.new_feature_title);
        this.descriptionView = (TextView) root.findViewById(R.id.new_feature_description);
        this.imageView = (ImageView) root.findViewById(R.id.new_feature_img);
    }
}
