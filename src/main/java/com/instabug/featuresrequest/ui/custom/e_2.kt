package com.instabug.featuresrequest.ui.custom

/**
 * A job whose work depends on [kind]: kind 1 puts the focus on a feature-request screen's form;
 * kind 7 writes the SDK's diagnostics counters (on the diagnostics executor).
 */
class e_2(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as i_2).c?.requestFocus()
            7 -> diagnostics.Diagnostics.flush()
        }
    }
}
