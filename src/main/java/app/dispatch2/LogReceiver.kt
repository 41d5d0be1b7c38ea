package app.dispatch2

/** A receiver of whatever a LogDistributor hands on. */
typealias LogReceiver = StepListener<*>
