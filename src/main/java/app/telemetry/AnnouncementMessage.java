/*
 * A mutable record of one announcement's text, action link, dismissibility, icon and key.
 */
package app.telemetry;

import app.version.AppVersion;

public final class AnnouncementMessage {
    public String actionLabel;
    public String actionUrl;
    public boolean dismissible;
    public AppVersion icon;
    public String key;
    public String message;
    public String title;
}
