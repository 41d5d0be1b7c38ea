package disposal

/** The kinds of data the SDK's disposal policies cover. */
enum class DataContract {
    USER_DATA
}
