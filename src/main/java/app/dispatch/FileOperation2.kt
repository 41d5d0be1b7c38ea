/*
 * Runs one of several file tasks on the input, chosen by a kind code that each constructor fixes:
 * appending a log entry to a batch file or to a named file, overwriting a selected file with JSON,
 * reading line-delimited JSON into an aggregator, or passing a selected directory, span or list of
 * spans to a nested operation. The source and target fields hold the constructor's two arguments
 * untyped, and each branch casts them back, so a kind works only with the pair its own constructor
 * stores. Batched writes keep their progress in the batcher's flags and counters, which each store
 * reads and then updates for the next one.
 */
package app.dispatch

import logging.errorMessage
import app.cache.CacheableProvider
import app.files.CacheFileSelector
import app.files.DirectorySelector
import app.analytics.Transformer as FileOperation
import app.files.FileProvider
import app.files.FileSelector
import app.files.JsonAggregator
import app.files.SpanSelector
import app.files.SpansDirectory
import app.files.SpansSelector
import app.brilaro.Logger2 as HubLog
import app.reports.JsonFileSelector
import app.results.getOrReportError
import app.results.reportOnFailure
import app.util.takeIfExists
import com.instabug.library.util.TimeUtils
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * A file operation whose behaviour is chosen by [kind]; every public
 * constructor sets up one kind of operation on [source] and [target].
 */
