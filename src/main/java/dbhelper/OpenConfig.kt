package dbhelper

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** What an SDK database helper is made from: its file name, schema callback and where it lives. */
class OpenConfig(@JvmField var context: Context) {
    @JvmField var name: String? = null
    @JvmField var callback: SupportSQLiteOpenHelper.Callback? = null
    @JvmField var useNoBackupDir: Boolean = false

    /** The finished configuration; a callback must be set by now. */
    fun build(): Built = Built(context, name, callback ?: error("callback must be set"), useNoBackupDir)

    class Built(
        @JvmField val context: Context,
        @JvmField val name: String?,
        @JvmField val callback: SupportSQLiteOpenHelper.Callback,
        @JvmField val useNoBackupDir: Boolean
    )
}
