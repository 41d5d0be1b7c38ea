package advisor

/** A command the bug SDK's flow hands on to the next step: its name and arguments. */
class AdviserCommand(val name: String, val args: Map<String, Any?> = emptyMap())
