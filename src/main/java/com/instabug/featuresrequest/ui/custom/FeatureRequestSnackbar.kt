package com.instabug.featuresrequest.ui.custom

/** The feature-request screens' snackbar: [c] dismisses it for the given reason (0: swiped). */
class FeatureRequestSnackbar {
    @Volatile
    @JvmField
    var dismissedWith = -1

    fun c(event: Int) {
        dismissedWith = event
    }

    companion object {
        /** The snackbar's swipe-to-dismiss handler. */
        @JvmField
        var f: Any? = null
    }
}
