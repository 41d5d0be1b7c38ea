package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideTowing
import q00.o_2

/**
 * Every string defaults to empty and roadsideTowing to null, so the adapter can build this with
 * any key absent.
 */
@o_2(generateAdapter = true)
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
