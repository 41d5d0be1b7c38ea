package app.surveys

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import az.Survey

/** The surveys table: each survey's state by id. */
object TextBindingAdapter {
    const val TABLE = "surveys_table"

    @JvmStatic
    fun createTable(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE ( survey_id INTEGER PRIMARY KEY, answered INTEGER, shown_at INTEGER, shown_count INTEGER )")
    }

    /** Stores the survey's state, replacing the row of the same id. */
    @JvmStatic
    fun insertOrUpdate(db: app.dbcache.CachingManager, survey: Survey) {
        createTable(db.database)
        val values = ContentValues().apply {
            put("survey_id", survey.id)
            put("answered", if (survey.surveyState.isAnswered) 1 else 0)
            put("shown_at", survey.surveyState.lastShownAt)
            put("shown_count", survey.surveyState.shownCount)
        }
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
