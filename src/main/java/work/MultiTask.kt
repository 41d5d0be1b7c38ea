package work

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import crashupload.CrashUploader
import execution.ExecutionMode
import org.json.JSONObject
import reportmodel.BinaryImage
import reportmodel.BinaryImageEntry

/**
 * A task holder whose use depends on [kind]: kind 9 builds a binary image (first base address,
 * second size, third name, fourth build id); kind 10 is the token continuation (first the
 * instance id, then the request's strings), passing the token on; as the crash uploader it hands
 * a stored crash to the result callback.
 */
class MultiTask(val kind: Int) : CrashUploader, SuccessContinuation<Any?, Any?> {
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) : this(kind) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    fun buildBinaryImage(): BinaryImageEntry {
        var missing = if (first == null) " baseAddress" else ""
        if (second == null) missing += " size"
        if (third == null) missing += " name"
        if (missing.isNotEmpty()) error("Missing required properties:$missing")
        return BinaryImage(first as Long?, second as Long?, third as String?, fourth as String?)
    }

    override fun upload(id: String, crash: JSONObject, mode: ExecutionMode, onResult: (Any?) -> Unit): Any? =
        Runnable { mode.execute { onResult(crash) } }

    override fun then(result: Any?): Task<Any?> = Tasks.forResult(result)
}
