package app.functions

/** Maps one value to another (null when it maps to nothing). */
interface Mapper<A, B> {
    fun apply(input: A?): B?
}
