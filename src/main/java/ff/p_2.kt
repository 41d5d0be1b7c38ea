package ff

import app.brilaro.Logger2

/** The SDK's short log calls under the names its code uses: tag, message and, for G, the cause. */
object p_2 {
    @JvmStatic
    fun A0(tag: String, message: String) = Logger2.verbose(tag, message)

    @JvmStatic
    fun B(tag: String, message: String) = Logger2.debug(tag, message)

    @JvmStatic
    fun F(tag: String, message: String) = Logger2.warn(tag, message)

    @JvmStatic
    fun G(tag: String, message: String, throwable: Throwable?) = Logger2.error(tag, message, throwable)
}
