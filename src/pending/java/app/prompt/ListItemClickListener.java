/*
 * Forwards a tap on one option row to its list's item-click handling, with the same click tracking
 * used by the other listeners.
 */
package app.prompt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.okhttp.ConnectionHelper;
import views.TextViewUtils;

/**
 * Sends a click on the option container through the list's own item-click path, so TalkBack
 * activation reaches onItemClick.
 */
public final class ListItemClickListener implements View.OnClickListener {
    public final OptionsAdapter adapter;
    public final ViewGroup container;
    public final View itemView;
    /**
     * Passed as both position and id to performItemClick, which matches getItemId returning the
     * position.
     */
    public final int position;

    public ListItemClickListener(OptionsAdapter optionsAdapter, ViewGroup viewGroup, View view, int i) {
        this.adapter = optionsAdapter;
        this.container = viewGroup;
        this.itemView = view;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OptionsAdapter optionsAdapter = this.adapter;
        ViewGroup viewGroup = this.container;
        View view2 = this.itemView;
        int i = this.position;
        TextViewUtils.trackClick(view);
        ConnectionHelper.enterClick(view);
        // The cast holds because OptionsAdapter builds this listener only when the parent is an
        // AbsListView.
        try {
            optionsAdapter.getClass();
            ((AbsListView) viewGroup).performItemClick(view2, i, i);
            ConnectionHelper.exitClick();
        } catch (Throwable th) {
            // exitClick also runs on failure, and the error is rethrown, not swallowed.
            ConnectionHelper.exitClick();
            throw th;
        }
    }
}
