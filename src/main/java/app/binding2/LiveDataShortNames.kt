package app.binding2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The generated bindings' short name for [LiveData.getValue]. */
internal fun <T> LiveData<T>.d(): T? = value

/** The generated bindings' short name for [MutableLiveData.setValue]. */
internal fun <T> MutableLiveData<T>.i(value: T) { this.value = value }
