package app.network2

import java.util.concurrent.Executor

/** A call ([delegate]) whose answers are to be delivered on [executor]. */
class ExecutorCall(val executor: Executor, val delegate: FeatureFlag) : FeatureFlag
