package uploadtasks

/** One upload the SDK's scheduler runs. */
fun interface UploadTask {
    fun upload()
}
