/*
 * Runnable that takes down the fragment shown in the announcement activity's fragment container
 * and then schedules a follow-up task on that activity. The fragment is removed, with a
 * fly-out-to-bottom exit animation, only when one is present and the activity's b flag is set. In
 * every case except a null fragment manager, a new Handler posts a BackgroundTask 300 ms later,
 * and the handler and task are stored in the activity's e and f fields.
 */
package survey.announcement;

import android.os.Handler;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.tasks.BackgroundTask;

import com.instabug.survey.R;
import com.instabug.survey.announcements.ui.activity.AnnouncementActivity;

public final class AnnouncementDismissTask implements Runnable {

    public final AnnouncementActivity activity;

    public AnnouncementDismissTask(AnnouncementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AnnouncementActivity announcementActivity = this.activity;
        // With no fragment manager nothing is removed and nothing is scheduled.
        if (announcementActivity.getSupportFragmentManager() == null)
            return;
        Fragment fragment = announcementActivity.getSupportFragmentManager().findFragmentById(R.id.instabug_fragment_container);
        if (fragment != null) {
            if (announcementActivity.b) {
                FragmentManager manager = announcementActivity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.setCustomAnimations(0, R.anim.instabug_anim_flyout_to_bottom, 0, 0);
                transaction.remove(fragment);
                transaction.commit();
            }
        }
        // The no-argument Handler binds to the calling thread's Looper, so run must execute on a
        // thread that has one. Each run replaces any handler and task stored earlier.
        announcementActivity.e = new Handler();
        announcementActivity.f = new BackgroundTask(this, 5);
        announcementActivity.e.postDelayed(announcementActivity.f, 300L);
    }

}
