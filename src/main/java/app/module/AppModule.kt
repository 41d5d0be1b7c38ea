package app.module

import android.os.Build

/** The platform the app runs on, as the version reader needs it. */
class AppModule {
    val sdkInt: Int get() = Build.VERSION.SDK_INT
}
