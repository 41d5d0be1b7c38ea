package app.mapping2

/** Turns an image request's data into the form a fetcher takes, for the data it [handles]. */
interface Mapper {
    fun handles(from: Any?): Boolean

    fun map(from: Any?): Any
}
