/*
 * Serves two roles chosen by constructor: as a continuation it publishes a cache container, and as
 * a Task2 it reads or writes one boolean preference. Fields are shared between roles, so target
 * and payload hold a cache and container in one case, a preferences object and key in the other.
 */
package app.tasks4

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import app.prefs.PreferenceEditorWrapper
import app.prefs.ExecutorSharedPreferences
import app.tasks.Task2

class SharedPrefsContinuation : SuccessContinuation<Void?, CacheContainer?>, Task2 {
    val target: Any?
    val payload: Any?
    val flag: Boolean
    val kind: Int

    constructor(cache: ContainerCache?, container: CacheContainer?) {
        this.kind = 0
        this.target = cache
        this.flag = true
        this.payload = container
    }

    constructor(flag: Boolean, key: String?, kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
        this.payload = key
        this.flag = flag
    }

    // kind 1 writes the boolean through the editor, any other kind reads it with the flag as default.
    override fun run(): Any {
        val k = this.kind
        val value = this.flag
        val key = this.payload
        val prefs = this.target
        return if (k != 1) (prefs as ExecutorSharedPreferences).delegate.getBoolean(key as String?, value)
        else {
            (prefs as PreferenceEditorWrapper).delegate.putBoolean(key as String?, value)
            // Returns the wrapper itself, not the stored value.
            prefs
        }
    }

    override fun then(result: Void?): Task<CacheContainer?> {
        val cache = this.target as ContainerCache
        val container = this.payload as CacheContainer?
        if (flag) {
            // The cache's lock guards cachedTask; the incoming result is ignored and the
            // container, possibly null, is returned as a completed task either way.
            synchronized(cache) { cache.cachedTask = Tasks.forResult(container) }
        }
        return Tasks.forResult(container)
    }
}
