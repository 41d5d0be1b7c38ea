/*
 * The private tag is fixed by which public constructor is used, so the target always has the type
 * that its branch casts to. Tags 0 and 1 report failures and carry on. Tag 2 rethrows failures
 * wrapped with code "551". Every branch casts its input first, outside runCatching.
 */
package app.dispatch

import app.analytics.JsonConvertible
import app.analytics.StorageFile
import app.analytics.Transformer
import app.bindings.createDirectories
import app.bindings.createNewFileDefensive
import app.bindings.deleteRecursivelyDefensive
import app.bindings.ifExists
import app.brilaro.Logger2 as HubLog
import app.results.getOrReportError
import app.results.reportIfFailure
import app.screenshot.JsonPayload
import app.norlavo.SessionDirectory
import app.sorting.FileComparator
import com.instabug.library.util.TimeUtils
import org.json.JSONObject
import java.io.FileOutputStream

/**
 * File operations selected by [tag]:
 *  - 0: deletes a batched directory and resets the batcher state.
 *  - 1: reads batched log files line by line into an aggregator.
 *  - otherwise: appends a log as a single line to the session replay logs file.
 */
class BatchLogOperation private constructor(val tag: Int, val target: Any?) : Transformer<Any, Any?>
{
    /**
     * The batcher may be null. In that case the directory is still deleted, but no state is reset.
     */
    constructor(batcher: Batcher?) : this(0, batcher)

    constructor(aggregator: JsonConvertible) : this(1, aggregator)

    constructor(log: JsonPayload) : this(2, log)

    override fun invoke(input: Any): Any?
    {
        return when (tag)
        {
            0 ->
            {
                val directory = input as StorageFile
                HubLog.logVerbose("[File Op] Deleting batched directory in " + directory)
                runCatching()
                {
                    // reset is non-null only when the directory existed and a batcher was
                    // supplied.
                    val reset = directory.ifExists()?.let()
                    { existing ->
                        existing.deleteRecursivelyDefensive()
                        (target as Batcher?)?.let()
                        { batcher ->
                            (batcher as LogBatcher).apply()
                            {
                                running = false
                                active = true
                                count = 0
                                limit = 0
                                // The fresh timestamp is the current time in milliseconds,
                                // rendered as a decimal string.
                                timestamp = TimeUtils.currentTimeMillis().toString()
                            }
                            Unit
                        }
                    }

                    if (reset == null)
                        HubLog.logError("[File Op] Directory doesn't exists", "IBG-Core")
                }.reportIfFailure("[File Op] Failed to delete batched directory (Hub Op).")
                Unit
            }
            1 ->
            {
                val directory = input as StorageFile
                runCatching()
                {
                    HubLog.logVerbose("[File Op] Reading batched logs from directory " + directory)
                    // A missing directory gives null here, which leads to the warning below
                    // instead of an exception.
                    val files = directory.ifExists()?.listFiles()
                    HubLog.logDebug("[File Op] Found " + (files?.size ?: 0) + " batch files")

                    // Files are sorted with FileComparator(3) only when there are at least two,
                    // and their lines are added in that order. The sequence opens each reader
                    // lazily, just before it is read. read is Unit unless files is null.
                    val read = files
                        ?.also { if (it.size > 1) it.sortWith(FileComparator(3)) }
                        ?.asSequence()
                        ?.map { file -> file.bufferedReader() }
                        ?.forEach()
                        { reader ->
                            reader.use()
                            {
                                while (true)
                                {
                                    // Each line must be one complete JSON object. A malformed line
                                    // throws, which stops the remaining files. The fallback
                                    // payload is computed after the block has run, so it still
                                    // holds every line added before the failure.
                                    val line = it.readLine() ?: break
                                    (target as JsonConvertible).add(JSONObject(line))
                                }
                            }
                        }

                    if (read == null)
                        HubLog.logWarning("[File Op] Input director does not exist", "IBG-Core")

                    (target as JsonConvertible).getPayload()
                }.getOrReportError((target as JsonConvertible).getPayload(), "[File Op] Failed to read batched logs (Hub Op).")
            }
            else ->
            {
                val directory = input as SessionDirectory
                // If the log has no JSON, 0 is returned and the logs file is never touched.
                val bytes = (target as JsonPayload).toJson()?.toString()?.toByteArray(Charsets.UTF_8) ?: return 0

                val result = runCatching()
                {
                    val logsFile = directory.logsFile

                    logsFile.parentFile?.let()
                    { parent ->
                        if (!parent.exists())
                            parent.createDirectories()
                    }

                    if (!logsFile.exists())
                        logsFile.createNewFileDefensive()

                    val outputFile = logsFile.ifExists()
                        ?: throw com.instabug.library.norlavo.monitoring.FileCreationException(directory.logsFile.toString())

                    // Opening with append set to true adds to existing logs instead of replacing
                    // them.
                    FileOutputStream(outputFile, true).use()
                    { stream ->
                        stream.write(bytes)
                        // Each log takes a line of its own
                        stream.write(10)
                    }

                    // For example, a 40-byte UTF-8 JSON string returns 41, because the newline is
                    // counted.
                    bytes.size + 1
                }

                result.exceptionOrNull()?.let()
                {
                    throw com.instabug.library.norlavo.monitoring.i_2("551", "Failed to write SR log.", it)
                }
                result.getOrThrow()
            }
        }
    }
}
