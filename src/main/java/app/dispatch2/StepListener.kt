package app.dispatch2

/** Receives each user step or log entry handed on by a LogDistributor. */
interface StepListener<in T> : (T) -> Unit