class FileOperation2 private constructor(
    @JvmField val kind: Int,
    @JvmField val source: Any,
    @JvmField val target: Any,
) : FileOperation {

    /**
     * Kind 7: the selector is stored as source and the operation as target, the same layout the
     * other selector-based kinds use.
     */
    constructor(
        operation: FileOperation,
        spanSelector: SpanSelector,
    ) : this(7, spanSelector, operation)

    /**
     * Kind 4: both operations get the same input, the old one first, and only the new one's result
     * is returned.
     */
    constructor(
        oldOperation: FileOperation,
        newOperation: FileOperation2,
    ) : this(4, oldOperation, newOperation)

    /**
     * Kind 2: readJson fills the aggregator from the file the selector picks.
     */
    constructor(
        fileSelector: FileSelector,
        aggregator: JsonAggregator,
    ) : this(2, fileSelector, aggregator)

    /**
     * Kind 8 has no branch of its own in invoke, so it falls to else and takes the non-zero branch
     * of write.
     */
    constructor(
        fileSelector: CacheFileSelector,
        cacheable: CacheableProvider,
    ) : this(8, fileSelector, cacheable)

    /**
     * Kind 5: operateOnDirectory selects a directory and runs the operation on it.
     */
    constructor(
        directorySelector: DirectorySelector,
        operation: FileOperation,
    ) : this(5, directorySelector, operation)

    /**
     * Kind 6: operateOnSpans runs the operation on every selected span.
     */
    constructor(
        spansSelector: SpansSelector,
        operation: FileOperation,
    ) : this(6, spansSelector, operation)

    /**
     * Kind 0: a batched store that reads and updates the batcher's state.
     */
    constructor(log: LogEntry, batcher: LogBatcher) : this(0, log, batcher)

    /**
     * Kind 1: appends the entry to the file with this name inside the input directory.
     */
    constructor(log: LogEntry, fileName: String) : this(1, log, fileName)

    /**
     * Kind 3: overwrites the selected file with this JSON object.
     */
    constructor(fileSelector: JsonFileSelector, json: JSONObject) : this(3, fileSelector, json)

    /**
     * The input casts sit outside runCatching, so an input of the wrong type for the kind throws
     * ClassCastException to the caller. Kinds 0, 3 and 8 always return Unit.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                write(input as FileProvider)
                Unit
            }
            1 -> writeHubLog(input as FileProvider)
            2 -> readJson(input as FileProvider)
            3 -> {
                val sourceFileProvider = input as FileProvider
                runCatching {
                    // Opening FileOutputStream without the append flag truncates the file, so its
                    // old content is replaced by the JSON text.
                    HubLog.verbose("[File Op] Writing JSON to file in parent directory $sourceFileProvider")
                    ((source as FileSelector).invoke(sourceFileProvider) as File?)
                        ?.also { HubLog.debug("[File Op] Selected $it for operations") }
                        ?.takeIfExists()
                        ?.let { file ->
                            FileOutputStream(file).use { stream ->
                                (target as JSONObject).toString().toByteArray().also {
                                    stream.write(it)
                                    stream.flush()
                                }
                            }
                        }
                        ?: run {
                            HubLog.warn("[File Op] Selected file doesn't exist", "IBG-Core")
                            Unit
                        }
                }.reportOnFailure(errorMessage("[File Op] Error while overwriting file."))
                // Unit comes back whether the file was written, missing, or the write failed;
                // failures are only reported.
                Unit
            }
            4 -> operateOnDirectory(input as FileProvider)
            5 -> operateOnDirectory(input as FileProvider)
            6 -> operateOnSpans(input as SpansDirectory)
            7 -> operateOnSpan(input as SpansDirectory)
            else -> {
                write(input as FileProvider)
                Unit
            }
        }
    }

    /**
     * Kind 4 runs both operations directly; any other kind selects a directory and runs the target
     * operation on it. A null selection, a null result or an exception all give null.
     */
    fun operateOnDirectory(sourceFileProvider: FileProvider): Any? {
        return when (kind) {
            4 -> {
                // Runs the old operation, then returns the result of the new one
                (source as FileOperation).invoke(sourceFileProvider)
                (target as FileOperation).invoke(sourceFileProvider)
            }
            else -> runCatching {
                HubLog.verbose("[File Op] Operating on directory from parent $sourceFileProvider")
                // The selector's result is cast to a nullable FileProvider, so a null selection
                // ends in the warning branch, not in an exception.
                val shadowProvider =
                    (source as DirectorySelector).invoke(sourceFileProvider) as FileProvider?

                if (shadowProvider != null) {
                    // A null result from the target operation is logged with the same warning as a
                    // null selection and returned as null.
                    HubLog.debug("[File Op] Selected directory $shadowProvider for operations")
                    (target as FileOperation).invoke(shadowProvider) ?: run {
                        HubLog.warn(
                            "[File Op] Directory selector produced null or operation result is null",
                            "IBG-Core",
                        )
                        null
                    }
                } else {
                    HubLog.warn(
                        "[File Op] Directory selector produced null or operation result is null",
                        "IBG-Core",
                    )
                    null
                }
            }.getOrReportError(null, errorMessage("[File Op] Error while operating on directory"))
        }
    }

    /**
     * Picks one span directory with the span selector and returns the target operation's result on
     * it; a null selection or result gives null, and an exception is reported and gives null.
     */
    fun operateOnSpan(sourceFileProvider: SpansDirectory): Any? {
        return runCatching {
            HubLog.verbose("[File Op] Operating on a span from parent $sourceFileProvider")
            val firstProvider =
                (source as SpanSelector).invoke(sourceFileProvider) as FileProvider?

            if (firstProvider != null) {
                HubLog.debug("[File Op] Selected span directory $firstProvider for operations")
                (target as FileOperation).invoke(firstProvider) ?: run {
                    HubLog.warn(
                        "[File Op] Span selector produced null or operation result is null",
                        "IBG-Core",
                    )
                    null
                }
            } else {
                HubLog.warn(
                    "[File Op] Span selector produced null or operation result is null",
                    "IBG-Core",
                )
                null
            }
        }.getOrReportError(null, errorMessage("[File Op] Error while operating on span"))
    }

    /**
     * The unchecked cast trusts the selector to return a list of FileProvider; a result of another
     * type throws inside runCatching, and the caller gets an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    fun operateOnSpans(sourceFileProvider: SpansDirectory): List<Any?> {
        return runCatching {
            HubLog.verbose("[File Op] Operating on multi spans from parent $sourceFileProvider")
            val spans = (source as SpansSelector).invoke(sourceFileProvider) as List<FileProvider>
            HubLog.debug("[File Op] Selected ${spans.size} spans for operations")
            val operation = target as FileOperation
            // Results keep the order of the selected spans, one per span; an exception from any
            // span discards all of them and gives the empty list.
            spans.map { operation.invoke(it) }
        }.getOrReportError(
            emptyList(),
            errorMessage("[File Op] Error while operating on multi spans"),
        )
    }

    /**
     * Returns Unit when the named file exists and null when it is missing or the write fails; the
     * file is never created here.
     */
    fun writeHubLog(sourceFileProvider: FileProvider): Unit? {
        return runCatching {
            val logFile = File(sourceFileProvider, target as String)
            HubLog.verbose("[File Op] Writing hub log on file $logFile")
            val existingFile = logFile.takeIfExists()
            if (existingFile == null) {
                HubLog.warn("[File Op] File to write on does not exist", "IBG-Core")
                null
            } else {
                // Append mode adds each entry after the existing content instead of truncating.
                FileOutputStream(existingFile, true).use { stream ->
                    (source as LogEntry).toJson()?.toString()?.toByteArray()?.let { msg ->
                        stream.write(msg)
                        // Byte 10 is a newline, so each entry lands on its own line; that is the
                        // one-object-per-line layout readJson expects.
                        stream.write(10)
                    }
                }
                // Unit is returned even when toJson gives null and nothing is written, so callers
                // count that store as done.
                Unit
            }
        }.getOrReportError(null, "[File Op] Failed to write log on file (Hub Op).")
    }

    /**
     * Kind 0 runs the batch upkeep and appends the entry to the current batch file; every other
     * kind overwrites the selected file with the cacheable's JSON.
     */
    fun write(sourceFileProvider: FileProvider) {
        when (kind) {
            0 -> runCatching {
                HubLog.verbose("[File Op] Storing on batched directory $sourceFileProvider")
                // The field is typed LogBatcher, but this branch needs DefaultLogBatcher; any
                // other batcher throws inside runCatching, and the failure is reported.
                val batcher = target as DefaultLogBatcher

                // Trims the oldest batch and/or opens a new one, depending on the batcher's state
                val operations = buildList<FileOperation> {
                    // Trimming is added before the batch operation, so the oldest batch goes
                    // before the next one is opened.
                    BatchOperations.trimOldest.takeIf { batcher.toArchive }?.let { add(it) }
                    if (batcher.writingMode) {
                        add(app.dispatch.FileOperation(batcher.archiveTime, 0))
                    }
                }

                // If the directory is missing, no operation runs, the flags stay set and the entry
                // is not written.
                val stored = sourceFileProvider.takeIfExists()?.let { targetDirectory ->
                    HubLog.debug("[File Op] Executing ${operations.size} batching ops")
                    operations.forEach { it.invoke(targetDirectory) }

                    // When both flags are set, maxItems drops by one and rises by one again, so
                    // the count is unchanged: one batch trimmed, one opened.
                    if (batcher.toArchive) {
                        batcher.toArchive = false
                        batcher.maxItems--
                    }
                    if (batcher.writingMode) {
                        batcher.writingMode = false
                        batcher.maxItems++
                        batcher.currentItems = 0
                    }

                    // Write the log itself into the current batch file
                    FileOperation2(
                        source as LogEntry,
                        batcher.archiveTime + ".txt",
                    ).writeHubLog(targetDirectory)?.let {
                        // The batch file must already exist, since writeHubLog never creates it;
                        // if it returns null, the counters stay as they are.
                        val currentItems = ++batcher.currentItems
                        // With maxItems 5, limit 10 and currentItems 3: the threshold is
                        // roundToInt of 2.5, which is 3, so toArchive becomes true; any maxItems
                        // above 5 sets it regardless of the item count.
                        val maxItems = batcher.maxItems

                        // Update batcher states for the next store
                        batcher.toArchive = maxItems > 5 || maxItems == 5 &&
                            currentItems >= (batcher.limitsProvider.getLimit(batcher.limitType) * 0.25f).roundToInt()
                        // With limit 100 the threshold is 25, so the 25th stored entry sets
                        // writingMode and the next store opens a new batch and resets currentItems
                        // to 0.
                        val writingMode = batcher.currentItems >=
                            (batcher.limitsProvider.getLimit(batcher.limitType) * 0.25f).roundToInt()
                        batcher.writingMode = writingMode
                        if (writingMode) {
                            // The new archiveTime names both the batch operation and the file
                            // written on the next store.
                            batcher.archiveTime = TimeUtils.currentTimeMillis().toString()
                        }
                    }
                }

                // stored is null when the directory is missing or writeHubLog returned null.
                if (stored == null) {
                    HubLog.warn(
                        "[File Op] Input directory does not exists or writing op yielded null",
                        "IBG-Core",
                    )
                }
                Unit
            }.reportOnFailure("[File Op] Failed to store on batched directory (Hub Op).")

            else -> runCatching {
                // The stream truncates the selected file; a missing file is only logged with a
                // warning.
                HubLog.verbose("[File Op] Overwriting file in parent directory $sourceFileProvider")
                ((source as FileSelector).invoke(sourceFileProvider) as File?)
                    ?.also { HubLog.debug("[File Op] Selected $it for operations") }
                    ?.takeIfExists()
                    ?.let { targetFile ->
                        FileOutputStream(targetFile).use { stream ->
                            (target as CacheableProvider).toJson()?.toString()?.toByteArray()
                                ?.also { cache -> stream.write(cache) }
                        }
                    }
                    ?: run {
                        HubLog.warn("[File Op] Selected file doesn't exist", "IBG-Core")
                        Unit
                    }
            }.reportOnFailure(errorMessage("[File Op] Error while overwriting file."))
        }
    }

    /**
     * Returns the aggregator's payload after filling it from the selected file; on any exception
     * it returns the payload read before the file was opened.
     */
    fun readJson(sourceFileProvider: FileProvider): Any? {
        val jsonProvider = target as JsonAggregator
        // The payload is captured before reading so that it can serve as the fallback result.
        val payload = jsonProvider.payload

        return runCatching {
            HubLog.verbose("[File Op] Reading JSON from file in parent directory $sourceFileProvider")
            val parser = ((source as FileSelector).invoke(sourceFileProvider) as File?)
                ?.also { HubLog.debug("[File Op] Selected $it for operations") }
                ?.takeIfExists()
                ?.let { file ->
                    // Every line of the file holds one JSON object
                    file.bufferedReader().use { reader ->
                        while (true) {
                            // readLine gives null at end of file, which ends the loop.
                            val line = reader.readLine() ?: break
                            // A line that is not a JSON object makes JSONObject throw; the lines
                            // before it have already been applied to the aggregator.
                            jsonProvider.fillFromJson(JSONObject(line))
                        }
                    }
                }

            // parser is null only when no file was selected or the selected file is missing; a
            // read file yields Unit.
            if (parser == null) {
                HubLog.warn("[File Op] Selected file for operations doesn't exist", "IBG-Core")
            }
            // Without a file the payload is returned unchanged, not the fallback.
            jsonProvider.payload
        }.getOrReportError(
            payload,
            errorMessage("[File Op] Error while Reading JSON from file"),
        )
    }
}
