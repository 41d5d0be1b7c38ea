package app.uuid

import app.delegate.DataBuilder
import java.util.UUID

/**
 * The identified app user, kept in the SDK's preferences: the user id ([Uuid]'s "ib_uuid"), email
 * and name. Logging out forgets the email and name and, when asked, gives the user a new id.
 */
object Controller {
    private val preferences
        get() = DataBuilder.instance?.application?.getSharedPreferences("instabug", 0)

    @JvmStatic
    fun getUuid(): String? = Uuid.getUserId()

    @JvmStatic
    fun getEmail(): String? = preferences?.getString("ib_user_email", null)

    /** [getEmail] under the name the form and chat callers use. */
    @JvmStatic
    fun getUserEmail(): String? = getEmail()

    /** The email the app identified its user with (Instabug.identifyUser). */
    @JvmStatic
    fun getIdentifiedEmail(): String? = com.instabug.library.Instabug.userEmail

    @JvmStatic
    fun getName(): String? = preferences?.getString("ib_user_name", null)

    /** [getName] under the name the chat callers use. */
    @JvmStatic
    fun getUserName(): String? = getName()

    @JvmStatic
    fun logoutUser(newUuid: Boolean) {
        val editor = preferences?.edit() ?: return
        editor.remove("ib_user_email").remove("ib_user_name")
        if (newUuid) editor.putString("ib_uuid", UUID.randomUUID().toString())
        editor.apply()
    }
}
