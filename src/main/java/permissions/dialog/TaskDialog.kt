package permissions.dialog

import android.app.Dialog
import android.content.Context

// The dialog that explains a permission step of a task chain.
open class TaskDialog(context: Context) : Dialog(context)
