package crashcallbacks

/** Told the metadata of each crash the SDK sends (the app's crash-metadata callback). */
fun interface CrashMetadataCallback {
    fun onCrashSent(metadata: Map<String, Any?>)
}
