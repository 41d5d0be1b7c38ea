package com.instabug.featuresrequest.ui

import androidx.appcompat.app.AppCompatActivity

/** The feature requests screen's activity; [a] is the progress dialog shown while a request is sent. */
open class FeaturesRequestActivity : AppCompatActivity() {
    @JvmField
    var a: app.popup.PopupController? = null
}
