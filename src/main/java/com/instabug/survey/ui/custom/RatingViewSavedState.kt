package com.instabug.survey.ui.custom

import android.os.Parcel
import android.view.View

/**
 * The saved state of the survey's custom rating view, read from a parcel; ParcelCreator then sets
 * the rating (a).
 */
class RatingViewSavedState(source: Parcel) : View.BaseSavedState(source) {
    var a = 0f

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeFloat(a)
    }
}
