package cj

import app.pipeline.PipelineHandler

/** The project's helpers its callers reach under this name: the default pipeline slots ([c]) new pipelines copy. */
object k_2 {
    @JvmField
    val c = PipelineHandler(10)
}
