package annotations

/**
 * A session field that is sent in the sessions batch, under [name]; [usersPageName] is its name
 * when the users page is enabled (empty when the name stays).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class SerializedField(val name: String, val usersPageName: String = "")
