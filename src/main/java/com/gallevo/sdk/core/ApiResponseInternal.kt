package com.gallevo.sdk.core

/** The transit classification server's answer, read from its HTTP response. */
class ApiResponseInternal {
    var statusCode: Int = 0
    var requestId: String = ""
    var status: String = ""
    var tripType: Int = -2
    var pollInterval: Double = 0.0
    var error: String = ""
}
