package uploads

import app.executor.Executors2
import uploadtasks.UploadTask

/** Runs the SDK's uploads one after another on its "API-executor". */
class UploadScheduler private constructor() {
    fun upload(tasks: Array<UploadTask>) {
        Executors2.executeOn({ tasks.forEach { it.upload() } }, "API-executor")
    }

    companion object {
        private val instance = UploadScheduler()

        @JvmStatic
        fun getInstance(): UploadScheduler = instance
    }
}
