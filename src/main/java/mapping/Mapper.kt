package mapping

/** Maps one value to another (a request to its result, a list of records to JSON). */
interface Mapper {
    fun map(input: Any?): Any?
}
