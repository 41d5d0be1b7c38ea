package app.prompt;

import app.ui.Callback2;

/**
 * Callback type that openChats reads back from a weak reference.
 */
public interface ActivityHost extends Callback2 {

}
