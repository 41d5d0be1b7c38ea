package invocation

/** Told when the SDK starts or stops being invoked (its screens shown over the app). */
fun interface SdkInvocationListener {
    fun onInvokingStateChanged(invoking: Boolean)
}
