package files

import android.content.Context
import android.net.Uri
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** File helpers of the report builders. */
object FileUtils {
    @JvmStatic
    fun getFile(directory: File, name: String): File = File(directory, name)

    /**
     * Zips the screenshots of [stepsDirectory] into "[reportId]_visual_user_steps.zip" in
     * [targetDirectory]; gives the zip's uri (null when there was nothing to zip) and whether it is
     * encrypted (never here).
     */
    @JvmStatic
    fun zipVisualUserSteps(context: Context, reportId: String, targetDirectory: File, stepsDirectory: File): Pair<String?, Boolean> {
        val files = stepsDirectory.listFiles()?.filter { it.isFile }.orEmpty()
        if (files.isEmpty()) return Pair(null, false)
        val zip = File(targetDirectory, reportId + "_visual_user_steps.zip")
        val written = runCatching {
            targetDirectory.mkdirs()
            ZipOutputStream(zip.outputStream()).use { out ->
                files.forEach { file ->
                    out.putNextEntry(ZipEntry(file.name))
                    file.inputStream().use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
        }.isSuccess
        return Pair(if (written) Uri.fromFile(zip).toString() else null, false)
    }

    /** Copies the file at [uri] into the SDK's attachments folder under [name]; null when it can't be read. */
    @JvmStatic
    fun copyAttachment(context: Context, uri: Uri, name: String): Uri? = runCatching {
        val target = File(File(DiskUtils.getStoragePath(context), "attachments").apply { mkdirs() }, name)
        context.contentResolver.openInputStream(uri)!!.use { input -> target.outputStream().use { input.copyTo(it) } }
        Uri.fromFile(target)
    }.getOrNull()
}
