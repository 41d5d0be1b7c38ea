package app.enrollment

import androidx.databinding.ObservableBoolean

/** The flag's value, read and set as a property. */
internal var ObservableBoolean.value: Boolean
    get() = get()
    set(value) = set(value)
