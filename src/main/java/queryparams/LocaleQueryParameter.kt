package queryparams

/**
 * The ui_locales query parameter of an interactive sign-in, in the key/value form the sign-in
 * client takes its extra query parameters in.
 */
class LocaleQueryParameter(override val value: String) : Map.Entry<String, String> {
    override val key: String = "ui_locales"
}
