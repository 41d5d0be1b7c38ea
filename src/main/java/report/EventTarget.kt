package report

/** A crash report's header: SDK and app versions, platform, installation, session and payload. */
class EventTarget(
    @JvmField val sdkVersion: String?,
    @JvmField val gmpAppId: String?,
    @JvmField val platform: Int?,
    @JvmField val installationUuid: String?,
    @JvmField val buildVersion: String?,
    @JvmField val displayVersion: String?,
    @JvmField val session: ReportSession?,
    @JvmField val ndkPayload: ReportPayload?
)
