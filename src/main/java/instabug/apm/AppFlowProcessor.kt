/*
 * Runs one step of a processing pipeline, and the constructor used fixes how the step behaves. A
 * logger-backed step trims a flow name and caps it at 150 characters. A step wrapping a name
 * sanitizer rebuilds an AppFlowAttribute with a cleaned name, key and value. The no-argument form
 * chains a list of steps.
 */
package instabug.apm

import android.util.Log
import app.telemetry2.AppFlowAttribute
import logging.ApmLogger
import pipeline.PipelineStep

internal class AppFlowProcessor private constructor(
    private val mode: Int,
    private val target: Any,
) : PipelineStep {

    constructor() : this(2, mutableListOf<PipelineStep>())

    constructor(logger: ApmLogger) : this(1, logger)

    constructor(appFlowNameSanitizer: AppFlowProcessor) : this(0, appFlowNameSanitizer)

    @Suppress("UNCHECKED_CAST")
    override fun process(input: Any?): Any? {
        // In list mode each step's output feeds the next; once any step returns null, the
        // remaining steps are skipped and null is returned, and an empty list returns the input
        // unchanged.
        return when (mode) {
            0 -> {
                val it = input as AppFlowAttribute
                val sanitizedName = (target as PipelineStep).process(it.name) as String
                // Key and value are only trimmed, never shortened, and stay null when null.
                val sanitizedKey = it.key?.trim()
                val sanitizedValue = it.value?.trim()
                AppFlowAttribute(sanitizedName, sanitizedKey, sanitizedValue)
            }
            1 -> {
                val it = input as String?
                it?.trim()?.let { name ->
                    name.takeIf { name.length <= 150 } ?: run {
                        // Length is checked after trimming: 200 characters keep the first 150, "
                        // abc  " becomes "abc" with no warning, and a null name stays null.
                        val sTrimmed = name.take(150)
                        val logger = target as ApmLogger
                        // The warning quotes the full untruncated name, not the shortened one.
                        val message = "Flow %R was truncated as it was too long. Please limit trace names to 150 characters. please refer to the docs (https://docs.instabug.com/docs/android-app-flows)".replace(
                            "%R",
                            name
                        )
                        // Only warn when the logger's level allows warnings
                        if (logger.isLevelEnabled(2)) {
                            Log.w("IBG-APM", message)
                        }
                        sTrimmed
                    }
                }
            }
            else -> {
                (target as List<PipelineStep>).fold(input) { acc, processor ->
                    acc?.let { processor.process(it) }
                }
            }
        }
    }
}
