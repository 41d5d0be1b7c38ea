package app.announcements

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import app.brilaro.Logger2
import app.sync.LastSyncStore
import com.instabug.library.networkv2.RequestResponse
import com.instabug.survey.announcements.ui.activity.AnnouncementActivity
import database.DatabaseManager
import network2.ApiRequests
import org.json.JSONObject
import java.util.Locale

/**
 * The announcements fetch the SDK runs as it starts: asks the server for the published
 * announcements (ApiRequests type 2), keeps each new one in announcement_table (state
 * NOT_ANSWERED) and shows the first one not yet answered in AnnouncementActivity.
 */
object AnnouncementFetcher : network.CarouselFragment {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun fetch(context: Context) {
        this.context = context.applicationContext
        val requests = ApiRequests.announcementsInstance ?: ApiRequests(2).also { ApiRequests.announcementsInstance = it }
        requests.fetchAnnouncementsOrSurveys(Locale.getDefault().toString(), this)
    }

    override fun onSucceeded(t: Any?) {
        val body = (t as? RequestResponse)?.responseBody ?: return
        val published = JSONObject(body).optJSONArray("published") ?: return
        DatabaseManager.getInstance().openDatabase()
        val database = LastSyncStore.database ?: return
        for (i in 0 until published.length()) {
            val item = published.getJSONObject(i)
            val values = ContentValues()
            values.put("announcement_id", item.getLong("id"))
            values.put("announcement_title", item.optString("title"))
            values.put("announcement", item.toString())
            values.put("surveyState", "NOT_ANSWERED")
            database.insertWithOnConflict("announcement_table", null, values, SQLiteDatabase.CONFLICT_IGNORE)
        }
        val context = context ?: return
        database.query("announcement_table", arrayOf("announcement_id", "announcement_title"), "surveyState = ?",
            arrayOf("NOT_ANSWERED"), null, null, "announcement_id", "1").use { cursor ->
            if (cursor.moveToFirst()) {
                context.startActivity(
                    Intent(context, AnnouncementActivity::class.java)
                        .putExtra("announcement_id", cursor.getLong(0))
                        .putExtra("announcement_title", cursor.getString(1))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }

    override fun onFailed(o: Any?) {
        Logger2.logDebug("IBG-Surveys", "fetching announcements failed: $o")
    }
}
