package survey.announcement;

import app.ui.BaseView;

/**
 * Declares no members of its own beyond those of BaseView.
 */
public interface AnnouncementListener extends BaseView {

}
