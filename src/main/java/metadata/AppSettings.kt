package metadata

/** The crash reporter's app settings: its status and the urls reports go to. */
class AppSettings(
    @JvmField val status: String,
    @JvmField val url: String,
    @JvmField val reportsUrl: String,
    @JvmField val ndkReportsUrl: String,
    @JvmField val organizationId: String?,
    @JvmField val updateRequired: Boolean,
    @JvmField val reportUploadVariant: Int,
    @JvmField val nativeReportUploadVariant: Int
)
