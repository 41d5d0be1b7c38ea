package com.instabug.bug.invocation.invocationdialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** The bug reporter's invocation dialog (report a bug, suggest an improvement, ask a question). */
open class InstabugDialogActivity : AppCompatActivity() {
    /** A plain screen with the dialog's title; it closes when touched. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = intent.getStringExtra("dialog_title") ?: "Report a problem"
            setOnClickListener { finish() }
        })
    }

    companion object {
        /** The dialog's intent: its title, the items' parent, the items, and whether it is the first screen. */
        @JvmStatic
        fun x(context: Context?, title: String?, parent: Any?, items: Any?, isRoot: Boolean): Intent =
            Intent(context, InstabugDialogActivity::class.java)
                .putExtra("dialog_title", title)
                .putExtra("dialog_is_root", isRoot)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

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
