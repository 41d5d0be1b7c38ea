/*
 * Holds customer service strings and optional roadside towing data; each string defaults to empty
 * when omitted, so partial JSON still builds an instance.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideTowing

@JsonClass(generateAdapter = true)
data class CustomerService(
    val accountDeletionUrl: String = "",
    val onstarOutgoing: String = "",
    val onstarTtyOutgoing: String = "",
    val cctOutgoing: String = "",
    val nurselineOutgoing: String = "",
    val advisorIncoming: String = "",
    val textIncoming: String = "",
    val roadsideGeneral: String = "",
    val roadsideTowing: RoadsideTowing? = null
)
