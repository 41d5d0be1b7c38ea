package app.config

/**
 * The feature-request form's settings: whether the email field shows and whether it must be
 * filled. config.FeatureRequestSettings is this class under its other name.
 */
class FeatureRequestConfig private constructor() {
    @JvmField
    var emailFieldVisible = true

    @JvmField
    var emailRequired = false

    /** [emailFieldVisible] under the name the Kotlin callers use. */
    var emailFieldEnabled: Boolean
        get() = emailFieldVisible
        set(value) {
            emailFieldVisible = value
        }

    /** [emailRequired] under the name the Kotlin callers use. */
    var emailFieldRequired: Boolean
        get() = emailRequired
        set(value) {
            emailRequired = value
        }

    companion object {
        private val instance = FeatureRequestConfig()

        @JvmStatic
        fun getInstance(): FeatureRequestConfig = instance
    }
}
