package provider

/** Whether the app is in the background now (null when that is not known). */
interface AppStateProvider {
    fun isBackground(): Boolean?
}
