package app.banner;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.gm.guardian.common.components.notificationbanner.NotificationBanner;

/**
 * Keeps the banner it was constructed with. The reference never changes. A finished transition
 * tells the banner which state it reached, so it can move on to the next queued banner.
 */
public final class BannerCallback implements MotionLayout.TransitionListener {
    public final NotificationBanner banner;

    public BannerCallback(NotificationBanner notificationBanner) {
        this.banner = notificationBanner;
    }

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
    }

    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
        banner.onBannerTransitionCompleted(currentId);
    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
    }
}
