package producers

import android.content.Context

/** Makes something with the app's context (a saved file's Uri ...). */
interface ContextProducer {
    fun produce(context: Context): Any?
}
