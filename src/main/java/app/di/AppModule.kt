package app.di

import android.content.Context
import app.db.migrations2.VersionedMigration
import com.gm.guardian.data.database.AppDatabase
import db.DatabaseBuilder

/**
 * The DI graph's app module (app/inject AppComponent2, app/injection): it carries no state; the
 * providers read the Room database through [buildDatabase].
 */
class AppModule {
    companion object {
        /** The file the app's Room database is kept in. */
        const val DATABASE_NAME = "guardian_database"

        /** The app's Room database with every schema step (VersionedMigration 8 to 21: 1 to 15). */
        @JvmStatic
        fun buildDatabase(context: Context): AppDatabase =
            DatabaseBuilder.buildDatabase(context, AppDatabase::class.java, DATABASE_NAME)
                .addMigrations(*(8..21).map { VersionedMigration(it) }.toTypedArray())
                .build()
    }
}
