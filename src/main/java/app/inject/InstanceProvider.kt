package app.inject

/** Hands out the instance a provider method makes. */
interface InstanceProvider {
    fun zza(): Any?
}
