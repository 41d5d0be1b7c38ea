package storage

import androidx.lifecycle.MutableLiveData
import java.io.File

/**
 * A file being written in the background. [state] publishes how the write ended; [activeFiles]
 * holds the paths being written now, so one path is written by one store at a time.
 */
class FileStore(private val path: File) {
    @JvmField val state = StatePublisher()

    fun file(): File = path

    /** Hands the write's end state to whoever observes it, from any thread. */
    class StatePublisher : MutableLiveData<Any?>() {
        fun publish(value: Any?) = postValue(value)
    }

    companion object {
        @JvmField val activeFilesLock = Any()
        @JvmField val activeFiles: MutableSet<String> = HashSet()
    }
}
