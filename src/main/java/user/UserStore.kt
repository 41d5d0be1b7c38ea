package user

/** The name and email of the app's user, as the SDK's forms last took them. */
object UserStore {
    @Volatile
    private var userName = ""

    @Volatile
    private var userEmail = ""

    @JvmStatic
    fun getUserName(): String = userName

    @JvmStatic
    fun setUserName(name: String) {
        userName = name
    }

    @JvmStatic
    fun getUserEmail(): String = userEmail

    @JvmStatic
    fun setUserEmail(email: String) {
        userEmail = email
    }
}
