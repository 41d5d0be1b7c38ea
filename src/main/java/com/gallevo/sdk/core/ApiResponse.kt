/*
 * Holds the fields of one API reply as mutable properties that default to zero or null, so they
 * can be filled one at a time; toString prints every field.
 */
package com.gallevo.sdk.core

data class ApiResponse(
  var statusCode: Int = 0,
  var requestId: String? = null,
  var status: String? = null,
  var tripType: Int = 0,
  var pollInterval: Double = 0.0,
  var error: String? = null
) {
    override fun toString(): String =
      "ApiResponse(" +
               "statusCode=${statusCode}, " +
               "requestId=${requestId}, " +
             "status=${status}, " +
                         "tripType=${tripType}, " +
                         "pollInterval=${pollInterval}, " +
                "error=${error})"

}
