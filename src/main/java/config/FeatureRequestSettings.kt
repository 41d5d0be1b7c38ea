package config

/** The feature-request form's settings: whether it asks for an email, and whether the email is required. */
class FeatureRequestSettings private constructor() {
    @JvmField
    var emailFieldEnabled = true

    @JvmField
    var emailFieldRequired = false

    companion object {
        private val instance = FeatureRequestSettings()

        @JvmStatic
        fun getInstance(): FeatureRequestSettings = instance
    }
}
