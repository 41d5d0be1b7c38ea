package com.instabug.featuresrequest.ui.custom

/** Hears the feature-request toolbar's back button. */
interface ToolbarActionListener {
    fun a()
}
