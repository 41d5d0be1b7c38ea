package pipeline

/** One step of a processing pipeline: gives the output for an input, or null to stop the chain. */
interface PipelineStep {
    fun process(input: Any?): Any?
}
