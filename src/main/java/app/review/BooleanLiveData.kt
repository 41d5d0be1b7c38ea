package app.review

import androidx.lifecycle.MutableLiveData

/** A yes/no state a screen's binding observes; it starts as no. */
class BooleanLiveData : MutableLiveData<Boolean>(false)
