package mapping

// Maps one value to another (GuardianHelpers turns session-replay analytics into their JSON form).
interface ValueMapper {
    fun transform(value: Any?): Any?
}
