// Stand-in for the bug SDK's invocation dialog screen (that SDK isn't served): a plain activity
// with a title, started by the intent x() builds; it closes when touched.
package com.instabug.bug.invocation.invocationdialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

class InstabugDialogActivity : Activity() {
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
    }
}
