package app.announcements;

import app.ui.Callback2;

/**
 * Narrows Callback2 for announcements and declares no methods of its own.
 */
public interface AnnouncementCallback extends Callback2 {}
