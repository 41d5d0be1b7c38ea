package app.prompt;

import app.ui.Callback2;

/**
 * Callback type that DialogHolder holds and onStart reads back.
 */
public interface PromptDialogHost extends Callback2 {
}
