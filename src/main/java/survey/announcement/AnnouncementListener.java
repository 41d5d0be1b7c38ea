package survey.announcement;

import app.ui.Callback2;

/**
 * Declares no members of its own beyond those of Callback2.
 */
public interface AnnouncementListener extends Callback2 {

}
