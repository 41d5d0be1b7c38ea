package app.binding

import android.net.Uri
import app.settings4.ThemeSettings

/** The files the app added for the next reports (uri to file name); null when none are kept. */
@Suppress("UNCHECKED_CAST")
fun TextBindingAdapter.getAttachmentsMap(): Map<Uri, String?>? = ThemeSettings.getInstance().cache as Map<Uri, String?>?
