package ey

import app.brilaro.Logger2

/** The SDK's log. */
object i_2 {
    @JvmStatic
    fun l0(message: String) = Logger2.warn("BugSdk", message)
}
