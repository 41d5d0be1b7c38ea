/*
 * View type the prompt fragment implements; onStart resolves it through the presenter's weak view
 * reference.
 */
package app.prompt;

import app.ui.BaseView;

public interface PromptDialogHost extends BaseView {
}
