package jumpstart

/** What the jump-start screen asks for. */
enum class JumpStartAction { CALL_ADVISOR }
