package chats;

import app.ui.BaseView;

/**
 * View for {@link ChatsPresenter}
 */
public interface ChatsView extends BaseView {

}
