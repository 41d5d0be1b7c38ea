package app.banner;

import com.gm.guardian.common.components.notificationbanner.NotificationBanner;

import listeners.ViewListener;

/**
 * Keeps the banner it was constructed with. The reference never changes.
 */
public final class BannerCallback implements ViewListener {
    public final NotificationBanner banner;

    public BannerCallback(NotificationBanner notificationBanner) {
        this.banner = notificationBanner;
    }
}
