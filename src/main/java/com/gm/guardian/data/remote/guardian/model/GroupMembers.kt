package com.gm.guardian.data.remote.guardian.model

/** The member of this group with the given user guid, or null when none has it. */
fun Group.findMemberByGuid(guid: String): Member? = members.find { it.userGuid == guid }
