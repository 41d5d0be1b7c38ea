/*
 * Shows the items of one announcement as RecyclerView rows, one row per entry in its items list.
 * onCreateViewHolder inflates the row layout and wraps it in a NewFeatureViewHolder that keeps a
 * link back to this adapter. onBindViewHolder then fills that holder's title, description and
 * image from the item at the position and the adapter's announcement. For the image it looks up a
 * cached asset path by item and announcement ids, then loads that path in the background or falls
 * back to a placeholder drawable.
 */
package app.announcements;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.instabug.survey.R;

import app.dbcache.CachingManager;

import database.DatabaseManager;

import models.AnnouncementItem;

import views.TextViewUtils;

import app.util.ImageLoadTask;

import androidx.core.view.ViewCompat;

import pager.ErrorLogger;

import workers.ComposerUtils;

import java.util.ArrayList;


public final class NewFeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by every row; it may be null, and its items list may be null, and getItemCount treats
     * both as an empty list.
     */
    public final Announcement announcement;
    public final LayoutInflater inflater;

    public NewFeatureAdapter(FragmentActivity fragmentActivity,  Announcement announcement) {
        this.inflater = LayoutInflater.from(fragmentActivity);
        this.announcement = announcement;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup viewGroup, int i) {
        View view = this.inflater.inflate(R.layout.instabug_announcement_new_feature_item, viewGroup, false);
        NewFeatureAdapter newFeatureAdapter = NewFeatureAdapter.this;
        return new NewFeatureViewHolder(newFeatureAdapter, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AnnouncementItem announcementItem;

        NewFeatureViewHolder holder = (NewFeatureViewHolder) viewHolder;
        Announcement announcement = this.announcement;
        ArrayList<AnnouncementItem> announcementItems = announcement.items;
        // With no items list there is no item, so the whole bind is skipped and the row keeps
        // whatever it last showed.
        if (announcementItems == null) {
            announcementItem = null;
        } else {
            announcementItem = announcementItems.get(i);
        }
        if (announcementItem != null) {
            // Start padding is 16dp only when the image is shown and the container exists, so text
            // sits flush against the edge when the image is hidden.
            int padding = 0;
            boolean hideImage = holder.adapter.announcement.hideImage;
            View view = holder.itemView;
            Object container = holder.contentContainer;

            if (!hideImage && container != null) {
                padding = ComposerUtils.dpToPx(16.0f, view.getContext());
            }

            // ViewCompat reports 1 for right-to-left and 0 for left-to-right, so the padding goes
            // on the image side: right in RTL, left in LTR. Each call also resets the other three
            // sides to 0.
            if (ViewCompat.getLayoutDirection(view) == 1 && container != null) {
                ((View) container).setPadding(0, 0, padding, 0);
            } else if (ViewCompat.getLayoutDirection(view) == 0 && container != null) {
                ((View) container).setPadding(padding, 0, 0, 0);
            }

            TextView textView = holder.titleView;
            if (textView != null) {
                String title = announcementItem.title;
                // A null title becomes an empty string so a recycled row never keeps the previous
                // row's text; description follows the same rule.
                if (title == null) {
                    title = "";
                }

                TextViewUtils.setTextSafely(textView, title);
            }

            TextView textView2 = holder.descriptionView;
            if (textView2 != null) {
                String description = announcementItem.description;
                if (description == null) {
                    description = "";
                }

                TextViewUtils.setTextSafely(textView2, description);
            }

            Announcement announcementModel = holder.adapter.announcement;
            // Hidden image: clear its horizontal padding, keep top and bottom, remove it from
            // layout, and return before any asset lookup.
            if (announcementModel != null && announcementModel.hideImage) {
                ImageView imageView = holder.imageView;
                if (imageView != null) {
                    imageView.setPadding(0, imageView.getPaddingTop(), 0, holder.imageView.getPaddingBottom());
                    holder.imageView.setVisibility(View.GONE);
                    return;
                }
            }

            Announcement announcement2 = holder.adapter.announcement;
            if (announcement2 != null && !announcement2.hideImage) {
                ImageView imageView2 = holder.imageView;
                if (imageView2 != null) {
                    imageView2.setVisibility(View.VISIBLE);

                    // The query binds asset_id to the item's id and announcement_item_id to the
                    // announcement's id, in that order, and uses only the first matching row's
                    // asset_path.
                    long announcementId = holder.adapter.announcement.id;
                    long id = announcementItem.id;
                    CachingManager cachingManager = DatabaseManager.obtainInstance().getCachingManager();
                    Cursor cursor = null;
                    String assetPath = null;

                    try {
                        cursor = cachingManager.query("announcement_assets_table", null,
                                "asset_id=? " +
                                        " AND announcement_item_id=? ", new String[]{String.valueOf(id), String.valueOf(announcementId)},
                                null);
                        if (cursor != null && cursor.moveToFirst()) {
                            assetPath = cursor.getString(cursor.getColumnIndex("asset_path"));
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError("Retrieving assets path for announcement failed due to: " + e.getMessage(), "IBG-Surveys", e);
                    } finally {
                        // The cursor is closed in finally so it is released even when the read
                        // throws.
                        if (cursor != null) {
                            cursor.close();
                        }
                        // Waits for any other holder of the cache's lock
                        synchronized (cachingManager) {
                        }
                    }

                    ImageView imageView3 = holder.imageView;
                    int drawableResId = R.drawable.ibg_survey_ic_star_icon_placholder;

                    // The placeholder id also goes to ImageLoadTask, and with no path the
                    // placeholder is set directly.
                    if (assetPath != null) {
                        new ImageLoadTask(imageView3, drawableResId).execute(new String[]{assetPath});
                    } else {
                        imageView3.setImageResource(drawableResId);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        Announcement announcement = this.announcement;

        // Zero when the announcement or its items list is null, otherwise the list size.
        return (announcement == null || announcement.items == null) ? 0 : announcement.items.size();
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an item's id changes whenever the list order does.
        return (long) i;
    }
}
