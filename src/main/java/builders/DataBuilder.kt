package builders

/**
 * The fields of an SDK key (Thrift fields 1 to 9) as the key parser sets them, read by
 * core.SdkKey's constructor; the parser names them by position.
 */
class DataBuilder() {
    @JvmField var applicationId: Any? = null
    @JvmField var awsAccessKey: Any? = null
    @JvmField var awsSecretKey: Any? = null
    @JvmField var awsHandle: Any? = null
    @JvmField var awsRegion: Any? = null
    @JvmField var sqsUrl: Any? = null
    @JvmField var driverId: Any? = null
    @JvmField var accessToken: Any? = null
    @JvmField var accessTokenExpiryTimestamp: Any? = null

    @Suppress("UNUSED_PARAMETER")
    constructor(fieldCount: Int, unused: Int) : this()

    var secondField: String?
        get() = awsAccessKey as String?
        set(value) { awsAccessKey = value }
    var thirdField: String?
        get() = awsSecretKey as String?
        set(value) { awsSecretKey = value }
    var fourthField: String?
        get() = awsHandle as String?
        set(value) { awsHandle = value }
    var fifthField: String?
        get() = awsRegion as String?
        set(value) { awsRegion = value }
    var sixthField: String?
        get() = sqsUrl as String?
        set(value) { sqsUrl = value }
    var seventhField: String?
        get() = driverId as String?
        set(value) { driverId = value }
    var eighthField: String?
        get() = accessToken as String?
        set(value) { accessToken = value }
    var ninthField: Long?
        get() = accessTokenExpiryTimestamp as Long?
        set(value) { accessTokenExpiryTimestamp = value }
}
