package repro

import app.report3.ThemeObserver
import java.io.File

/** The folder the repro screenshots are saved in (null when there is none). */
class ScreenshotsDirectory(val file: File?) : ThemeObserver
