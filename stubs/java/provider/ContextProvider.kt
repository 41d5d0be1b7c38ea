// Stand-in for the Firebase sessions component's context binding (Firebase is not served here).
package provider

import android.content.Context
import javax.inject.Provider

class ContextProvider(private val context: Context) : Provider<Any?> {
    override fun get(): Any? = context
}
