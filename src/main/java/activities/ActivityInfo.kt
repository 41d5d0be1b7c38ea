package activities

/** A started activity as the analytics tracker reports it: its class name and instance hash. */
data class ActivityInfo(val name: String?, val hash: Int)
