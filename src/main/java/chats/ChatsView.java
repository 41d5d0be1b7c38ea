package chats;

import app.ui.Callback2;

/**
 * View for {@link ChatsPresenter}
 */
public interface ChatsView extends Callback2 {

}
