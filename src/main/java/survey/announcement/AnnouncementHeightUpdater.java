/*
 * Adjusts the announcement activity's container height and starts that activity. updateHeight
 * takes its listener from a WeakReference held in the inherited payload, and stops quietly once
 * that listener is collected or has no title binding. Otherwise it computes a height from the
 * title binding for the SECONDARY placement and writes it into the layout params of the activity's
 * c view. show starts AnnouncementActivity from a static application context.
 */
package survey.announcement;

import android.widget.RelativeLayout;

import app.bridge.BaseTitleBinding;
import app.brilaro.CoroutineLauncher;
import app.events2.EventBusBase;
import app.ui.AnnouncementHost;
import app.ui.BaseView;

import com.instabug.survey.announcements.ui.activity.AnnouncementActivity;

import survey.SurveyPlacement;

import java.lang.ref.WeakReference;

public final class AnnouncementHeightUpdater extends EventBusBase {

    public AnnouncementHeightUpdater(BaseView callback2) {
        super(callback2);
    }

    public final void updateHeight(boolean z) {
        // The payload must be a WeakReference, so the updater does not keep the activity alive.
        WeakReference weakReference = (WeakReference) this.payload;
        AnnouncementListener announcementListener = (AnnouncementListener) weakReference.get();
        // The referent must be both an AnnouncementHost and an AnnouncementActivity, because it is
        // cast to each in turn.
        if (announcementListener == null || ((AnnouncementHost) announcementListener).getTitleBinding() == null)
            return;
        BaseTitleBinding titleBinding = ((AnnouncementHost) announcementListener).getTitleBinding();
        if (titleBinding == null)
            return;
        // The height comes from CoroutineLauncher.computeHeight, given the title binding and
        // SurveyPlacement.SECONDARY.
        int computeHeight = CoroutineLauncher.computeHeight(titleBinding, SurveyPlacement.SECONDARY);
        AnnouncementActivity announcementActivity = (AnnouncementActivity) announcementListener;
        // The c view's parent must be a RelativeLayout, because its params are cast to
        // RelativeLayout.LayoutParams. Calling setLayoutParams again applies the changed height.
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) announcementActivity.c.getLayoutParams());
        layoutParams.height = computeHeight;
        announcementActivity.c.setLayoutParams(layoutParams);
    }

    /** Shows [announcement]: its screen opens over the app, titled with the announcement's title. */
    public static void show(app.announcements.Announcement announcement) {
        android.content.Context context = factories.DeviceUtil.context;
        // Without a stored context the call does nothing and reports nothing.
        if (context == null) return;
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the screen. The
        // title goes in the "announcement_title" extra.
        context.startActivity(new android.content.Intent(context, AnnouncementActivity.class)
                .putExtra("announcement_title", announcement.getTitle())
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
