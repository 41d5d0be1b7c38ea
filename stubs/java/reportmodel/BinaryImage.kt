// Stand-in for the crash reporter's report model (Firebase Crashlytics is not served here): a
// loaded binary: base address, size, name and build id.
package reportmodel

class BinaryImage(val baseAddress: Long?, val size: Long?, val name: String?, val uuid: String?) : BinaryImageEntry()
