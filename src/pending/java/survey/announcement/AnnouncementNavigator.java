/*
 * Shows the announcement fragment that matches a session code in the shared instabug fragment
 * container. Code 100 shows an EligibilityFailure fragment that flies in and out from the bottom,
 * code 101 shows an AnnouncementDetailFragment with no animation, and any other code does nothing.
 * Each path reads only the first item of the session and passes it in the fragment's arguments.
 */
package survey.announcement;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import app.announcements.EligibilityFailure;

import com.instabug.survey.R;

import java.util.ArrayList;

import models.AnnouncementItem;
import models.Session;

import details.AnnouncementDetailFragment;

public abstract class AnnouncementNavigator {

    public static void showAnnouncementFragment(FragmentManager fragmentManager, Session session) {
        AnnouncementItem announcementItem;
        int i, i3;
        int code = session.code;
        if (code == 100) {
            i = R.anim.instabug_anim_flyin_from_bottom;
            i3 = R.anim.instabug_anim_flyout_to_bottom;
            ArrayList<AnnouncementItem> items = session.items;
            // A null item list skips display, but a non-null list must hold at least one item, or
            // get(0) throws.
            if (items != null) {
                announcementItem = items.get(0);
                int defaultValue = EligibilityFailure.DEFAULT_VALUE;
                Bundle bundle = new Bundle();
                // The item is stored under the "announcement_item" key.
                bundle.putSerializable("announcement_item", announcementItem);
                EligibilityFailure eligibilityFailure = new EligibilityFailure();
                eligibilityFailure.setArguments(bundle);
                // getClass() throws NullPointerException here when fragmentManager is null, before
                // any transaction is built.
                fragmentManager.getClass();
                BackStackRecord transaction = new BackStackRecord(fragmentManager);
                // Only the enter and exit animations are set; both pop animations stay 0.
                transaction.setCustomAnimations(i, i3, 0, 0);
                // f is given the container id, the new fragment and null, and i(false) is then
                // called on the same transaction.
                transaction.f(R.id.instabug_fragment_container, eligibilityFailure, null);
                transaction.i(false);
            }
        } else if (code == 101) {
            ArrayList<AnnouncementItem> items = session.items;
            if (items != null) {
                announcementItem = items.get(0);
                int defaultValue = AnnouncementDetailFragment.DEFAULT_VALUE;
                Bundle bundle = new Bundle();
                bundle.putSerializable("announcement_item", announcementItem);
                AnnouncementDetailFragment announcementDetailFragment = new AnnouncementDetailFragment();
                announcementDetailFragment.setArguments(bundle);
                fragmentManager.getClass();
                BackStackRecord transaction = new BackStackRecord(fragmentManager);
                // All four animations are 0, so the detail fragment appears without a transition.
                transaction.setCustomAnimations(0, 0, 0, 0);
                transaction.f(R.id.instabug_fragment_container, announcementDetailFragment, null);
                transaction.i(false);
            }
        }
    }
}
