package annotations

/** The name a field is written under, and an alternate name (empty when there is none). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class SerializedName(val name: String, val alternate: String = "")
