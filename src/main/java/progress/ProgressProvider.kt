package progress

/** Marks the activity that hosts the screens' progress overlay (MainActivity). */
interface ProgressProvider
