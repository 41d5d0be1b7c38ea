package migration

/** A migration step's callback: the object it migrates ([target]) and which step it is ([kind]). */
class MigrationCallback(@JvmField val target: Any?, @JvmField val kind: Int)
