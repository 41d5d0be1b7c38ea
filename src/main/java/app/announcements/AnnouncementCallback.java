package app.announcements;

import app.ui.BaseView;

/**
 * Narrows BaseView for announcements and declares no methods of its own.
 */
public interface AnnouncementCallback extends BaseView {}
