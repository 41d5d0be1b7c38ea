package model

/** A new feature request from the form: who asks ([name], [email]), for which app, and what. */
class FeatureRequest(@JvmField val name: String, @JvmField val email: String, @JvmField val appToken: String) {
    @JvmField
    var title: String? = null

    @JvmField
    var description: String? = null
}
