package com.instabug.featuresrequest.ui.custom

/** A job posted on a feature-request screen's root; kind 1 puts the focus on the form. */
class e_2(private val fragment: i_2, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> fragment.c?.requestFocus()
        }
    }
}
