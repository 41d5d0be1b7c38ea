package activity

/** The activity an analytics source is told was foregrounded, by its class [name]. */
class ActivityInfo(val name: String)
