package apk

import java.util.zip.ZipEntry
import java.util.zip.ZipFile

// A native library found inside an APK: the open APK and the library's entry in it.
class ApkLibraryEntry(val zipFile: ZipFile, val entry: ZipEntry)
