package uy

import app.brilaro.Logger2

/** The project's shared helpers its callers reach under this name: a failed result is logged with its message (m). */
object c_2 {
    @JvmStatic
    fun m(result: Result<*>, message: String, tag: String?, flags: Int) {
        result.exceptionOrNull()?.let { Logger2.e(tag ?: "IBG-Core", message, it) }
    }
}
