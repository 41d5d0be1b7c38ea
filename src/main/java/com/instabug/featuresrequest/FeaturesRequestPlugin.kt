package com.instabug.featuresrequest

import android.content.Context
import java.lang.ref.WeakReference

/** The feature-requests plug-in: the context it was started with; a() lets it go when the feature stops. */
class FeaturesRequestPlugin {
    companion object {
        @JvmField
        var contextWeakReference: WeakReference<Context>? = null

        @JvmStatic
        fun a() {
            contextWeakReference = null
        }
    }
}
