package persistence

/** Where captured analytics events are persisted. */
interface EventRecorder
