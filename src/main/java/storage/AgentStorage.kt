package storage

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.dynatrace.agent.storage.db.OneAgentDatabase
import kotlinx.coroutines.CoroutineScope

/**
 * The agent's storage: its events database and the delegate that makes its preferences data store
 * once, in the given scope.
 */
class AgentStorage(context: Context, scope: CoroutineScope) {
    val database = OneAgentDatabase(context.getDatabasePath("dynatrace-database").apply { parentFile?.mkdirs() }.path)
    val dataStoreDelegate = PreferencesStoreDelegate("dynatrace-preferences", { emptyList() }, scope)
}

/**
 * Makes a preferences data store once: a is the file's name, b gives the migrations, c is the
 * store's scope, d the lock its creation holds and e the store once made.
 */
class PreferencesStoreDelegate(
    @JvmField val a: String,
    @JvmField val b: (Context) -> List<DataMigration<Preferences>>,
    @JvmField val c: CoroutineScope
) {
    @JvmField
    val d = Any()

    @Volatile
    @JvmField
    var e: DataStore<Preferences>? = null
}
