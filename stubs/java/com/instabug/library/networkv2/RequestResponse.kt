package com.instabug.library.networkv2

/** Stand-in for the bug SDK's response type (that SDK isn't served): status code and body. */
class RequestResponse(val responseCode: Int, val responseBody: String?)
