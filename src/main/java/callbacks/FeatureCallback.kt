package callbacks

import network.RequestCallbacks

/**
 * Hears the answer to a new feature request sent from [presenter]'s form; [kind] tells which form.
 * The answer is kept in [result] (or [error]).
 */
class FeatureCallback(@JvmField val presenter: Any?, @JvmField val request: Any?, @JvmField val kind: Int) : RequestCallbacks {
    @Volatile
    @JvmField
    var result: Any? = null

    @Volatile
    @JvmField
    var error: Any? = null

    override fun onSucceeded(t: Any?) {
        result = t
    }

    override fun onFailed(o: Any?) {
        error = o
    }
}
