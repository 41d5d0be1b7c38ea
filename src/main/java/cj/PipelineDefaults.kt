package cj

import app.pipeline.PipelineHandler

/** The default pipeline slots ([slots]) new pipelines copy. */
object PipelineDefaults {
    @JvmField
    val slots = PipelineHandler(10)
}
