package results

/** A mapping's outcome: the value on success (code 0), or the failure it holds (code 1). */
class Result2(val value: Any?, val code: Int) {
    val isSuccess: Boolean
        get() = code == 0
}
