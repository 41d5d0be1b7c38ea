package extensions

import android.os.Bundle
import app.compat.AppUtils
import dialog.ClickAction

/** The button a dialog answered with (its result's "result"); a result without one is a fault. */
fun Bundle.getClickActionOrFail(): ClickAction =
    checkNotNull(AppUtils.parseResultEnum(this)) { "dialog result without a click action" }
