package codes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A screen where the user types a code and submits it. */
abstract class CodeViewModel : ViewModel() {
    var enteredCode: String = ""
    val state = CodeState()

    /** Sends [enteredCode]. */
    abstract fun submitCode()

    /** What the code screen shows. */
    class CodeState {
        val isLoading = LoadingFlag()
    }

    /** A flag that may be set from any thread. */
    class LoadingFlag : MutableLiveData<Boolean>(false) {
        fun post(value: Boolean) = postValue(value)
    }
}
