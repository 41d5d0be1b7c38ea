package app.delegate

import android.app.Application

/** The application the bug SDK was built for; [instance] is set when the SDK starts (Instabug.Builder.build). */
class DataBuilder(@JvmField val application: Application) {
    companion object {
        @JvmField
        @Volatile
        var instance: DataBuilder? = null
    }
}
