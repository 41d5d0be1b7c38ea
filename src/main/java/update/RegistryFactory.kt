package update

import android.content.Context

/** Makes the app-update listener registry for [module]'s context. */
class RegistryFactory(@JvmField val module: Module) {
    class Module(@JvmField val context: Context?)
}
