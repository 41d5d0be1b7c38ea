/*
 * Forwards Android's action-mode callbacks to an AdviserCommand. Create, prepare and item clicks
 * are passed on. Destroy runs an optional hook, and the content rectangle is copied from the
 * command.
 */
package app.actionmode

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.widget.AdviserCommand

/**
 * Adapts an [AdviserCommand] to Android's [ActionMode.Callback2] API.
 */
internal class ActionModeCallbackAdapter(val callback: AdviserCommand) : ActionMode.Callback2() {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        callback.onCreateActionMode(mode, menu)
        // Always returns true, so the action mode starts whatever the command does.
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) =
        callback.onPrepareActionMode(mode, menu)

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) =
        callback.onActionItemClicked(mode, item)

    override fun onDestroyActionMode(mode: ActionMode?) {
        // If onDestroy is null, nothing happens.
        callback.onDestroy?.invoke()
    }

    override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
        callback.contentRect.apply {
            // Each coordinate is truncated by toInt. If outRect is null, nothing is written.
            outRect?.set(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        }
    }
}
