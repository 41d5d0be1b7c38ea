package api

/** The SDK's setup status: flag is true when the running SDK instance has callbacks registered. */
class StatusResultHolder {
    @JvmField
    var flag: Boolean = false
}
