package com.gm.guardian.util

import android.os.Parcelable

/**
 * A text the dialogs show: a string resource (ParcelableInt, also named DialogText) or a ready
 * string (RawLocationParcelable, also named RawDialogText).
 */
sealed class ParcelableBase : Parcelable

typealias DialogText = ParcelableInt

typealias RawDialogText = RawLocationParcelable
