package statefiles

import android.content.Context
import crash.Crash
import java.io.File

/** The state file saved beside each crash report ("crash_state_<id>" in the files folder). */
object CrashStateFiles {
    @JvmStatic
    fun stateFile(context: Context, crash: Crash): File = File(context.filesDir, "crash_state_${crash.id}")

    @JvmStatic
    fun deleteStateFile(context: Context, crash: Crash): Boolean = stateFile(context, crash).let { !it.exists() || it.delete() }
}
