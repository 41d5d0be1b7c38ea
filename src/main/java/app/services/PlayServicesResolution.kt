package app.services

import android.content.Context
import com.gallevo.sdk.core.GallevoImpl
import drive.data.ShiftListsCallback

/**
 * Runs the drive SDK's settings check again; the callback gets its result and starts the Play
 * services resolution of a location settings error.
 */
fun showPlayServicesResolution(context: Context, callback: ShiftListsCallback) =
    GallevoImpl.getGallevoSettings(context, callback)
