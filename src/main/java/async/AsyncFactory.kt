package async

/** Makes the async target for a tag. */
interface AsyncFactory {
    fun createAsyncFor(tag: String?): AsyncTarget
}
