/*
 * Ends an announcement when it is closed or dismissed; its other view lifecycle callbacks do
 * nothing. The base class is given the view at construction, and both close and onDismiss read it
 * back through the base's vmMessageListener as a weak reference. Both then cast it to
 * EligibilityFailure and call closeAnnouncement on that object's activity with its session. They
 * do nothing when the reference has been cleared or when the activity or session is null.
 */
package app.announcements;

import android.view.GestureDetector;

import com.instabug.survey.announcements.ui.activity.AnnouncementActivity;

import app.events2.EventBusBase;

import app.lifecycle.Dismissable;
import app.lifecycle.ViewLifecycleCallbacks;

import app.session.Session;

import app.ui.BaseView;

import java.lang.ref.WeakReference;

public final class AnnouncementGestureListener extends EventBusBase implements Dismissable, ViewLifecycleCallbacks {
    public GestureDetector gestureDetector;

    @Override
    public final void close() {
        // The weak reference may already be cleared once the view is gone, and then the close
        // request is ignored.
        AnnouncementCallback announcementCallback = (AnnouncementCallback) ((WeakReference) vmMessageListener).get();
        if (announcementCallback != null) {
            // Any callback that is not an EligibilityFailure would throw ClassCastException here.
            EligibilityFailure eligibilityFailure = (EligibilityFailure) announcementCallback;
            AnnouncementActivity announcementActivity = eligibilityFailure.activity;
            if (announcementActivity != null) {
                Session session = eligibilityFailure.session;
                if (session != null) {
                    announcementActivity.closeAnnouncement(session);
                }
            }
        }
    }

    @Override
    public final void onShown() {
    }

    @Override
    public final void onDismiss() {
        // Same steps as close, so a dismissal ends the announcement exactly as a close request
        // does.
        AnnouncementCallback announcementCallback = (AnnouncementCallback) ((WeakReference) vmMessageListener).get();
        if (announcementCallback != null) {
            EligibilityFailure eligibilityFailure = (EligibilityFailure) announcementCallback;
            AnnouncementActivity announcementActivity = eligibilityFailure.activity;
            if (announcementActivity != null) {
                Session session = eligibilityFailure.session;
                if (session != null) {
                    announcementActivity.closeAnnouncement(session);
                }
            }
        }
    }

    @Override
    public final void onHidden() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }

    public AnnouncementGestureListener(BaseView callback) {
        super(callback);
    }
}
