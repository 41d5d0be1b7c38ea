package core

/** The SDK core's public values: the app token it was built with. */
class CoreApi private constructor() {
    companion object {
        private val instance = CoreApi()

        @Volatile
        private var appToken: String = ""

        @JvmStatic
        fun getAppToken(): String = appToken

        @JvmStatic
        fun setAppToken(token: String) {
            appToken = token
        }

        @JvmStatic
        fun getInstance(): CoreApi = instance
    }
}
