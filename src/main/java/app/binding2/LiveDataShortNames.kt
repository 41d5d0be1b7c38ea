package app.binding2

import androidx.lifecycle.LiveData

/** The generated bindings' short name for [LiveData.getValue]. */
internal fun <T> LiveData<T>.d(): T? = value
