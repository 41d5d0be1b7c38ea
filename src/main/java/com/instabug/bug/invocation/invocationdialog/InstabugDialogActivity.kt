package com.instabug.bug.invocation.invocationdialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

/** The bug reporter's invocation dialog (report a bug, suggest an improvement, ask a question). */
open class InstabugDialogActivity : AppCompatActivity() {
    companion object {
        /** Opens the dialog: its title, the screenshot taken for it, the options' parent, and whether it was invoked by a prompt. */
        @JvmStatic
        fun x(context: Context, title: String?, screenshot: Uri?, parent: Any?, fromPrompt: Boolean): Intent =
            Intent(context, InstabugDialogActivity::class.java)
                .putExtra("dialog_title", title)
                .putExtra("screenshot_uri", screenshot)
                .putExtra("should_be_killed", fromPrompt)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
